package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A member of the member's conversations.
 */
public class UserBasicInfo implements Serializable {
}
