/*
 * Wraps a list of ContactVo together with an integer count.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 * 个人/机构返回的联系人
 */
public class PersonalContactVo extends BaseVo {
    /**
     * These fields are package-private, so code in this package can change them directly without
     * the setters. They default to 0 and null.
     */
    int friendRequestCount;
    List<ContactVo> friendList;

    public List<ContactVo> getFriendList() {
        return friendList;
    }

    public int getFriendRequestCount() {
        return friendRequestCount;
    }

    public void setFriendList(List<ContactVo> friendList) {
        this.friendList = friendList;
    }

    public void setFriendRequestCount(int friendRequestCount) {
        this.friendRequestCount = friendRequestCount;
    }
}
