package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A work committed for a task of the study-task services.
 */
public class LqTaskCommitVo extends BaseVo {
}
