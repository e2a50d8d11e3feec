/*
 * Bean with a getter and setter for each group field. It stores values and does no checking or
 * conversion.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

public class MyClassVo extends BaseVo {
    /**
     * Defaults to 0 until set. This class does not check it against any member list.
     */
    private int count;
    private long createId;
    private String createName;
    /**
     * Create and delete times are kept as raw strings.
     */
    private String createTime;
    private String deleteTime;
    /**
     * A String that stays null until set, like the other object fields.
     */
    private String groupUuid;
    /**
     * A long that defaults to 0 if never assigned.
     */
    private long id;
    private String introduction;
    /**
     * Defaults to false when never set.
     */
    private boolean isDelete;
    private String name;

    public int getCount() {
        return count;
    }

    public long getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    /**
     * Bean naming turns isIsDelete and setIsDelete into a property called isDelete.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setName(String name) {
        this.name = name;
    }
}
