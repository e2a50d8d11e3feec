package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;

/**
 * A media file as the upload service answers it; keys are lower case.
 */
public class MediaData implements Serializable {
    public String id;
    public String originname;
    public String thumbnailurl;
    public String resourceurl;
    public String createid;
    public long size;
}
