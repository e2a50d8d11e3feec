/*
 * Single-method callback that hands back a result of any type.
 */
package com.torvibex.app.wawaschool.common;

public interface ResultCallback {
    void onResult(Object obj);
}
