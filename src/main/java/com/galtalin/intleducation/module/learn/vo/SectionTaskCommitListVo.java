/*
 * Holds one committed work in a section task's list: its id and name, the name and time of whoever
 * created it, a header picture and a thumbnail, all as strings read and written through accessors.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A work committed for a section task.
 */
public class SectionTaskCommitListVo extends BaseVo {
    private String id;
    private String name;
    /**
     * The creat spelling is part of the accessor names getCreatName and getCreatTime, so changing
     * it renames the bean property as well.
     */
    private String creatName;
    /**
     * Kept as text; no date handling happens here.
     */
    private String creatTime;
    private String headerPic;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatName() {
        return creatName;
    }

    public void setCreatName(String creatName) {
        this.creatName = creatName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
