/*
 * Binds a Model subclass holding one list of SchoolAdvisoryComment entries as the type parameter
 * of ModelResult.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.util.List;

public class SchoolAdvisoryCommentListResult extends ModelResult<SchoolAdvisoryCommentListResult.SchoolAdvisoryCommentListModel> {

    public static class SchoolAdvisoryCommentListModel extends Model {
        /**
         * Null until set; the setter stores the caller's list reference rather than a copy.
         */
        private List<SchoolAdvisoryComment> MessageList;

        public List<SchoolAdvisoryComment> getMessageList() {
            return MessageList;
        }

        public void setMessageList(List<SchoolAdvisoryComment> messageList) {
            MessageList = messageList;
        }
    }

}
