/*
 * Serves as the base for plugin activities and runs in one of two modes, chosen by whether attach
 * has been called. In standard mode, activity is null and every override calls super, so the class
 * acts as an ordinary activity. In parasitic mode, a host such as ProxyBridgeActivity builds the
 * instance by reflection and calls attach and then onCreate. Window, view, resource and navigation
 * calls then go to the host, while lifecycle overrides do nothing. attach must come before
 * onCreate so the mode is fixed when onCreate runs. The wrappers are built from getActivity, so
 * they always act on the activity actually on screen.
 */
package dc.android.libs.parasitic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import dc.android.base.wrapper.HideInputWrapper;
import dc.android.base.wrapper.ImmersiveBarWrapper;
import dc.android.base.wrapper.OrientationWrapper;
import dc.android.base.wrapper.SplashWrapper;
import dc.android.bridge.activity.BaseStructWrapperActivity;
import dc.android.common.activity.BaseActivity;
import dc.android.libs.plugin.IActivityPlugin;
import dc.common.Logger;

//桥接模式,插件Activity

public class BridgePluginActivity extends BaseStructWrapperActivity implements IActivityPlugin{

    /**
     * This host is set by attach, and its null test in isStandard decides every branch below.
     */
    protected Activity activity;

    @Override
    public void attach(Activity activity) {
        Logger.w(getClass().getSimpleName(),activity,activity instanceof BaseActivity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Skipped in parasitic mode, because this instance was built by reflection rather than
        // launched by the system.
        if(isStandard()){
            super.onCreate(savedInstanceState);
        }

        // Activity.requestWindowFeature works through getWindow, which is overridden below, so in
        // parasitic mode the host's window gets the feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This must be assigned before initLayout runs, because that override dereferences it.
        this.orientationWrapper = new OrientationWrapper(getActivity());
        SplashWrapper splashWrapper = new SplashWrapper(getActivity());
        splashWrapper.checkKeep();

        this.barWrapper = new ImmersiveBarWrapper(getActivity());
        this.hideInputWrapper = new HideInputWrapper(getActivity());

        initOnCreate();
    }

    protected OrientationWrapper orientationWrapper;

    @Override
    protected void initLayout() {
        super.initLayout();
        this.orientationWrapper.onCreate();
    }

    /**
     * This override and the ones that follow share one pattern: in parasitic mode the call goes to
     * the host activity, whose window is the one shown.
     */
    @Override
    public void setContentView(int layoutResID) {
        if(isStandard()){
            super.setContentView(layoutResID);
        } else {
            activity.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if(isStandard()){
            super.setContentView(view);
        } else {
            activity.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if(isStandard()){
            super.setContentView(view,params);
        } else {
            activity.setContentView(view,params);
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if(isStandard()){
            return super.getLayoutInflater();
        } else {
            return activity.getLayoutInflater();
        }
    }

    @Override
    public Window getWindow() {
        if(isStandard()){
            return super.getWindow();
        } else {
            return activity.getWindow();
        }
    }

    @Override
    public View findViewById(int id) {
        if(isStandard()){
            return super.findViewById(id);
        } else {
            return activity.findViewById(id);
        }
    }

    /**
     * With ProxyBridgeActivity as host, this returns the plugin's DexClassLoader.
     */
    @Override
    public ClassLoader getClassLoader() {
        if(isStandard()){
            return super.getClassLoader();
        } else {
            return activity.getClassLoader();
        }
    }

    @Override
    public WindowManager getWindowManager() {
        if(isStandard()){
            return super.getWindowManager();
        } else {
            return activity.getWindowManager();
        }
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        if(isStandard()){
            return super.getApplicationInfo();
        } else {
            return activity.getApplicationInfo();
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if(isStandard()){
            return super.getTheme();
        } else {
            return activity.getTheme();
        }
    }

    /**
     * With ProxyBridgeActivity as host, these are the plugin APK's assets.
     */
    @Override
    public AssetManager getAssets() {
        if(isStandard()){
            return super.getAssets();
        } else {
            return activity.getAssets();
        }
    }

    @Override
    public void finish() {
        if(isStandard()){
            super.finish();
        } else {
            activity.finish();
        }
    }

    /**
     * The lifecycle overrides from here on are no-ops in parasitic mode. The proxy calls them and
     * then runs its own super calls.
     */
    @Override
    public void onStart() {
        if(isStandard()){
            super.onStart();
        }
    }

    @Override
    public void onResume() {
        if(isStandard()){
            super.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(isStandard()){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {
        if(isStandard()){
            super.onRestart();
        }
    }

    @Override
    public void onPause() {
        if(isStandard()){
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if(isStandard()){
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if(isStandard()){
            super.onDestroy();
        }
    }

    /**
     * In parasitic mode this does nothing, and the proxy shown does not forward it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(isStandard()){
            super.onSaveInstanceState(outState);
        }
    }

    protected HideInputWrapper hideInputWrapper;

    /**
     * Every touch in both modes goes to hideInputWrapper. The proxy shown does not forward touch
     * events, so in parasitic mode this runs only if something calls it directly.
     */
    public boolean dispatchTouchEvent(MotionEvent ev){
        return this.hideInputWrapper.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the event as not consumed.
        if(isStandard()){
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if(isStandard()){
            super.onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if(isStandard()){
            super.startActivity(intent);
        } else {
            // When the host is ProxyBridgeActivity, an explicit intent is rewritten to open
            // another proxy that hosts the named class.
            activity.startActivity(intent);
        }
    }

    protected ImmersiveBarWrapper barWrapper;

    /**
     * A layoutRes of -1 gives an empty View. Otherwise the layout is inflated with a null root, so
     * its top-level XML layout params are not applied.
     */
    protected void setLayout(boolean isShowStatus, @LayoutRes int layoutRes, boolean isStatusDark, @ColorInt int statusBarColor){
        View view;
        if(-1 == layoutRes){
            view = new View(getActivity());
        } else {
            view = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
        }
        setLayout(isShowStatus,view,isStatusDark,statusBarColor);
    }

    /**
     * barWrapper is assigned in onCreate, so this works only after onCreate. The wrapper gets the
     * show flag, then onCreate, then the content view, then the status bar styling.
     */
    protected void setLayout(boolean isShowStatus, @NonNull View view, boolean isStatusDark, @ColorInt int statusBarColor){
        this.barWrapper.setShowStatus(isShowStatus);
        this.barWrapper.onCreate();
        this.barWrapper.setContentView(view);
        this.barWrapper.setImmersiveStatusBar(isStatusDark, statusBarColor);
    }

    /**
     * This is true until attach supplies a host.
     */
    protected boolean isStandard(){
        return null == activity;
    }

    /**
     * Returns the Activity that is actually displayed: this object in standard mode, or the host
     * in parasitic mode.
     */
    protected Activity getActivity(){
        if(isStandard()){
            return this;
        } else {
            return activity;
        }
    }
}
