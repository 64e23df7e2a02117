// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle, not served). Walle writes the
// market channel into the signed APK; this build writes none, so the default is answered.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
