package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A task of the study-task services.
 */
public class LqTaskInfoVo extends BaseVo {
}
