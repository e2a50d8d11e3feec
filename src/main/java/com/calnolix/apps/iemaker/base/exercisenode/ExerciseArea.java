/*
 * Mutable holder for an answer rectangle, given by its page index, top-left corner and size, with
 * no checks, so negative or zero values are stored as given.
 */
package com.calnolix.apps.iemaker.base.exercisenode;

/**
 * Where an exercise's answer goes: a rectangle on one page, in page coordinates.
 */
public class ExerciseArea {
    /**
     * Defaults to page index 0 until it is set.
     */
    private int pageIndex;
    private float left;
    private float top;
    /**
     * The size is kept rather than a right or bottom edge, so the far edge is left plus width.
     */
    private float width;
    private float height;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
