/*
 * Holds four shared static string keys, so code that sends and code that receives can match on one
 * value instead of repeating literals.
 */
package com.torvibex.app.wawaschool.common;

public class BroadcastActions {


    /**
     * 更新列表的key
     */
    public static String updateListKey = "update_list_data";
    public static String updateCheckMarkKey = "update_check_mark_data_list";
    public static String updateChangeAccountKey = "update_change_account_login_data";
    public static String assignmentStudyTaskSuccessKey = "assignment_study_task_success";
}
