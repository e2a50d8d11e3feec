/*
 * Pairs a list of user records with a friend flag; setUser keeps the caller's list reference and
 * getUser returns that same list, so later changes show through.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

public class SomebodyInfo extends BaseVo {
    private List<SomebodyInfoVo> user;
    private boolean isFriend;
    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }


    public List<SomebodyInfoVo> getUser() {
        return user;
    }

    public void setUser(List<SomebodyInfoVo> user) {
        this.user = user;
    }
}
