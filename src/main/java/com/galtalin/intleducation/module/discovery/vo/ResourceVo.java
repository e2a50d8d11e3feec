package com.galtalin.intleducation.module.discovery.vo;

import java.io.Serializable;

public class ResourceVo implements Serializable {
}
