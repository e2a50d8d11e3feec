package com.torvibex.app.wawaschool.common;

/**
 * 输入过滤：只保留英文字母和数字，用于拼音姓名与证件号码输入框。
 */
public class InputFilterUtils {

    /** 去掉字母、数字以外的字符，例如 "zhang san!" 得 "zhangsan"。 */
    public static String filterInput(String input) {
        return input == null ? "" : input.replaceAll("[^a-zA-Z0-9]", "");
    }
}
