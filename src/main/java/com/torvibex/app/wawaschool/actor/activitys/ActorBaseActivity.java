/*
 * Base activity for the actor screens. Each instance adds itself to the shared ActivityStack
 * singleton in onCreate and removes itself in onDestroy, so the stack holds the activities that
 * are between those two calls. Every getResources call resets the resource configuration to
 * defaults. Subclasses also get a POST helper and listener classes that carry this activity as
 * their context.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.common.activity.stack.ActivityStack;

import com.duowan.mobile.netroid.Listener;
import com.galtalin.lqbaselib.net.library.MapParamsStringRequest;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.BaseFragmentActivity;
import com.mitaro.common.utils.LogUtils;

import java.util.Map;

public class ActorBaseActivity extends BaseFragmentActivity {
    /**
     * This is an inner, non-static class so that its constructor can pass the enclosing activity
     * to the request listener, along with the model class the response is parsed into.
     */
    protected class BaseResultListener<T extends ModelResult> extends RequestHelper.RequestModelResultListener<T>{
        public BaseResultListener(Class<T> clazz) {
            super(ActorBaseActivity.this,clazz);
        }
    }

    /**
     * A public subclass that adds nothing, so the same activity-bound listener can be created
     * outside subclasses.
     */
    public class ResultListener<T extends ModelResult> extends BaseResultListener<T>{
        public ResultListener(Class<T> clazz) {
            super(clazz);
        }
    }

    protected MapParamsStringRequest postRequest(String url, Map<String, Object> params,
                                                 Listener<String> resultListener){
        // Returns the request so the caller can keep or cancel it; the listener receives the raw
        // string response.
        return RequestHelper.sendPostRequest(this,url,params,resultListener);
    }

    @Override
    protected ActivityStack getActivityStack() {
        return ActivityStack.getInstance();
    }

    @Override
    protected BaseApplication getBaseApplication() {
        return (BaseApplication)getApplication();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();//设置默认Configuration
        configuration.setToDefaults();//设置默认
        // Resetting the configuration to defaults on every call means settings such as font scale
        // are replaced before any resource lookup uses them.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logInfo("currentActivity", getClass().getName());
        // This runs after super.onCreate and is matched by the removal in onDestroy.
        getActivityStack().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getActivityStack().removeActivity(this);
    }
}
