/*
 * Generic one-method callback that hands a single value of type T to its receiver.
 */
package com.calnolix.apps.iemaker.base.callback;

/**
 * 数据回调
 */
public interface ValueCallback2<T> {
    void accept(T object);
}
