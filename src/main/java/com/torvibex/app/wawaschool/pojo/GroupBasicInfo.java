package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A chat group of the member's conversations.
 */
public class GroupBasicInfo implements Serializable {
}
