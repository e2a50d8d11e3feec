/*
 * Holds one video resource record: ids, name, size, counts, summary, thumbnail, URL, publish time
 * and praise state, plus two flags marking the item as added or selected. Every field has a plain
 * getter and setter, and only setVid returns the item so it can be chained. The class implements
 * Serializable and neither flag is transient, so a copy passed through an Intent keeps its added
 * and selected state.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

public class ProfessionVideoItem implements Serializable{

    private int id;
    private String resId;
    private String resName;
    private String tips;
    private String size;
    /**
     * Not changed by setHasPraise; after toggling praise the caller must adjust this count
     * separately, for example from 10 to 11.
     */
    private int praiseCount;
    /**
     * An int, not a boolean; 0 when unset, and any other value is stored unchanged.
     */
    private int isDemo;
    private String summary;
    private String thumbnail;
    private String resourceUrl;
    private String datasoursename;
    private String publishTime;
    private String vuid;
    private boolean hasPraise;
    private String vid;
    /**
     * Int count, 0 when unset, kept apart from praiseCount.
     */
    private int readCount;
    private boolean isAdd; //判断是否增加过影片
    private boolean isSelect; //当前是否选中
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getTips() {
        return tips;
    }

    public String getSize() {
        return size;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getIsDemo() {
        return isDemo;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getDatasoursename() {
        return datasoursename;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getVuid() {
        return vuid;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public String getVid() {
        return vid;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setDatasoursename(String datasoursename) {
        this.datasoursename = datasoursename;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    /**
     * Returns this so the call can sit inside an expression, e.g. list.add(new
     * ProfessionVideoItem().setVid(v)); the other setters return void and can only end such a
     * chain.
     */
    public ProfessionVideoItem setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
