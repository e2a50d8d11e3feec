/*
 * Splits a task's students into two lists: those who finished, as CompletedListInfo, and those who
 * did not, as UnCompletedListInfo. It has getters and setters and no logic.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Who finished a task and who did not.
 */
public class HomeworkFinishStatusObjectInfo implements Serializable {
    private List<CompletedListInfo> CompletedList;
    private List<UnCompletedListInfo> UnCompletedList;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<CompletedListInfo> getCompletedList() {
        return CompletedList;
    }

    public void setCompletedList(List<CompletedListInfo> CompletedList) {
        this.CompletedList = CompletedList;
    }

    public List<UnCompletedListInfo> getUnCompletedList() {
        return UnCompletedList;
    }

    public void setUnCompletedList(List<UnCompletedListInfo> UnCompletedList) {
        this.UnCompletedList = UnCompletedList;
    }
}
