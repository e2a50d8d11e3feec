/*
 * Gives each xUtils CommonCallback method an empty body, so a subclass overrides only the methods
 * it needs; anything not overridden is ignored.
 */
package com.galtalin.intleducation.http;

import org.xutils.common.Callback;

/**
 * 简单的回调
 */

public abstract class SimpleCallback<T> implements Callback.CommonCallback<T> {
    @Override
    public void onCancelled(Callback.CancelledException throwable) {
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(T t) {
    }
}
