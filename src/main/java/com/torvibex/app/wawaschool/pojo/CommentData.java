package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A comment of a homework topic discussion.
 */
public class CommentData implements Serializable {
}
