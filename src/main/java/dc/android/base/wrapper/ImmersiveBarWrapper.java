/*
 * Sets up an activity's status bar. onCreate either keeps the bar with a drawn background or goes
 * fullscreen, and setImmersiveStatusBar later sets its color and icon shade. setShowStatus must
 * come before onCreate, because the flag defaults to false and would give fullscreen.
 */
package dc.android.base.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//沉浸式状态栏

public class ImmersiveBarWrapper {
    private Activity activity;

    private boolean isShowStatus;

    public ImmersiveBarWrapper(Activity activity) {
        this.activity = activity;
    }

    public void setShowStatus(boolean isShowStatus) {
        this.isShowStatus = isShowStatus;
    }

    public void onCreate() {
        if(this.isShowStatus){
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setContentView(View view) {
        this.activity.setContentView(view);
    }

    public void setImmersiveStatusBar(boolean isStatusDark, int color) {
        Window window = this.activity.getWindow();
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Only the light-status-bar bit is changed, so any other system UI flags already set are
        // kept.
        int flags = decorView.getSystemUiVisibility();
        //深色图标用于浅色状态栏
        if(isStatusDark){
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
