/*
 * Adds two static string fields to the bridge context: one preset, one left null until code
 * assigns it.
 */
package dc.android.common;

//插件环境上下文

public class PluginContext extends BridgeContext{
    public static String META_APPLICATION = "dominateApplication";

    public static String PATH_PLUGIN;
}
