package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * A photo of an album, or a cell of the picture picker.
 */
public class PhotoItem implements Serializable {
    private String id;
    private String name;
    private String thumbnailUrl;
    private boolean select; // picked in edit mode
    private boolean canNotDelete; // the add-picture cell
    private boolean takePhoto; // the take-a-photo cell of the picker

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanNotDelete() {
        return canNotDelete;
    }

    public void setCanNotDelete(boolean canNotDelete) {
        this.canNotDelete = canNotDelete;
    }

    public boolean isTakePhoto() {
        return takePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        this.takePhoto = takePhoto;
    }
}
