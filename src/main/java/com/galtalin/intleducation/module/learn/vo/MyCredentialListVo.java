package com.galtalin.intleducation.module.learn.vo;

import java.io.Serializable;

public class MyCredentialListVo implements Serializable {
}
