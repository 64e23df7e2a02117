/*
 * Holds one Tencent instance made by init and uses it to send a default-type share with title,
 * summary and target link to QQ. Both calls return quietly when their inputs or the instance are
 * missing, so share before a successful init does nothing.
 */
package dradenex.share

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import java.io.File

/**
 * QQ分享: shares a web page to a QQ chat; the icon is handed to QQ as a local picture file.
 */
object QqHelper {

    private var tencent: Tencent? = null

    fun init(context: Context?, appId: String?) {
        if (context == null || appId.isNullOrEmpty()) return
        tencent = Tencent.createInstance(appId, context)
    }

    fun share(
        activity: Activity?, title: String?, subTitle: String?, url: String?, iconData: ByteArray?,
        scene: Int?, listener: IUiListener?
    ) {
        val qq = tencent ?: return
        if (activity == null) return
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, subTitle)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
        if (iconData != null) {
            // The icon bytes go to one fixed cache file, so each share overwrites the previous
            // icon.
            val icon = File(activity.cacheDir, "qq_share_icon.png")
            icon.writeBytes(iconData)
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, icon.path)
        }
        qq.shareToQQ(activity, params, listener)
    }
}
