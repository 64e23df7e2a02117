/*
 * Records the check or download state of the running build's version off the main thread. Each
 * call launches its own coroutine on Dispatchers.IO and reads the installed versionName from
 * PackageManager. It then passes that name and the state to the matching DAO transaction. A null
 * context ends the coroutine without a write, and any exception is caught inside it.
 */
package com.peldebex.mobile.upgrade.db

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 描述：异步操作（注意activity退出后通过该Job取消）
 */

object UpgradeStateTableDaoHelp{


    /**
     * The returned Job completes once the transaction finishes, or at once if the context is null
     * or a step throws.
     */
    fun insertOrUpdateCheckState(context: Context?,checkState:Int): Job =
        GlobalScope.launch(Dispatchers.IO) {
            try {
                context?.let {
                    // Flag 0 requests no extra package details, since only versionName is read.
                    val version : String = context.applicationContext.packageManager.getPackageInfo(context.applicationContext.packageName,0).versionName
                    val upgradeSateDao = UpgradeStateTableDatabase.getInstance(context).upgradeSateDao()
                    upgradeSateDao.insertOrUpdateCheckState(version, checkState)
                }
            }catch (e:Exception){
                // failures are ignored
            }
        }

    fun insertOrUpdateDownloadState(context: Context?,downloadState:Int): Job =
        GlobalScope.launch(Dispatchers.IO) {
            try {
                context?.let {
                    val version : String = context.applicationContext.packageManager.getPackageInfo(
                        context.applicationContext.packageName,0).versionName
                    val upgradeSateDao = UpgradeStateTableDatabase.getInstance(context).upgradeSateDao()
                    upgradeSateDao.insertOrUpdateDownloadState(version, downloadState)
                }
            }catch (e:Exception){
                // failures are ignored
            }
        }
}
