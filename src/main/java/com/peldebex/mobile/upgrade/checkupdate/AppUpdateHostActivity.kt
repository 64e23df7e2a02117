/*
 * Hosts the update prompt for an AppUpdateInfo parcel taken from the launching intent, or from a
 * new intent delivered to a running instance. A missing parcel closes the activity at once with a
 * fade. Otherwise a coroutine on the main thread awaits requestAppUpdateForResult. A decline or
 * failure closes every activity in ZYUpgradeManager.store when the update is forced; when it is
 * optional, it shows an optional toast and closes only this host.
 */
package com.peldebex.mobile.upgrade.checkupdate

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import com.peldebex.mobile.upgrade.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AppUpdateHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(intent = intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent takes the same path as onCreate, so it can show fresh update info.
        initData(intent)
    }

    private fun initData(intent: Intent?) {
        val updateInfo = intent?.getParcelableExtra<AppUpdateInfo>("AppUpdateInfo")
        if (updateInfo != null) {
            showAppUpdate(updateInfo)
        } else {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }


    private fun showAppUpdate(appUpdateInfo: AppUpdateInfo): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val result = try {
                requestAppUpdateForResult(this@AppUpdateHostActivity, appUpdateInfo)
            } catch (e: Exception) {
                false
            }
            // On true nothing is closed here.
            if (!result) {
                if (appUpdateInfo.isForce == true) {
                    // A declined forced update closes every tracked activity
                    ZYUpgradeManager.store?.forEach { act ->
                        act.finish()
                    }

                } else {
                    if (appUpdateInfo.toast == true) {
                        ToastUtil.toast("取消升级")
                    }
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }

        }
    }
}
