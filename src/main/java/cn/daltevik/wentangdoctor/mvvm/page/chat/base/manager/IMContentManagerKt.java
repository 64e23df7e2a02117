/*
 * Holds only a private log tag string.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager;

public final class IMContentManagerKt {
    private static final String TAG = "IMContentManager";
}
