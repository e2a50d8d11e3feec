package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the media upload: code 0 and the uploaded files.
 */
public class MediaUploadList implements Serializable {
    public int code;
    public String message;
    public List<MediaData> data;

    public List<MediaData> getData() {
        return data;
    }
}
