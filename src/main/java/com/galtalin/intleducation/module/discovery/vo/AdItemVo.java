package com.galtalin.intleducation.module.discovery.vo;

import java.io.Serializable;

public class AdItemVo implements Serializable {
}
