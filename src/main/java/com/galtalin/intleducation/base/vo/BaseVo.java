package com.galtalin.intleducation.base.vo;

import java.io.Serializable;

/**
 * 实体类的基类，可序列化（通过 Intent 传递）
 */
public class BaseVo implements Serializable {
}
