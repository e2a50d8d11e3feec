/*
 * A Serializable bean pairing an album's id and name with its photos. The setter stores the list
 * reference itself, so later changes to that list show through getPhotoList.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A kid's photo album.
 */
public class AlbumItem implements Serializable {
    private String id;
    private String name;
    /**
     * Null until setPhotoList is called, so callers must check it before iterating.
     */
    private List<PhotoItem> photoList;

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

    public List<PhotoItem> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoItem> photoList) {
        this.photoList = photoList;
    }
}
