package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An amount of coins offered for charging.
 */
public class NormalChargeInfo extends BaseVo {
    public boolean isSelected;
    public int coinAmount;
}
