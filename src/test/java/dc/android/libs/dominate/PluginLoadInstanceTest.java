/*
 * Loads the built plugin APK through the PluginLoadInstance singleton. It then checks that the
 * launcher name, the package's activity list, string resources and assets all come from that APK.
 */
package dc.android.libs.dominate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dc.android.common.BridgeContext;
import dc.android.plugin.MainPluginActivity;
import dc.android.plugin.OtherPluginActivity;
import dc.android.plugin.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoadInstanceTest {
    @Test
    public void loadsPluginApk() throws Exception {
        // Debug is on only around init and is reset right after, since the static flag would
        // otherwise stay set for later tests.
        BridgeContext.isDebug = true;
        PluginLoadInstance instance = PluginLoadInstance.getInstance();
        instance.init(RuntimeEnvironment.getApplication(), new File("target/plugin.apk").getAbsolutePath());
        BridgeContext.isDebug = false;

        assertEquals(MainPluginActivity.class.getName(), instance.getLauncherName());
        // Relies on OtherPluginActivity being the second activity in the plugin's package info.
        assertEquals(OtherPluginActivity.class.getName(), instance.getPackageInfo().activities[1].name);
        assertEquals("from plugin", instance.getResources().getString(R.string.plugin_text));
        // list("") lists the root of the plugin's assets.
        assertTrue(Arrays.asList(instance.getAssets().list("")).contains("plugin.txt"));
    }
}
