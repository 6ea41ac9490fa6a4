/*
 * Tencent ad SDK stand-in: the error value handed to onNoAD. The real SDK cannot be had
 * here, so this keeps only the members the app calls.
 */
package com.qq.e.comm.util;

/** Why no ad was served: a numeric code and a short message. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The numeric reason code. */
    public int getErrorCode() {
        return errorCode;
    }

    /** A short human-readable reason. */
    public String getErrorMsg() {
        return errorMsg;
    }
}
