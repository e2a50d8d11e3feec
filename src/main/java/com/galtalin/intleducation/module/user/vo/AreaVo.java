package com.galtalin.intleducation.module.user.vo;

import java.io.Serializable;

public class AreaVo implements Serializable {
}
