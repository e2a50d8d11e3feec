package com.galtalin.intleducation.module.discovery.ui;

import com.galtalin.intleducation.module.learn.vo.SectionResListVo;

/**
 * 选择资源时的检查
 */
public interface ResSelectionChecker {
    /**
     * @return true 表示该项不能选中（如已达到选择上限）
     */
    boolean check(SectionResListVo item);
}
