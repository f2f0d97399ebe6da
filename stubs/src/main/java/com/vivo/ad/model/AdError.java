package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK (a plain placeholder, not the real ad network): why an ad request
 * failed.
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;
    private final String requestId;

    public AdError(int errorCode, String errorMsg, String requestId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }
}
