/* Stand-in for Huawei's HMS SDK, not the SDK: shows a native ad's media, here its plain colour. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        setBackgroundColor(mediaContent.getColor());
    }
}
