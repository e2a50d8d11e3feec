/*
 * Sets up the process-wide application object: it installs multidex while the base context is
 * attached, then in onCreate fetches the shared ActivityStack and configures the image loader. The
 * stack reference is fetched lazily through ensureActivityStack, so getActivityStack also works if
 * it is called before onCreate has run.
 */
package com.mitaro.apps;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.mitaro.common.utils.ImageLoaderHelper;

import app.common.activity.stack.ActivityStack;

/********************************************
 * 功能说明:   公共基础Application对象
 ********************************************/
public class BaseApplication extends MultiDexApplication {

    // region 获取屏幕宽度
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Fetches the ActivityStack singleton only while the field is still null, so each later call
     * reuses the same reference.
     */
    void ensureActivityStack() {
        if (activityStack == null) {
            activityStack = ActivityStack.getInstance();
        }
    }

    private ActivityStack activityStack;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can load when the rest
        // of startup needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureActivityStack();
        // Configures the ImageLoader singleton, which ImageLoaderHelper's display methods rely on.
        ImageLoaderHelper.initImageLoader(getApplicationContext());
    }

    /**
     * 获取Application的当前Activity堆栈对象
     */
    public ActivityStack getActivityStack() {
        ensureActivityStack();
        return activityStack;
    }
}
