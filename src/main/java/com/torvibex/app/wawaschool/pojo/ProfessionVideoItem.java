/*
 * Describes one profession video of the bundled list: its name, picture and video paths, and its
 * play and like counts. The class holds only getters and setters.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A profession video of the bundled list.
 */
public class ProfessionVideoItem implements Serializable {
    private String name;
    private String imagePath;
    private String videoPath;
    /**
     * Both counts are long, so they can go past the int range without overflowing.
     */
    private long playCount;
    private long fabulousCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getFabulousCount() {
        return fabulousCount;
    }

    public void setFabulousCount(long fabulousCount) {
        this.fabulousCount = fabulousCount;
    }
}
