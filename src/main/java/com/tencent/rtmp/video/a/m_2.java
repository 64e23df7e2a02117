/*
 * Empties the owning f_2's d map and notifies each removed entry's listener, then calls f_2.c()
 * once all of them have been told.
 */
package com.tencent.rtmp.video.a;

import com.tencent.rtmp.video.VirtualDisplayListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class m_2 implements Runnable {

    private final f_2 a;

    private m_2(f_2 manager) {
        a = manager;
    }

    public static Runnable a(f_2 manager) {
        return new m_2(manager);
    }

    @Override
    public final void run() {
        // Projection stopped: report every pending display to its listener
        Map<?, f_2.a_2> pending = new HashMap(a.d);
        a.d.clear();
        Iterator iterator = pending.values().iterator();

        while (iterator.hasNext()) {
            f_2.a_2 entry = (f_2.a_2) iterator.next();
            VirtualDisplayListener listener = entry.d;
            if (listener != null) {
                // A non-null e gives onCaptureError, otherwise onStartFinish(false, false);
                // entries without a listener are dropped silently.
                if (entry.e != null) {
                    listener.onCaptureError();
                } else {
                    listener.onStartFinish(false, false);
                }
            }
        }

        a.c();
    }
}
