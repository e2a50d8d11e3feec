package com.torvibex.app.wawaschool.pojo;

/**
 * The codes skip 5 and 6, so they cannot be used as contiguous array indexes.
 */
public interface MediaType {
    /** 微课 */
    int MICROCOURSE = 1;
    /** 图片 */
    int PICTURE = 2;
    /** 音频 */
    int AUDIO = 3;
    /** 视频 */
    int VIDEO = 4;
    /** PPT */
    int PPT = 7;
    /** PDF */
    int PDF = 8;
    /** 任务单 */
    int TASK_ORDER = 9;
    /** 单页 */
    int ONE_PAGE = 10;
}
