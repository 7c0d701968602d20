/*
 * Test launcher plugin activity. initLayout stores each instance in the static field created, so
 * tests can reach the activity a proxy hosts. Each lifecycle override only appends its own name to
 * calls, which lets a test see which callbacks the host forwarded and in what order.
 */
package dc.android.plugin;

import android.content.Intent;
import android.graphics.Color;

import dc.android.libs.parasitic.BridgePluginActivity;

import java.util.ArrayList;
import java.util.List;

//测试插件的启动Activity,记下最近的实例和它收到的生命周期回调

public class MainPluginActivity extends BridgePluginActivity {
    /**
     * Overwritten by every instance's initLayout, so it holds only the latest one.
     */
    public static MainPluginActivity created;

    public final List<String> calls = new ArrayList<>();

    @Override
    protected void initLayout() {
        super.initLayout();
        created = this;
        setLayout(false, R.layout.plugin, true, Color.RED);
    }

    public void openOther() {
        // An explicit Intent with id 7, which the proxy test expects to arrive rewritten for the
        // proxy.
        startActivity(new Intent(activity, OtherPluginActivity.class).putExtra("id", 7));
    }

    @Override
    public void onResume() {
        this.calls.add("onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.calls.add("onActivityResult");
    }

    @Override
    public void onPause() {
        this.calls.add("onPause");
    }

    @Override
    public void onStop() {
        this.calls.add("onStop");
    }

    @Override
    public void onDestroy() {
        this.calls.add("onDestroy");
    }
}
