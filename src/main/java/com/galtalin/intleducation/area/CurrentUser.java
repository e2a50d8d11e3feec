/*
 * Keeps the signed-in user in a static field mirrored to SharedPrefs as fastjson text. init()
 * fills the field from storage, setUserInfo updates both, and every getter derives from the field.
 * Login state hinges on a non-empty userId, not merely on a stored object.
 */
package com.galtalin.intleducation.area;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galtalin.intleducation.base.prefs.SharedPrefs;
import com.galtalin.intleducation.module.user.vo.UserInfoVo;

import org.xutils.x;

/**
 * 当前登录用户。用户信息保存在 SharedPrefs 中（JSON），应用启动时由 init() 读回。
 * 未登录时 getUserInfo() 为 null，各 id 取值为空串。
 */
public class CurrentUser {

    /**
     * Changing this key means init() no longer finds a previously saved user, so everyone appears
     * logged out.
     */
    private static final String KEY_USER_INFO = "intl_current_user_info";

    private static UserInfoVo userInfo;

    /** 读取上次保存的用户信息，在 Application.onCreate 中调用（x.Ext.init 之后） */
    public static void init() {
        String json = SharedPrefs.readString(x.app(), KEY_USER_INFO);
        // An empty value, which setUserInfo(null) writes, leaves userInfo as it was. Text that
        // fails to parse becomes null and is treated as logged out.
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = JSON.parseObject(json, UserInfoVo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
    }

    public static UserInfoVo getUserInfo() {
        return userInfo;
    }

    /** 设置当前用户并保存；null 表示退出登录 */
    public static void setUserInfo(UserInfoVo vo) {
        userInfo = vo;
        // Null is stored as "" rather than removed, and init() treats that empty text as no user.
        SharedPrefs.writeString(x.app(), KEY_USER_INFO, vo == null ? "" : JSON.toJSONString(vo));
    }

    public static void saveUserInfo(UserInfoVo vo) {
        setUserInfo(vo);
    }

    public static boolean isLogin() {
        // An object with a null or empty userId counts as logged out, so getUserId() then returns
        // "" even though getUserInfo() is not null.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getUserId() {
        return isLogin() ? userInfo.getUserId() : "";
    }

    /** 本模块的 memberId 即 userId */
    public static String getMemberId() {
        return getUserId();
    }

    public static String get() {
        return getUserId();
    }

    public static String getUserName() {
        return userInfo == null || userInfo.getUserName() == null ? "" : userInfo.getUserName();
    }

    public static String getAccount() {
        return userInfo == null || userInfo.getAccount() == null ? "" : userInfo.getAccount();
    }

    /** 老师（角色含 "0"）可以看到作业提交者 */
    public static boolean canViewCreator() {
        return isLogin() && userInfo.getRoles() != null && userInfo.getRoles().contains("0");
    }
}
