/*
 * Contract for a plugin that mirrors an Android Activity's lifecycle callbacks, with attach
 * handing over the Activity instance.
 */
package dc.android.libs.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface IActivityPlugin {
    void attach(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onRestart();

    void onStart();

    void onResume();

    /**
     * Implementations must handle a null data Intent, as the annotation allows.
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onPause();

    void onStop();

    void onDestroy();
}
