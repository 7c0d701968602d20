/*
 * Runs OtherPluginActivity directly with no plugin loaded. The tests check that it applies the
 * base wrappers itself: portrait lock, a drawn status bar with its color and the plain content
 * view. They also cover the launcher-restart check and hiding the keyboard on a touch outside the
 * field.
 */
package dc.android.libs.parasitic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dc.android.plugin.OtherPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

//插件Activity单独运行,没有宿主

@RunWith(RobolectricTestRunner.class)
public class BridgePluginActivityTest {
    @Test
    public void runsAlone() {
        OtherPluginActivity activity = Robolectric.buildActivity(OtherPluginActivity.class).setup().get();
        Window window = activity.getWindow();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // OtherPluginActivity asks for a shown status bar, so the window draws the bar background
        // instead of going fullscreen.
        assertTrue(0 != (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
        assertEquals(Color.BLUE, window.getStatusBarColor());
        assertEquals(View.class, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass());
    }

    @Test
    public void finishesLauncherStartOfRunningApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<OtherPluginActivity> controller = Robolectric.buildActivity(OtherPluginActivity.class, launcher);
        // A non-root activity started by a launcher Intent imitates tapping the icon while the app
        // already runs, so it finishes during setup.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.setup().get().isFinishing());

        // The default Intent has neither ACTION_MAIN nor the launcher category, so the same
        // non-root activity stays open.
        controller = Robolectric.buildActivity(OtherPluginActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertFalse(controller.setup().get().isFinishing());
    }

    @Test
    public void hidesKeyboardOnTouchOutsideEditText() {
        OtherPluginActivity activity = Robolectric.buildActivity(OtherPluginActivity.class).setup().get();
        EditText edit = new EditText(activity);
        // The 100x100 field sits over the existing content and gives a known box to touch.
        activity.addContentView(edit, new ViewGroup.LayoutParams(100, 100));
        edit.requestFocus();
        // Idling the main looper lets the focus request settle before the keyboard is shown and
        // the location is read.
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
        manager.showSoftInput(edit, 0);
        int[] location = new int[2];
        edit.getLocationInWindow(location);

        // A touch 50 px into the 100 px box is inside, so the keyboard stays shown.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + 50, location[1] + 50, 0));
        assertTrue(shadowOf(manager).isSoftInputVisible());
        // A touch 500 px down is outside the 100 px box, so the keyboard is hidden.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + 50, location[1] + 500, 0));
        assertFalse(shadowOf(manager).isSoftInputVisible());
    }
}
