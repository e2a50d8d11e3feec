/*
 * Status fields shared by answer classes and filled by fastjson through the setters; RequestHelper
 * reads them to decide on an error toast.
 */
package com.galtalin.lqbaselib.net.library;

/**
 * The status part of an answer: {"HasError":false,"ErrorMessage":""}.
 */
public class DataResult {
    private boolean HasError;
    private String ErrorMessage;

    public boolean isHasError() {
        return HasError;
    }

    public void setHasError(boolean hasError) {
        HasError = hasError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * An answer with no HasError field leaves false here, so it counts as success.
     */
    public boolean isSuccess() {
        return !HasError;
    }
}
