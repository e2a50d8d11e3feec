/*
 * Sets up process-wide state when the app starts. After the base class runs, it publishes the
 * instance, its context, a main-thread Handler and the main thread id through static getters. It
 * then registers activity tracking, starts xUtils with debug off (plus a DB config below API 23)
 * and initializes the current user. The package-name checks let shared code branch by which app
 * build is running.
 */
package com.galtalin.intleducation;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.galtalin.intleducation.base.MyApplication;
import com.galtalin.intleducation.db.DbConfigHolder;
import com.galtalin.intleducation.glide.ActivityTracker;
import com.galtalin.intleducation.area.CurrentUser;

import org.xutils.x;

public class MainApplication extends MyApplication {
  /**
   * Compares with a fixed package id; getInstance is null until onCreate runs, so calling this
   * earlier throws NullPointerException.
   */
  public static boolean isBiaoyanketangApp() {
    return getInstance().getPackageName().equals("cn.melrobex.biaoyanketang");
  }

  public static boolean isIntleducationApp() {
    return getInstance().getPackageName().equals("com.galtalin.intleducation");
  }

  public static boolean isInternationalStudyApp() {
    return getInstance().getPackageName().equals("com.galtalin.internationalstudy");
  }

  private static Context appContext;
  private static MainApplication instance;
  private static Handler mainHandler;
  private static int mainThreadId;

  public static Context getAppContext() {
    return appContext;
  }

  public static MainApplication getInstance() {
    return instance;
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }

  public static int getMainThreadId() {
    return mainThreadId;
  }

  private void initLibraries() {
    x.Ext.init(this);
    x.Ext.setDebug(false);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      DbConfigHolder.initDaoConfig();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    instance = this;
    appContext = this;

    Thread localThread = Thread.currentThread();
    // onCreate runs on the main thread, so this records that thread's id, and the no-argument
    // Handler binds to the main Looper.
    mainThreadId = Process.myTid();
    mainHandler = new Handler();

    Looper localLooper = getMainLooper();

    ActivityTracker.register(this);

    initLibraries();

    CurrentUser.init();
  }
}
