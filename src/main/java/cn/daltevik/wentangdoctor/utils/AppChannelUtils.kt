/*
 * Returns the install channel that Walle reads from the APK and caches any non-empty result. When
 * no channel is found it returns 002 without caching it, so the next call reads again.
 */
package cn.daltevik.wentangdoctor.utils

import android.content.Context
import android.text.TextUtils

import com.meituan.android.walle.WalleChannelReader

object AppChannelUtils {

    private var mChannel: String? = null

    fun getChannel(context: Context): String {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel!!
        }
        mChannel = WalleChannelReader.getChannel(context, "")
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel!!
        }
        return if (TextUtils.isEmpty(mChannel)) "002" else mChannel!!
    }
}
