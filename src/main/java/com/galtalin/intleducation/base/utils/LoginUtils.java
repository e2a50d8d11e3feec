/*
 * Passes the login check straight to CurrentUser.isLogin, which requires a non-empty userId.
 */
package com.galtalin.intleducation.base.utils;

import com.galtalin.intleducation.area.CurrentUser;

/**
 * 登录状态
 */
public class LoginUtils {

    public static boolean isLogin() {
        return CurrentUser.isLogin();
    }
}
