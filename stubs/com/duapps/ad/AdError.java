// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the errors its loads
// report.
package com.duapps.ad;

public class AdError {
    public static final AdError AD_NO_FILL = new AdError(1001, "No fill");
    public static final AdError AD_REQ_FAILED = new AdError(1002, "Request failed");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int errorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
