package com.galtalin.intleducation.module.discovery.vo;

import java.io.Serializable;

public class OrganVo implements Serializable {
}
