/* Stand-in for Huawei's HMS SDK, not the SDK: the video of a native ad; the stand-in's ads have none. */
package com.huawei.hms.ads;

public class VideoOperator {

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
    }

    public interface VideoLifecycleListener {
        void onVideoStart();

        void onVideoPlay();

        void onVideoEnd();
    }
}
