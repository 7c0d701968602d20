/*
 * Tests ProxyBridgeActivity, which hosts a plugin activity, under Robolectric. setUp loads the
 * plugin APK. Each test builds the proxy from the Intent that ProxyBridgeActivity.start emits. The
 * tests check that the plugin's layout, window settings and lifecycle callbacks reach the proxy.
 * They also check that navigation between plugin activities goes back through the proxy, and that
 * bad targets start nothing or finish at once.
 */
package dc.android.libs.dominate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dc.android.plugin.MainPluginActivity;
import dc.android.plugin.OtherPluginActivity;
import dc.android.plugin.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProxyBridgeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        this.app = RuntimeEnvironment.getApplication();
        // init runs on the same singleton before every test, so each test sees the plugin loaded
        // whatever the order.
        PluginLoadInstance.getInstance().init(this.app, new File("target/plugin.apk").getAbsolutePath());
    }

    //宿主启动插件: 由ProxyBridgeActivity.start发出的Intent建起代理
    private ActivityController<ProxyBridgeActivity> start(String name) {
        ProxyBridgeActivity.start(this.app, name);
        // getNextStartedActivity takes the recorded Intent, so the proxy is built with exactly the
        // extras that start put in.
        return Robolectric.buildActivity(ProxyBridgeActivity.class, shadowOf(this.app).getNextStartedActivity());
    }

    @Test
    public void hostsPluginActivity() {
        // setup runs create, start and resume, after which MainPluginActivity.created is the
        // instance this proxy hosts.
        ActivityController<ProxyBridgeActivity> controller = start(PluginLoadInstance.getInstance().getLauncherName()).setup();
        ProxyBridgeActivity proxy = controller.get();
        Window window = proxy.getWindow();

        assertEquals("from plugin", ((TextView) proxy.findViewById(R.id.text)).getText().toString());
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // The fullscreen flag, red bar and light-status-bar bit match MainPluginActivity's
        // setLayout arguments, showing they land on the proxy's window.
        assertTrue(0 != (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, proxy.getRequestedOrientation());
        assertEquals(Color.RED, window.getStatusBarColor());
        assertTrue(0 != (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

        // Called directly because no real result is pending; the expected list shows it forwarded
        // between onResume and onPause.
        proxy.onActivityResult(1, Activity.RESULT_CANCELED, null);
        controller.pause().stop().destroy();
        // Only the five overridden callbacks are recorded, so create and start leave no entry.
        assertEquals(Arrays.asList("onResume", "onActivityResult", "onPause", "onStop", "onDestroy"), MainPluginActivity.created.calls);
    }

    @Test
    public void navigatesToOtherPlugin() {
        start(PluginLoadInstance.getInstance().getLauncherName()).setup();
        // openOther sends an explicit Intent for OtherPluginActivity with id 7; the checks below
        // show it rewritten into an Intent for the proxy.
        MainPluginActivity.created.openOther();
        Intent intent = shadowOf(this.app).getNextStartedActivity();

        assertEquals(ProxyBridgeActivity.class.getName(), intent.getComponent().getClassName());
        // The target class name travels in "var1", and the caller's own extras are kept next to
        // it.
        assertEquals(OtherPluginActivity.class.getName(), intent.getStringExtra("var1"));
        assertEquals(7, intent.getIntExtra("id", 0));
        ProxyBridgeActivity other = Robolectric.buildActivity(ProxyBridgeActivity.class, intent).setup().get();
        // OtherPluginActivity passes -1 as its layout, and the proxy's content then holds a bare
        // View.
        assertEquals(View.class, ((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0).getClass());

        //隐式Intent不经代理,原样发出
        MainPluginActivity.created.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(this.app).getNextStartedActivity().getAction());
    }

    @Test
    public void refusesBadTargets() {
        // An empty class name and a null context each start nothing, so no Intent is recorded.
        ProxyBridgeActivity.start(this.app, "");
        ProxyBridgeActivity.start(null, PluginLoadInstance.getInstance().getLauncherName());
        assertNull(shadowOf(this.app).getNextStartedActivity());

        // A class the plugin lacks, and then a class that is not an activity, each make the proxy
        // finish during create.
        Intent intent = new Intent(this.app, ProxyBridgeActivity.class).putExtra("var1", "dc.android.plugin.Missing");
        assertTrue(Robolectric.buildActivity(ProxyBridgeActivity.class, intent).create().get().isFinishing());
        intent.putExtra("var1", String.class.getName());
        assertTrue(Robolectric.buildActivity(ProxyBridgeActivity.class, intent).create().get().isFinishing());

        ProxyBridgeActivity proxy = start(PluginLoadInstance.getInstance().getLauncherName()).setup().get();
        // Finishing the hosted plugin activity also finishes its proxy.
        MainPluginActivity.created.finish();
        assertTrue(proxy.isFinishing());
    }
}
