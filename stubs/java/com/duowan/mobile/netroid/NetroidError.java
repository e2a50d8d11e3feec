// Stand-in for netroid's NetroidError (com.duowan.mobile.netroid, not served by Maven): a failed
// request, with the HTTP status when the server answered.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
    /** HTTP status of the answer, or 0 when no answer came. */
    public final int statusCode;

    public NetroidError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public NetroidError(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }
}
