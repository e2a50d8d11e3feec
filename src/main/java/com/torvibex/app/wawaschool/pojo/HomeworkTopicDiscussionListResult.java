/*
 * Types the result wrapper with a model that holds a list of discussion comments. Only the field
 * name is specific to discussions. Reads go through getHomeworkList and writes go through
 * setHomeworkTopicDiscussionList, and both work on the same list reference.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.util.List;

public class HomeworkTopicDiscussionListResult
        extends ModelResult<HomeworkTopicDiscussionListResult.HomeworkTopicDiscussionDataListModel> {
    public static class HomeworkTopicDiscussionDataListModel extends Model {
        private List<CommentData> homeworkTopicDiscussionListInfoList;

        /**
         * Returns the discussion comment list, even though its name speaks of homework.
         */
        public List<CommentData> getHomeworkList() {
            return homeworkTopicDiscussionListInfoList;
        }

        public void setHomeworkTopicDiscussionList(
                List<CommentData> homeworkTopicDiscussionListInfoList) {
            this.homeworkTopicDiscussionListInfoList = homeworkTopicDiscussionListInfoList;
        }
    }
}
