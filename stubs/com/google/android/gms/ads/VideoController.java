// Stand-in for Google AdMob (com.google.android.gms.ads.VideoController): the stand-in ads carry no
// video, so no callback ever fires.
package com.google.android.gms.ads;

public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
