/*
 * Finishes an activity that was opened from the launcher but is not its task's root.
 */
package dc.android.base.wrapper;

import android.app.Activity;
import android.content.Intent;

//启动页: 应用已在运行时从桌面点开,关闭新的启动页,回到已有任务

public class SplashWrapper {
    private Activity activity;

    public SplashWrapper(Activity activity) {
        this.activity = activity;
    }

    public void checkKeep() {
        Intent intent = this.activity.getIntent();
        // All three conditions must hold; an Intent from elsewhere, or being root of a new task,
        // lets the activity run.
        if(!this.activity.isTaskRoot() && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)){
            this.activity.finish();
        }
    }
}
