/*
 * Hosts one activity class from the loaded plugin APK. start puts the target class name in the
 * "var1" extra. onCreate loads and instantiates that class through PluginLoadInstance, attaches
 * itself, and then forwards each lifecycle callback to it before running its own. Resources,
 * assets and the class loader are swapped for the plugin's, so the plugin's layouts and classes
 * resolve against the APK. Explicit intents sent from here are rerouted back through a new proxy.
 */
package dc.android.libs.dominate;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import dc.android.libs.plugin.IActivityPlugin;
import dc.common.Logger;
import dc.common.utils.StringUtils;

public class ProxyBridgeActivity extends FragmentActivity {

    private IActivityPlugin plugin;

    public static void start(Context context, String target){
        Logger.w(target);

        // A null context or an empty target starts nothing.
        if(null == context || StringUtils.isEmpty(target)){
            return;
        }

        Intent intent = new Intent(context,ProxyBridgeActivity.class);
        intent.putExtra("var1",target);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra("var1");
        Logger.w(getClass().getSimpleName(),name);
        try {
            // The name must be fully qualified. On a missing class or a failed instantiation, the
            // exception is printed and plugin stays null.
            Class<?> clazz = PluginLoadInstance.getInstance().getDexClassLoader().loadClass(name);
            Object object = clazz.newInstance();
            Logger.w(getClass().getSimpleName(),clazz,object,object instanceof IActivityPlugin);
            // A class that does not implement IActivityPlugin is dropped, leaving plugin null.
            if(object instanceof IActivityPlugin ){
                this.plugin = (IActivityPlugin)object;
                this.plugin.attach(this);

                // The plugin gets an empty Bundle rather than savedInstanceState, so it never sees
                // restored state.
                this.plugin.onCreate(new Bundle());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Logger.w(getClass().getSimpleName(),plugin);
        // Calling finish inside onCreate makes the system go straight to onDestroy. The other
        // forwarders then never run with a null plugin, and only onDestroy needs a guard.
        if(null == plugin){
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        //隐式Intent没有目标类,不经代理,原样发出
        if(null == intent.getComponent()){
            super.startActivity(intent);
            return;
        }

        // For example, an intent naming com.x.Second becomes an intent for this proxy with var1
        // set to com.x.Second. Only the extras are copied over.
        Intent it = new Intent(this,ProxyBridgeActivity.class);
        //带上原Intent的数据
        it.putExtras(intent);

        // This is written after putExtras, so it overrides any var1 the original intent carried.
        it.putExtra("var1",intent.getComponent().getClassName());

        super.startActivity(it);
    }

    @Override
    public void onStart() {
        // plugin is non-null here, because onCreate finishes the activity without one.
        this.plugin.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        this.plugin.onResume();
        super.onResume();
    }

    @Override
    public void onRestart() {
        this.plugin.onRestart();
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.plugin.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        this.plugin.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        this.plugin.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This guard covers the path where onCreate found no plugin and finished.
        if(isParasitic()) {
            this.plugin.onDestroy();
        }
        super.onDestroy();

    }


    @Override
    public Resources getResources() {
        // Every resource lookup in this activity, including those made by super.onCreate, uses the
        // plugin's Resources. PluginLoadInstance must therefore be loaded before this activity is
        // created.
        return PluginLoadInstance.getInstance().getResources();
    }

    @Override
    public AssetManager getAssets() {
        return PluginLoadInstance.getInstance().getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        // The BridgePluginActivity instance sees this loader through its getClassLoader in
        // parasitic mode.
        return PluginLoadInstance.getInstance().getDexClassLoader();
    }

    /**
     * 是否寄生
     */
    private boolean isParasitic(){
        return null != this.plugin;
    }
}
