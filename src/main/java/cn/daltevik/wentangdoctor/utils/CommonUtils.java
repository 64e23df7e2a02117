/*
 * Reports whether a click comes within one second of the last accepted click, using one static
 * timestamp shared across the app.
 */
package cn.daltevik.wentangdoctor.utils;

public class CommonUtils {

    private static long lastClickTime = 0L;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // 减去上次点击时间，如果小于1S，则认为是一次快速点击
        boolean result = time - lastClickTime < 1000L;
        if (!result)
            lastClickTime = time;
        return result;
    }

}
