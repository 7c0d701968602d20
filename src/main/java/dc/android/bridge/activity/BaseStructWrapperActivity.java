/*
 * initOnCreate calls initLayout, which is empty, so an override of initOnCreate that skips super
 * loses layout.
 */
package dc.android.bridge.activity;

import dc.android.common.activity.BaseActivity;

//onCreate结构: initOnCreate -> initLayout

public class BaseStructWrapperActivity extends BaseActivity {

    protected void initOnCreate() {
        initLayout();
    }

    protected void initLayout() {
    }
}
