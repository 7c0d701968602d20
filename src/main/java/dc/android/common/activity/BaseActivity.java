package dc.android.common.activity;

import android.support.v4.app.FragmentActivity;

//基础Activity

public class BaseActivity extends FragmentActivity {
}
