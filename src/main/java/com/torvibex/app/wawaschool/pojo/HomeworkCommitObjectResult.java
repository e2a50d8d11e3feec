/*
 * Types DataModelResult to HomeworkCommitObjectInfo, a Serializable wrapper whose only field is
 * the task as a StudyTask.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

/**
 * Answer of a task detail: the task in Model.Data.TaskInfo.
 */
public class HomeworkCommitObjectResult extends DataModelResult<HomeworkCommitObjectResult.HomeworkCommitObjectInfo> {
    public static class HomeworkCommitObjectInfo implements java.io.Serializable {
        /**
         * Stays null until setTaskInfo is called.
         */
        private StudyTask TaskInfo;

        public StudyTask getTaskInfo() {
            return TaskInfo;
        }

        public void setTaskInfo(StudyTask taskInfo) {
            TaskInfo = taskInfo;
        }
    }
}
