// Stand-in for Google AdMob (com.google.android.gms.ads.VideoOptions): video settings of a native ad;
// the stand-in ads carry no video, so nothing reads them.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
