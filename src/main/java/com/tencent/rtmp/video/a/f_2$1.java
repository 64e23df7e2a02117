/*
 * Reacts when the Android MediaProjection session stops: it logs that the session is no longer
 * valid, then passes an m_2 task for the owning f_2 to its c.a method.
 */
package com.tencent.rtmp.video.a;

import android.media.projection.MediaProjection;

import com.tencent.rtmp.video.BaseBridge;

final class f_2$1  extends MediaProjection.Callback {
    final f_2 this$0;

    f_2$1(f_2 manager) {
        this.this$0 = manager;
    }

    @Override
    public final void onStop() {
        BaseBridge.printLog("VirtualDisplayManager", "MediaProjection session is no longer valid");
        f_2 manager = this.this$0;
        manager.c.a(m_2.a(manager));
    }
}
