// Stand-in for the helper class bundled with Alibaba's number-auth SDK (com.nirvana.tools.core), not served.
package com.nirvana.tools.core;

import android.content.Context;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
