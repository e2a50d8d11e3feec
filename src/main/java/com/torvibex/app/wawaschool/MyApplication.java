/*
 * Keeps app-wide state on top of the inherited application chain. The signed-in user is held in
 * memory and written through as fastjson JSON to the private "user_prefs" preferences, so prepare,
 * run from onCreate, restores it on the next start. The kids filter lives only in memory. The
 * homework mark store and the shared image loader are each built on first request. Screen density
 * and the image loader are static, so code without a context can reach them.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galtalin.libs.filedownloader.DownloadService;
import com.galtalin.intleducation.MainApplication;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.imageloader.ImageLoader2;
import com.torvibex.app.wawaschool.pojo.KidsFilterInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;

/**
 * The app's Application: keeps the signed-in user (saved across starts), the kids filter and the
 * homework marks, on top of the intleducation and common application chain.
 */
public class MyApplication extends MainApplication {
    private static final String PREFS = "user_prefs";
    private static final String KEY_USER = "user_info";

    /**
     * Stays 1 until onCreate reads the display's scale; on a screen with density 2.0, 16 dp
     * becomes 16 × 2.0 = 32 px.
     */
    private static float density = 1f;
    /**
     * Built by the first getImageLoader call with that call's activity and then shared; the
     * activities passed on later calls are not used.
     */
    private static ImageLoader2 imageLoader;

    /**
     * Null means signed out, whether nobody has signed in yet or setUserInfo(null) was called.
     */
    private UserInfo userInfo;
    /**
     * Not saved anywhere, so it is lost when the process ends; resetKidsFilterInfo sets it back to
     * null.
     */
    private KidsFilterInfo kidsFilterInfo;
    private HomeworkMarkStore homeworkMarkStore;

    @Override
    public void onCreate() {
        super.onCreate();
        density = getResources().getDisplayMetrics().density;
        // Runs after super.onCreate so the saved user is already restored when the first screen
        // calls getUserInfo or isLoggedIn.
        prepare();
    }

    /**
     * Loads the user saved by an earlier sign-in, if none is held yet.
     */
    public void prepare() {
        // A user that is already held is never replaced by the saved copy, so calling this again
        // does nothing once a user is set.
        if (userInfo == null) {
            String json = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, null);
            // A missing or empty saved string leaves userInfo null, which is the signed-out state.
            if (!TextUtils.isEmpty(json)) {
                userInfo = JSON.parseObject(json, UserInfo.class);
            }
        }
    }

    public static MyApplication getInstance() {
        // The cast only succeeds when the running Application is this class; any other type throws
        // ClassCastException.
        return (MyApplication) MainApplication.getInstance();
    }

    public static float getDensity() {
        return density;
    }

    public static ImageLoader2 getImageLoader(Activity activity) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader2(activity, 4, 0, R.drawable.default_cover);
        }
        return imageLoader;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Holds and saves the user; null signs out.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The field is set before the write, so getters see the new user at once; apply stores it
        // in the background.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (userInfo == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, JSON.toJSONString(userInfo));
        }
        editor.apply();
    }

    public String getMemberId() {
        return userInfo != null ? userInfo.getMemberId() : null;
    }

    public boolean isLoggedIn() {
        // A user object whose member id is null or empty still counts as signed out.
        return !TextUtils.isEmpty(getMemberId());
    }

    public KidsFilterInfo getKidsFilterInfo() {
        return kidsFilterInfo;
    }

    public void setKidsFilterInfo(KidsFilterInfo kidsFilterInfo) {
        this.kidsFilterInfo = kidsFilterInfo;
    }

    public void resetKidsFilterInfo() {
        kidsFilterInfo = null;
    }

    public HomeworkMarkStore getHomeworkMarkStore() {
        // Built on first request with this application as its context and kept for the life of the
        // process.
        if (homeworkMarkStore == null) {
            homeworkMarkStore = new HomeworkMarkStore(this);
        }
        return homeworkMarkStore;
    }

    /**
     * Binds the caller to the download service (started if needed).
     */
    public void bindDownloadService(Context context, ServiceConnection conn) {
        // BIND_AUTO_CREATE starts the service if it is not already running; each bind must be
        // paired with unbindDownloadService using the same connection.
        bindService(new Intent(context, DownloadService.class), conn, Context.BIND_AUTO_CREATE);
    }

    public void unbindDownloadService(ServiceConnection conn) {
        // Android throws IllegalArgumentException if this connection is not currently bound.
        unbindService(conn);
    }
}
