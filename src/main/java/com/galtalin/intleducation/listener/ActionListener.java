package com.galtalin.intleducation.listener;

/**
 * 通用监听接口
 */

public interface ActionListener {
    /**
     * 开始准备播放
     */
    void onPrepare();

    /**
     * 已经开始播放
     */
    void onStart();

    /**
     * 停止播放
     */
    void onStop();

    /**
     * 播放状态发生变化
     * @param isPlaying true:播放 false:未播
     */
    void onPlayStateChanged(boolean isPlaying);
}
