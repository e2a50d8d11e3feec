package com.galtalin.intleducation.module.discovery.vo;

import java.io.Serializable;

public class CourseIntroduceVo implements Serializable {
}
