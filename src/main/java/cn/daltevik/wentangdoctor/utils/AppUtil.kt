package cn.daltevik.wentangdoctor.utils

import android.content.Context
import cn.daltevik.wentangdoctor.BuildConfig
import com.welletix.BaseApplication

/**
 * App-wide state of this run (the deep link that started it, whether the splash ran) and the
 * privacy consent, which holds for the app version it was given in.
 */
object AppUtil {
    private const val SP_NAME = "app_privacy"
    private const val KEY_PRIVACY_VERSION = "privacy_agreed_version"

    /** A link the app was opened with, handled once the main screen is up. */
    var deepLinkTarget: String? = null

    /** Whether the splash screen ran in this process. */
    var created: Boolean = false

    /** True when the doctor agreed to the privacy policy of this app version. */
    fun currentAppVersionHasPrivacy(): Boolean {
        return BaseApplication.INSTANCE.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_PRIVACY_VERSION, -1) == BuildConfig.VERSION_CODE
    }

    fun savaCurrentAppVersionPrivacy() {
        BaseApplication.INSTANCE.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().putInt(KEY_PRIVACY_VERSION, BuildConfig.VERSION_CODE).apply()
    }
}
