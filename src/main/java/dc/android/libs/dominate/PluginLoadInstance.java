/*
 * Loads an APK file at a given path into one process-wide instance: a DexClassLoader for its code,
 * its parsed package info with the activity list, and a Resources object built over an
 * AssetManager pointed at the APK. Callers run init, or setContext and then loadApk, before using
 * any getter, because loadApk reads ctx and the getters return null or throw until it has run.
 * ProxyBridgeActivity reads the class loader, resources and assets from here through getInstance.
 */
package dc.android.libs.dominate;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

import dc.android.common.BridgeContext;
import dc.common.Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

//插件装载器

public class PluginLoadInstance {
    private static PluginLoadInstance ourInstance = new PluginLoadInstance();

    public static PluginLoadInstance getInstance() {
        return ourInstance;
    }

    private PluginLoadInstance() {
    }

    /**
     * Holds the application context, not the activity passed in, so this singleton keeps no
     * reference to that activity.
     */
    private Context ctx;

    public void init(Context activity,String apk){
        setContext(activity);

        loadApk(apk);

        if(BridgeContext.isDebug){
            showInfo();
        }
    }

    public void setContext(Context activity){
        this.ctx = activity.getApplicationContext();
    }

    public void loadApk(String apk){
        Logger.w(getClass().getSimpleName(),apk);
        // Optimized dex output goes to the app-private "dex" directory, and the host class loader
        // is the parent, so a class the host also has is resolved from the host first.
        classLoader = new DexClassLoader(apk,ctx.getDir("dex",Context.MODE_PRIVATE).getAbsolutePath(),null,ctx.getClassLoader());

        // GET_ACTIVITIES fills packageInfo.activities, which getLauncherName and showInfo read.
        packageInfo = ctx.getPackageManager().getPackageArchiveInfo(apk, PackageManager.GET_ACTIVITIES);

        AssetManager assetManager = null;

        try {
            // addAssetPath is not public API and is reached by reflection. A failure is rethrown
            // unchecked after classLoader and packageInfo are already replaced, so resources keeps
            // its previous value.
            assetManager = AssetManager.class.newInstance();
            AssetManager.class.getDeclaredMethod("addAssetPath",String.class).invoke(assetManager,apk);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        Logger.w(getClass().getSimpleName(),assetManager,ctx.getResources().getDisplayMetrics(),ctx.getResources().getConfiguration());

        // The plugin Resources reuse the host's display metrics and configuration, so plugin
        // resources resolve for the same screen and settings.
        resources = new Resources(assetManager , ctx.getResources().getDisplayMetrics(), ctx.getResources().getConfiguration());

    }

    private DexClassLoader classLoader;

    public DexClassLoader getDexClassLoader(){
        return this.classLoader;
    }

    private Resources resources;

    public Resources getResources(){
        return this.resources;
    }

    private PackageInfo packageInfo;

    public PackageInfo getPackageInfo(){
        return this.packageInfo;
    }

    public AssetManager getAssets(){
        return resources.getAssets();
    }

    public String getLauncherName(){
        // Takes the first activity the archive declares. An APK that declares none makes this
        // throw.
        return packageInfo.activities[0].name;
    }

    public void showInfo(){
        Logger.w(getClass().getSimpleName(),classLoader);

        for (ActivityInfo info : packageInfo.activities){
            Logger.w(info.name);
        }

        try {
            // Lists only the top-level entries of the plugin's assets. An IOException is printed
            // and not rethrown.
            for (String info : resources.getAssets().list("")){
                Logger.w(info);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
