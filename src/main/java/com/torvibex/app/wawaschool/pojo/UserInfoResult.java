package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.ModelResult;

/**
 * Answer of the user-info services; the model is the user.
 */
public class UserInfoResult extends ModelResult<UserInfo> {
}
