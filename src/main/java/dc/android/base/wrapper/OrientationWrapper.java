/*
 * Locks the given activity to portrait when onCreate is called; nothing here releases the lock.
 */
package dc.android.base.wrapper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

//屏幕方向,锁定竖屏

public class OrientationWrapper {
    private Activity activity;

    public OrientationWrapper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
