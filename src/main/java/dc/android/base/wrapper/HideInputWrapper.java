/*
 * Hides the soft keyboard when a touch-down lands outside the focused EditText, then dispatches
 * the event the way Activity.dispatchTouchEvent does. The window's views get the event first, and
 * the activity's onTouchEvent runs only if none of them consumes it.
 */
package dc.android.base.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

//点击输入框以外时隐藏软键盘

public class HideInputWrapper {
    private Activity activity;

    public HideInputWrapper(Activity activity) {
        this.activity = activity;
    }

    //代替Activity.dispatchTouchEvent,不能再调用它
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag or release outside the field leaves the keyboard
        // shown.
        if(MotionEvent.ACTION_DOWN == ev.getAction()){
            View view = this.activity.getWindow().getCurrentFocus();
            if(view instanceof EditText && isOutside(view, ev)){
                InputMethodManager manager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        if(this.activity.getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return this.activity.onTouchEvent(ev);
    }

    /**
     * A point on the edge counts as inside: a 100-wide view at x=20 covers 20 to 120, so 120 is
     * inside and 121 is outside.
     */
    private boolean isOutside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return ev.getX() < location[0] || ev.getX() > location[0] + view.getWidth()
                || ev.getY() < location[1] || ev.getY() > location[1] + view.getHeight();
    }
}
