/*
 * Base Application that keeps an insertion-ordered list of activities that callers register and
 * remove. Callers can finish activities by exact class or all but HomeActivity, or fetch the most
 * recently added one. On create it reads the default display size into static fields, with width
 * always holding the longer side.
 */
package com.galtalin.intleducation.base;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.HomeActivity;
import com.mitaro.apps.BaseApplication;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends BaseApplication {

  private static int screenWidth;
  private static int screenHeight;
  private static Display display;
  private static float widthScale;
  private static float heightScale;
  // 存放activity的列表
  private List<Activity> activityStack = new LinkedList<Activity>();

  /**
   * Duplicates are ignored, so each activity appears once at the position of its first add;
   * getTopActivity relies on that order.
   */
  public void addActivity(Activity activity) {
    if (!activityStack.contains(activity)) {
      activityStack.add(activity);
    }
  }

  /**
   * Matches the exact runtime class only, so subclasses of cls are left running; finished
   * activities stay listed until removeActivity is called.
   */
  public void finishActivity(Class<?> cls) {
    for (Activity activity : activityStack) {
      if (activity.getClass().equals(cls)) {
        activity.finish();
      }
    }
  }

  public void finishAllExceptHome() {
    for (Activity activity : activityStack) {
      if (!activity.getClass().equals(HomeActivity.class)) {
        activity.finish();
      }
    }
  }

  /**
   * Returns the last added activity, or null when none are tracked.
   */
  public Activity getTopActivity() {
    try {
      if (null == activityStack || activityStack.size() == 0) {
        return null;
      }
      return activityStack.get(activityStack.size() - 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void removeActivity(Activity activity) {
    if (activityStack.contains(activity)) {
      activityStack.remove(activity);
    }
  }

  @SuppressWarnings({"deprecation", "unused", "static-access"})
  @Override
  public void onCreate() {
    super.onCreate();

    WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
    // 获取屏幕、手机参数
    display = wm.getDefaultDisplay();

    screenWidth = display.getWidth();
    screenHeight = display.getHeight();

    int vaule;

    // 保证宽度取较大的一边
    if (screenWidth < screenHeight) {
      vaule = screenHeight;
      screenHeight = screenWidth;
      screenWidth = vaule;
    }

    // Scales against a 1920x1080 reference, and vaule records whether the width scale is larger
    // (1), equal (0) or smaller (-1); e.g. 1280x720 gives 0.667 for both, so 0.
    widthScale = (float) screenWidth / (float) 1920;

    heightScale = (float) screenHeight / (float) 1080;

    if (widthScale > heightScale)
      vaule = 1;
    else if (widthScale == heightScale)
      vaule = 0;
    else
      vaule = -1;

    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    display.getMetrics(localDisplayMetrics);

    // Replaces the first size with DisplayMetrics pixels and swaps again; the scales keep the
    // earlier reading.
    screenWidth = localDisplayMetrics.widthPixels;
    screenHeight = localDisplayMetrics.heightPixels;

    if (screenWidth < screenHeight) {
      vaule = screenHeight;
      screenHeight = screenWidth;
      screenWidth = vaule;
    }
  }
}
