package com.galtalin.intleducation.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.galtalin.intleducation.MainApplication;
import com.galtalin.intleducation.base.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity跟踪者
 */

public final class ActivityTracker {

    /**
     * Holds every created activity until it is destroyed, in creation order.
     */
    private static List<Activity> activities = new LinkedList<>();

    /**
     * Weak, so the tracked activity can still be garbage collected.
     */
    private static WeakReference<Activity> currentActivity;

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        /**
         * Activity创建时执行
         * @param activity 当前Activity
         * @param savedInstanceState the saved instance.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            setCurrentActivity(activity);
        }

        /**
         * Activity销毁时执行
         * @param activity 当前Activity
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrentActivity(activity);
        }

        /**
         * Activity暂停时执行
         * @param activity 当前Activity
         */
        @Override
        public void onActivityPaused(Activity activity) {
            // nothing.
        }

        /**
         * Activity停止时执行
         * @param activity 当前Activity
         */
        @Override
        public void onActivityStopped(Activity activity) {
            // nothing.
        }

        /**
         * 保存当前Activity数据
         * @param activity 当前Activity
         * @param outState the save state.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // nothing.
        }


    };

    /**
     * 获取当前顶部的Activity
     *
     * @return 当前顶部的Activity, 没有时返回null
     */
    @CheckResult
    public static Activity getTopActivity() {
        // Null when nothing has been tracked or the activity has been collected.
        return currentActivity == null || currentActivity.get() == null ? null : currentActivity.get();
    }

    /**
     * 设置当前的Activity
     *
     * @param activity 当前的activity
     */
    private static void setCurrentActivity(Activity activity) {
        // A new reference is made only when the activity changes or the old one was collected.
        if (currentActivity == null || !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    /**
     * 通过注册activity Callback监听, 记录Activity的生命周期
     *
     * @param application application
     */
    public static void register(@NonNull MainApplication application) {
        // Activities created before this call are never tracked.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    /**
     * 是否主线程
     *
     * @return true:主线程 false:子线程
     */
    public static boolean isMainThread() {
        // Compares kernel thread ids, so getMainThreadId must hold the main thread's
        // Process.myTid() value.
        return android.os.Process.myTid() == ActivityTracker.getMainThreadId();
    }

    /**
     * 获取AppContext
     *
     * @return Context
     */
    public static Context getAppContext() {
        return MainApplication.getAppContext();
    }

    /**
     * 获取主线程的handler
     *
     * @return 主线程的handler
     */
    public static Handler getMainHandler() {
        return MainApplication.getMainHandler();
    }

    /**
     * post消息到mainHandler中
     *
     * @param action runnable
     * @return true: 消息成功放到mainHandler中 false: 失败
     */
    public static boolean post(Runnable action) {
        // Handler.post returns false when the main looper is exiting.
        return getMainHandler().post(action);
    }

    /**
     * 通过从string.xml字段中拿数据
     *
     * @param id id
     * @return 返回对应的数据
     */
    public static String getString(int id) {
        // Throws Resources.NotFoundException for an unknown id.
        return getResources().getString(id);
    }

    /**
     * 通过从color.xml字段中拿数据
     *
     * @param id id
     * @return 返回对应的颜色值
     */
    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * 获取主线程Id
     *
     * @return 主线程Id
     */
    public static long getMainThreadId() {
        return MainApplication.getMainThreadId();
    }

    /**
     * 获取Resources
     *
     * @return Resources
     */
    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * 显示toast tips(通过资源)
     *
     * @param id 资源Id
     */
    public static void showToastRes(int id) {
        showToast(getString(id));
    }


    /**
     * 显示toast tips(普通文本) 适用子线程
     *
     * @param message 内容
     */
    public static void showToast(final String message) {
        // Off the main thread, the toast is posted to the main handler and shown there.
        if (isMainThread()) {
            showToastNow(message);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(message);
                }
            });
        }

    }

    /**
     * 显示toast tips(普通文本),适用主线程
     *
     * @param message 描述
     */
    private static void showToastNow(final String message) {
        // No toast appears when no activity is tracked.
        Activity activity = getTopActivity();
        if (activity != null) {
            ToastUtils.showToast(activity, message);
        }
    }
}
