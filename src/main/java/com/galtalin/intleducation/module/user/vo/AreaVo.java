/*
 * Plain bean for one area that holds an id, the id of its parent area, a level number and a name,
 * all read and written only through getters and setters.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An area (province, city or district).
 */
public class AreaVo extends BaseVo {
    private int id;
    /**
     * Holds another area's id; nothing here checks that such an area exists or that its level is
     * one above this one.
     */
    private int parentId;
    private int levelNum; // 1 province, 2 city, 3 district
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
