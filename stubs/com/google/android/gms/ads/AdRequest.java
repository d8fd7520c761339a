// Stand-in for Google AdMob (com.google.android.gms.ads.AdRequest): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load without an ad reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
