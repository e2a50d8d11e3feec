/*
 * Pairs one LqTaskInfoVo with a list of LqTaskCommitVo entries, and the accessors pass both
 * references through unchanged.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

public class LqTaskCommitListVo extends BaseVo {

    /**
     * Package-private, so classes in the same package can read and write these fields without the
     * accessors.
     */
    LqTaskInfoVo TaskInfo;
    List<LqTaskCommitVo> ListCommitTask;

    public LqTaskInfoVo getTaskInfo() {
        return TaskInfo;
    }

    public List<LqTaskCommitVo> getListCommitTask() {
        return ListCommitTask;
    }

    public void setTaskInfo(LqTaskInfoVo taskInfo) {
        TaskInfo = taskInfo;
    }

    public void setListCommitTask(List<LqTaskCommitVo> listCommitTask) {
        this.ListCommitTask = listCommitTask;
    }

}
