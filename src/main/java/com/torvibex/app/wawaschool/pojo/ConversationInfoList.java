/*
 * Bundles a list of groups and a list of users into one model object; the getters and setters only
 * read or replace the stored list references.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;

import java.util.List;

public class ConversationInfoList extends Model {
    List<GroupBasicInfo> GroupList;

    List<UserBasicInfo> MemberList;

    public List<GroupBasicInfo> getGroupList() {
        return GroupList;
    }

    public List<UserBasicInfo> getMemberList() {
        return MemberList;
    }

    public void setGroupList(List<GroupBasicInfo> groupList) {
        GroupList = groupList;
    }

    public void setMemberList(List<UserBasicInfo> memberList) {
        MemberList = memberList;
    }
}
