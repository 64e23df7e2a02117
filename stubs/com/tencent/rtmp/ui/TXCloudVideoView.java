// Stand-in for the TRTC engine's video view (LiteAVSDK_TRTC, see com.tencent.trtc.TRTCCloud): a plain view that the
// engine would draw a picture into; this engine draws none.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
    }
}
