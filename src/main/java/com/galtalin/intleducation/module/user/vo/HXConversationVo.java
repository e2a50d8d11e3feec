/*
 * Carries a flag with either group data (MyClassVo) or personal data (PersonalInfo), and does not
 * check that they match.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

public class HXConversationVo extends BaseVo {
    /**
     * Defaults to false. Nothing here ties this flag to whether group or personal is set.
     */
    private boolean isGroup;
    private MyClassVo group;
    private PersonalInfo personal;

    public MyClassVo getGroup() {
        return group;
    }

    public PersonalInfo getPersonal() {
        return personal;
    }

    public boolean isIsGroup() {
        return isGroup;
    }

    public void setGroup(MyClassVo group) {
        this.group = group;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setPersonal(PersonalInfo personal) {
        this.personal = personal;
    }
}
