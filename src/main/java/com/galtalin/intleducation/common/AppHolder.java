/*
 * Provides one AppHolder, created when the class loads and shared through getInstance; it holds no
 * other state.
 */
package com.galtalin.intleducation.common;

/**
 * 全局单例
 */
public class AppHolder {
    /**
     * 获取AppHolder的单例对象
     * @return AppHolder单例
     */
    public static AppHolder getInstance(){
        return instance;
    }
    private static AppHolder instance = new AppHolder();
}
