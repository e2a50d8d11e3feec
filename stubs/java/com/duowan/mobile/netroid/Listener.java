// Stand-in for netroid's Listener (com.duowan.mobile.netroid, not served by Maven): the callbacks
// of a request, all called on the main thread.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {
    /** Before the request is sent. */
    public void onPreExecute() {
    }

    /** When the request goes to the network. */
    public void onNetworking() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onCancel() {
    }

    /** After onSuccess, onError or onCancel. */
    public void onFinish() {
    }
}
