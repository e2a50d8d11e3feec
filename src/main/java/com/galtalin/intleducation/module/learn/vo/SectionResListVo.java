/*
 * Describes one row in a course section's resource list: ids for the row, the resource and its
 * creator, display names, the resource URL, numeric codes for type, resource type, screen type and
 * status, and six flags. It is a plain bean with no logic. Until set, int fields read as 0 and
 * flags as false, so a fresh instance has a status other than the 1 that marks it read.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A resource of a course section.
 */
public class SectionResListVo extends BaseVo {
    /**
     * id names this row and resId the resource it points to; they are separate values and neither
     * is derived from the other.
     */
    private String id;
    private String resId;
    private String name;
    private String taskName;
    private String resourceUrl;
    private String createId;
    private String vuid;
    /**
     * type, resType and screenType are separate numeric codes whose meaning is not fixed in this
     * class; each reads as 0 when unset.
     */
    private int type;
    private int resType;
    private int screenType;
    private int status; // 1 read
    /**
     * isShow, isShield and isTitle keep the is prefix, so their accessors are isIsShow, setIsShow
     * and so on, and JavaBeans introspection sees properties named isShow, isShield and isTitle.
     */
    private boolean isShow;
    private boolean isShield;
    private boolean isTitle;
    /**
     * activated and checked are plain flags; this class ties neither to status nor to each other.
     */
    private boolean activated;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getVuid() {
        return vuid;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isIsShield() {
        return isShield;
    }

    public void setIsShield(boolean isShield) {
        this.isShield = isShield;
    }

    public boolean isIsTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
