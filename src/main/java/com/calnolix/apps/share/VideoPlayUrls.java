/*
 * Base play-page URLs, to which a video id is appended to form a link.
 */
package com.calnolix.apps.share;

public class VideoPlayUrls {
    //视频播放地址前缀，后接视频id
    public static String playUrl = "http://course.example/weike/play?vId=";
    public static String diaryPlayUrl = "http://course.example/weike/diaryplay?vId=";
}
