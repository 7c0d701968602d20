/*
 * Second test plugin activity; setLayout with -1 gives a plain View as content and a drawn blue
 * status bar.
 */
package dc.android.plugin;

import android.graphics.Color;

import dc.android.libs.parasitic.BridgePluginActivity;

public class OtherPluginActivity extends BridgePluginActivity {
    @Override
    protected void initLayout() {
        super.initLayout();
        setLayout(true, -1, false, Color.BLUE);
    }
}
