/*
 * Runs one background app-update check as a WorkManager job: it reads the installed version,
 * gathers stored identifiers and an optional location, queries the update service, and decides
 * whether and how to prompt the user. doWork drives the sequence. checkAppVersionRequest turns the
 * version fields and the location into request parameters, and requestCheckVersion wraps the
 * network call into an HttpResult. parseData then runs on the main thread and shows a toast, a
 * dialog over the top activity, or a host activity. Afterwards the check outcome is written to the
 * state table, and the adjusted update info is returned as JSON in the work output.
 */
package com.peldebex.mobile.upgrade.work

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.FragmentActivity
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import com.peldebex.mobile.upgrade.bean.BaseBean
import com.peldebex.mobile.upgrade.bean.Location
import com.peldebex.mobile.upgrade.checkupdate.AppUpdateHostActivity
import com.peldebex.mobile.upgrade.checkupdate.requestAppUpdateForResult
import com.peldebex.mobile.upgrade.config.CheckVersionState
import com.peldebex.mobile.upgrade.db.UpgradeStateTableDaoHelp
import com.peldebex.mobile.upgrade.ext.GsonUtils
import com.peldebex.mobile.upgrade.ext.toJson
import com.peldebex.mobile.upgrade.net.HttpManager
import com.peldebex.mobile.upgrade.utils.DataManager
import com.peldebex.mobile.upgrade.utils.LocationCallback
import com.peldebex.mobile.upgrade.utils.LogHelp
import com.peldebex.mobile.upgrade.utils.ToastUtil
import com.peldebex.mobile.upgrade.utils.ZYUpgradeUtils
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Des: Android OTA升级-CoroutineWorker
 */
internal class UpgradeWork(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Preference key holding a version string the user chose to skip; doWork compares it with the
     * server's version and, on an exact match, treats the response as having no update.
     */
    private val ignoreVersion = stringPreferencesKey("ignoreVersion") //忽略此版本号

    /**
     * Set at the start of doWork from the package info; checkAppVersionRequest and parseData read
     * these lateinit fields, so neither may run before doWork assigns them.
     */
    private lateinit var versionCode: String //当前版本号code
    private lateinit var versionName: String //当前版本号

    /**
     * Filled by checkAppVersionRequest through toString, so once it has run these hold the text
     * "null" rather than a null reference when no location is available.
     */
    private var longitude : String? = null  //经度
    private var latitude : String? = null //纬度
    private var addressInfo : String? = null //详细地址信息

    /**
     * Returns true when both instants format to the same text under the pattern, using the default
     * locale and time zone; with "yyyy-MM-dd", a timestamp from 23:50 yesterday gives false and
     * one from 08:00 today gives true. A zero timestamp, the never-reminded default, always gives
     * false.
     */
    @SuppressLint("SimpleDateFormat")
    private fun isThisTime(mills: Long, pattern: String): Boolean { //判断是不是某个时间
        if (mills == 0L) {
            return false
        }
        val date = Date(mills)
        val format = SimpleDateFormat(pattern)
        val newTime = format.format(date)
        val mDateTime = format.format(Date())
        return newTime == mDateTime
    }

    /**
     * Prefers the toast engine configured on ZYUpgradeManager and falls back to ToastUtil only
     * when none is set.
     */
    private fun toast(message:String){
        if (ZYUpgradeManager.config.toastEngine == null) {
            ToastUtil.toast(message)
        }else{
            ZYUpgradeManager.config.toastEngine?.toast(message)
        }
    }

    /**
     * Any exception, including from the package lookup or parseData, is caught below; it records
     * APP_CHECK_FAILURE and ends the work as failed rather than asking WorkManager to retry.
     */
    override suspend fun doWork(): Result {
        LogHelp.d("UpgradeWork","开始执行任务")
        return try {
            val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            // These must be assigned before checkAppVersionRequest, which sends them, and before
            // parseData, which keys the daily reminder time on versionName.
            versionName = packageInfo.versionName
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
            LogHelp.d("UpgradeWork","当前版本号：${versionName},${versionCode}")

            // The input flag marks a check where feedback is wanted; it defaults to false and
            // replaces whatever toast value the server sent.
            val toast = inputData.getBoolean("toast",false)
            LogHelp.d("UpgradeWork","是否开启toast提示：${toast}")

            val resultRequest = checkAppVersionRequest() //检测版本

            when(resultRequest){
                is HttpResult.Success ->{
                    val appVersionResp = resultRequest.data
                    // getValue may return no flow, in which case the ignored version is null and
                    // never matches a server version.
                    val newVersion = DataManager.getValue(ignoreVersion)?.first()
                    var newAppUpdateBean = if (appVersionResp.version == newVersion) {//如果当前想要设置忽略版本，传递进来直接处理成triggerUpdate=false
                        appVersionResp.copy(triggerUpdate = false)
                    } else appVersionResp
                    newAppUpdateBean = newAppUpdateBean.copy(toast = toast)

                    LogHelp.d("UpgradeWork","请求成功 parseData before")
                    // parseData is called before the state is stored; if it throws, the catch
                    // below records APP_CHECK_FAILURE instead of the computed state.
                    parseData(newAppUpdateBean)
                    LogHelp.d("UpgradeWork","请求成功 parseData after")

                    // Only releaseStatus 2, 3 or 4 with triggerUpdate true is stored as APP_HAS_NEW.
                    // Every other combination is stored as APP_IS_NEW.
                    val responseState = if (newAppUpdateBean.triggerUpdate == true){
                        if (newAppUpdateBean.releaseStatus == 2 || newAppUpdateBean.releaseStatus == 3 || newAppUpdateBean.releaseStatus == 4) CheckVersionState.APP_HAS_NEW.state
                        else CheckVersionState.APP_IS_NEW.state
                    }else{
                        CheckVersionState.APP_IS_NEW.state
                    }
                    UpgradeStateTableDaoHelp.insertOrUpdateCheckState(applicationContext,responseState)

                    // The output carries the adjusted bean, so an observer of this work sees
                    // triggerUpdate false for an ignored version and the input toast flag, not the
                    // raw server values.
                    Result.success(Data.Builder().putString("AppUpdateInfo", newAppUpdateBean.toJson()).build())
                }

                is HttpResult.Error ->{
                    // A failed request and a thrown exception both record APP_CHECK_FAILURE, so
                    // readers of the state table cannot tell them apart.
                    UpgradeStateTableDaoHelp.insertOrUpdateCheckState(applicationContext, CheckVersionState.APP_CHECK_FAILURE.state)
                    Result.failure()
                }
            }
        }catch (e: Exception){
            UpgradeStateTableDaoHelp.insertOrUpdateCheckState(applicationContext, CheckVersionState.APP_CHECK_FAILURE.state)
            Result.failure()
        }
    }

    /**
     * 请求接口检查版本
     */
    private suspend fun checkAppVersionRequest() : HttpResult<AppUpdateInfo> {
        // Each stored setting is read as the first value of its flow; a missing flow gives null,
        // which the map below sends as the text "null".
        val app_secret = DataManager.getValue(ZYUpgradeManager.appSecretKey)?.first()
        val channel = DataManager.getValue(ZYUpgradeManager.channelKey)?.first()
        val userId = DataManager.getValue(ZYUpgradeManager.userIdKey)?.first()
        val phone = DataManager.getValue(ZYUpgradeManager.phoneKey)?.first()
        val vTag = DataManager.getValue(ZYUpgradeManager.tagKey)?.first()
        val sign = ZYUpgradeUtils.getCertificateSHA256Fingerprint(applicationContext)

        // Suspends until the location engine answers; without an engine it returns an empty
        // Location at once.
        val location = requestLocation() //请求定位信息
        addressInfo = location?.addressInfo.toString()
        latitude = location?.latitude.toString()
        longitude = location?.longitude.toString()

        LogHelp.d("UpgradeWork","appSecret set:${app_secret != null}")
        // Every value is stringified here, so no parameter is ever omitted; versionName and
        // versionCode come from doWork, and systemType is fixed.
        val params = mapOf(
            "appSecret" to app_secret.toString(),
            "channel" to channel.toString(),
            "phone" to phone.toString(),
            "appVersion" to versionName.toString(),
            "appVersionCode" to versionCode.toString(),
            "systemType" to "android",
            "systemVersion" to Build.VERSION.RELEASE.toString(),
            "location" to addressInfo.toString(),
            "latitude" to latitude.toString(),
            "longitude" to longitude.toString(),
            "userId" to userId.toString(),
            "vTag" to vTag.toString(),  //标签
            "sign" to sign.toString()
        )
        return requestCheckVersion(params)
    }

    /**
     * 处理升级信息数据
     * @param appUpdateInfo AppUpdateInfo 升级信息数据体
     */
    private suspend fun parseData(appUpdateInfo: AppUpdateInfo) = withContext(Dispatchers.Main) {
        // Runs on the main dispatcher because it shows toasts and dialogs and starts activities.
        // Decisions go in order: a triggerUpdate that is not true ends with an optional up-to-date
        // toast, releaseStatus picks the branch, a daily reminder gate follows, and the configured
        // presentation mode comes last.
        LogHelp.d("UpgradeWork","是否需要toast提示：${appUpdateInfo.toJson()}")
        if (appUpdateInfo.triggerUpdate != true) {
            LogHelp.d("UpgradeWork","已是最新版本triggerUpdate false")
            if (appUpdateInfo.toast==true){
                toast("已是最新版本")
            }
            return@withContext
        }
        // Status 2 or 3 yields the last reminder time or null, and status 4 yields null; a null
        // result skips the daily gate below. Example: status 3, not forced, no toast, never
        // reminded gives 0L, which passes the gate and is then replaced with the current time.
        val lastRemindTime = when (appUpdateInfo.releaseStatus) {
            2,3 -> {  //有新版本
                LogHelp.d("UpgradeWork","releaseStatus值：${appUpdateInfo.releaseStatus}")
                // With toast set, the prompt appears at once, bypassing the daily gate and the
                // flutter/useDialog choice.
                if (appUpdateInfo.toast==true){
                    LogHelp.d("UpgradeWork","toast值：${appUpdateInfo.toast}")
                    // The top of ZYUpgradeManager.store decides the UI: a FragmentActivity hosts
                    // the dialog directly, and anything else falls back to starting
                    // AppUpdateHostActivity.
                    val top = ZYUpgradeManager.store.peek()
                    if (top is FragmentActivity) {
                        val result = requestAppUpdateForResult(top, appUpdateInfo)
                        if (!result) { //返回false表示点击的拒绝
                            //则按钮属于强制更新的情况，点击取消则在此close所有打开的界面
                            if (appUpdateInfo.isForce) {
                                // Finishing every tracked activity closes the app's open screens
                                // when a forced update is declined.
                                ZYUpgradeManager.store.forEach {
                                    it.finish()
                                }
                            }
                            if (appUpdateInfo.toast==true){
                                toast("取消升级")
                            }
                            return@withContext
                        }
                    }else{
                        LogHelp.d("UpgradeWork","非FragmentActivity")
                        val transition = ActivityOptionsCompat.makeCustomAnimation(applicationContext, android.R.anim.fade_in, android.R.anim.fade_out)
                        //如果是非FragmentActivity
                        val intent = Intent(applicationContext,
                            AppUpdateHostActivity::class.java)
                        intent.putExtra("AppUpdateInfo", appUpdateInfo)
                        // NEW_TASK is needed because the start comes from the application context
                        // rather than an activity; CLEAR_TOP clears any activities above an
                        // existing host instance in the task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ContextCompat.startActivity(applicationContext, intent, transition.toBundle())
                    }
                    return@withContext
                }else{
                    //强更时不判断当日是否已弹出过
                    if (appUpdateInfo.isForce) null
                    else DataManager.getValue(
                        longPreferencesKey(
                            versionName + "_lastRemindTime"
                        )
                    )?.first() ?: 0L
                }
            }

            // Status 4 never records a reminder time, so without toast it always reaches the
            // presentation step, whatever reminders were shown earlier that day.
            4 -> {  //需要强制更新
                if (appUpdateInfo.toast==true){
                    LogHelp.d("UpgradeWork","toast值：${appUpdateInfo.toast}")
                    val top = ZYUpgradeManager.store.peek()
                    if (top is FragmentActivity) {
                        val result = requestAppUpdateForResult(top, appUpdateInfo)
                        if (!result) { //返回false表示点击的拒绝
                            if (appUpdateInfo.isForce) {
                                ZYUpgradeManager.store.forEach {
                                    it.finish()
                                }
                            }
                            if (appUpdateInfo.toast){
                                toast("取消升级")
                            }
                        }
                    }
                    return@withContext
                }
                null //强更不做记录时间
            }

            else -> { //已是最新版本
                // Status 1 and any status not listed above are treated as up to date.
                LogHelp.d("UpgradeWork","已是最新版本releaseStatus 1")
                if (appUpdateInfo.toast==true){
                    toast("已是最新版本")
                }
                return@withContext
            }
        }
        // The stored time is keyed on the installed versionName plus "_lastRemindTime", so
        // different offered versions on the same day share one time. The gate returns only when
        // dayPrompt is enabled; otherwise the prompt shows again and the time is overwritten with
        // now.
        if (lastRemindTime != null) {
            val isToday = isThisTime(lastRemindTime, "yyyy-MM-dd")
            LogHelp.d("UpgradeWork","今日是否已经弹出过：$isToday")
            if (isToday && ZYUpgradeManager.config.dayPrompt) {
                return@withContext
            }

            //保存当前时间
            DataManager.setValue(longPreferencesKey(versionName + "_lastRemindTime"),Date().time)
        }
        // When neither flutter nor useDialog is set, the host activity is started even over a
        // FragmentActivity; otherwise the dialog path below is tried.
        val flutter = ZYUpgradeManager.config.flutter
        LogHelp.d("UpgradeWork","是否flutter模式：$flutter")
        if (!flutter && !ZYUpgradeManager.config.useDialog){ //非flutter模式
            LogHelp.d("UpgradeWork","非flutter版本")
            val transition = ActivityOptionsCompat.makeCustomAnimation(applicationContext, android.R.anim.fade_in, android.R.anim.fade_out)
            val intent =
                Intent(applicationContext, AppUpdateHostActivity::class.java)
            intent.putExtra("AppUpdateInfo", appUpdateInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            ContextCompat.startActivity(applicationContext,intent,transition.toBundle()) //直接拉起Activity方式
            return@withContext
        }
        val topActivity = ZYUpgradeManager.store.peek()
        val isFragmentActivity = topActivity is FragmentActivity
        LogHelp.d("UpgradeWork","是否FragmentActivity：$isFragmentActivity")
        if (isFragmentActivity) {
            val result = requestAppUpdateForResult(topActivity as FragmentActivity,appUpdateInfo) //对应参数版本更新
            // True means the user did not decline, and nothing more is done here.
            if (!result) { //返回false表示点击的拒绝
                //则按钮属于强制更新的情况，点击取消则在此close所有打开的界面
                if (appUpdateInfo.isForce) {
                    ZYUpgradeManager.store.forEach {
                        it.finish()
                    }
                }
                if (appUpdateInfo.toast==true){
                    toast("取消升级")
                }
            }
        } else {
            LogHelp.d("UpgradeWork","非FragmentActivity")
            //如果是非FragmentActivity
            val transition = ActivityOptionsCompat.makeCustomAnimation(applicationContext, android.R.anim.fade_in, android.R.anim.fade_out)
            val intent =  Intent(applicationContext, AppUpdateHostActivity::class.java)
            intent.putExtra("AppUpdateInfo", appUpdateInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            ContextCompat.startActivity(applicationContext,intent,transition.toBundle())
        }
    }

    /**
     * 请求网络检查升级信息
     * @return HttpResult<AppUpdateInfo> 检查结果
     */
    private suspend fun requestCheckVersion(params : Map<String,String>): HttpResult<AppUpdateInfo> {
        // Builds two request forms: the default HttpManager.get takes the base URL and the map,
        // while a configured zyHttpEngine receives the full URL, with the query string from
        // converMap2String, plus the configured headers.
        return try {
            val url = ZYUpgradeManager.MODULE_HOST+"api/ferris/0.1/check?"+HttpManager.converMap2String(params)
            val response = if (ZYUpgradeManager.config.zyHttpEngine == null) {
                val result = HttpManager.get(ZYUpgradeManager.MODULE_HOST+"api/ferris/0.1/check",params)
                LogHelp.d("UpgradeWork", "接口请求结果：$result")
                // The TypeToken keeps the generic BaseBean<AppUpdateInfo> type for Gson; a null
                // body becomes Error below, and a parse exception becomes Error in the catch.
                val body: BaseBean<AppUpdateInfo>? = GsonUtils.INSTANCE.getINSTANCE().fromJson(result, object : TypeToken<BaseBean<AppUpdateInfo>>() {}.type)
                body
            } else {
                //具体能以新的方式请求
                ZYUpgradeManager.config.zyHttpEngine?.get(url, ZYUpgradeManager.config.headers)
            }
            LogHelp.d("UpgradeWork", "接口请求结果：${response.toJson()}")
            // Success requires a non-null body with ok set; otherwise the server's error message
            // is used, or a fixed fallback text when it is absent.
            if (response != null && response.ok) {
                val value = response.result
                HttpResult.Success(value)
            } else {
                HttpResult.Error(Exception(response?.error?.message
                    ?: "Cannot open Http Get"))
            }
        }catch (e:Exception){
            // The original exception is only printed; callers see a generic Error, and doWork then
            // records APP_CHECK_FAILURE.
            e.printStackTrace()
            HttpResult.Error(Exception("Cannot open HttpURLConnection"))
        }
    }

    /**
     * 请求系统定位信息
     * @return Location? 定位信息
     */
    private suspend fun requestLocation(): com.peldebex.mobile.upgrade.bean.Location? = suspendCoroutine { continuation ->
        try {
            // The coroutine stays suspended until the engine calls onLocationResult; each value
            // the callback delivers may be null and is passed through unchanged.
            if (ZYUpgradeManager.config.locationEngine != null) {
                ZYUpgradeManager.config.locationEngine?.location(object : LocationCallback {
                    override fun onLocationResult(latitude: Double?, longitude: Double?, addressInfo: String?) {
                        val result = com.peldebex.mobile.upgrade.bean.Location(latitude, longitude,addressInfo)
                        continuation.resume(result)
                    }
                })
            }else{
                val location = com.peldebex.mobile.upgrade.bean.Location(null, null,null)
                continuation.resume(location)
            }
        }catch (e:Exception){
            e.printStackTrace()
            val location = com.peldebex.mobile.upgrade.bean.Location(null, null,null)
            continuation.resume(location)
        }
    }
}
