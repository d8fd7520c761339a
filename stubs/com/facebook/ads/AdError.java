// Stand-in for Facebook Audience Network (com.facebook.ads.AdError): why a load gave no ad.
package com.facebook.ads;

/**
 * This stub has no getErrorCode or getErrorMessage, unlike the library.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
