package cn.daltevik.wentangdoctor.utils.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo

/**
 * Asks the upgrade service for a newer version. A check the doctor asked for runs at once and says
 * its result; the automatic ones run after the configured delay.
 */
object AppUpgradeUtil {

    /** The newer version found, or null; a check that cannot start gives null at once. */
    fun checkUpdate(byUser: Boolean): LiveData<AppUpdateInfo?> {
        return ZYUpgradeManager.checkUpgrade(byUser) ?: MutableLiveData(null)
    }
}
