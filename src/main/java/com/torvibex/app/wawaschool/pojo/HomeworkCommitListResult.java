/*
 * Describes the answer listing homework handed in for a task. The generic DataModelResult is typed
 * to a list of HomeworkCommitInfo, so the parsed data is that list. HomeworkCommitInfo holds one
 * hand-in: the task and student ids, the student's name and avatar, the handed-in resource's id,
 * title, URL and thumbnail, a description and the commit time. Each of these has a plain getter
 * and setter.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

/**
 * A page of handed-in homework of a task; Model.Data holds it.
 */
public class HomeworkCommitListResult extends DataModelResult<List<HomeworkCommitListResult.HomeworkCommitInfo>> {

    /** One hand-in: who handed in what, and when (the fields the commit requests post). */
    public static class HomeworkCommitInfo implements java.io.Serializable {
        private String TaskId;
        private String StudentId;
        private String StudentName;
        private String HeadPicUrl;
        /**
         * The four StudentRes fields describe the handed-in resource itself, kept separate from
         * the student's avatar in HeadPicUrl.
         */
        private String StudentResId;
        private String StudentResTitle;
        private String StudentResUrl;
        private String StudentResThumbnailUrl;
        private String Description;
        /**
         * Kept as text, so ordering or comparing hand-ins by time requires parsing it first.
         */
        private String CommitTime;

        public String getTaskId() {
            return TaskId;
        }

        public void setTaskId(String taskId) {
            TaskId = taskId;
        }

        public String getStudentId() {
            return StudentId;
        }

        public void setStudentId(String studentId) {
            StudentId = studentId;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public String getHeadPicUrl() {
            return HeadPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            HeadPicUrl = headPicUrl;
        }

        public String getStudentResId() {
            return StudentResId;
        }

        public void setStudentResId(String studentResId) {
            StudentResId = studentResId;
        }

        public String getStudentResTitle() {
            return StudentResTitle;
        }

        public void setStudentResTitle(String studentResTitle) {
            StudentResTitle = studentResTitle;
        }

        public String getStudentResUrl() {
            return StudentResUrl;
        }

        public void setStudentResUrl(String studentResUrl) {
            StudentResUrl = studentResUrl;
        }

        /**
         * Stored unchanged and null until set, like every field here.
         */
        public String getStudentResThumbnailUrl() {
            return StudentResThumbnailUrl;
        }

        public void setStudentResThumbnailUrl(String studentResThumbnailUrl) {
            StudentResThumbnailUrl = studentResThumbnailUrl;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getCommitTime() {
            return CommitTime;
        }

        public void setCommitTime(String commitTime) {
            CommitTime = commitTime;
        }
    }
}
