/*
 * Process-wide singleton that schedules app upgrade checks with WorkManager, stores identity
 * values in the DataManager preferences store and exposes check and download states as LiveData.
 * init must run first, on the main process: it keeps the context, config and WorkManager, seeds
 * the store and registers process and activity lifecycle observers. When config.appSecret is
 * non-empty, going to the background cancels the unique "zy_upgrade_work" job, and returning to
 * the foreground re-enqueues it if autoCheck is on. checkUpgrade replaces any pending job and maps
 * its JSON output to AppUpdateInfo. The setters return the manager so calls can be chained.
 */
package com.peldebex.mobile.upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import com.peldebex.mobile.upgrade.config.AppDownloadState
import com.peldebex.mobile.upgrade.config.CheckVersionState
import com.peldebex.mobile.upgrade.config.ENV
import com.peldebex.mobile.upgrade.config.ZYUpgradeConfig
import com.peldebex.mobile.upgrade.db.UpgradeStateTableDatabase
import com.peldebex.mobile.upgrade.ext.GsonUtils
import com.peldebex.mobile.upgrade.utils.DataManager
import com.peldebex.mobile.upgrade.utils.LogHelp
import com.peldebex.mobile.upgrade.utils.ZYUpgradeUtils
import com.peldebex.mobile.upgrade.work.UpgradeWork
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holding a Context in an object field triggers the static-field-leak lint, which is suppressed
 * here.
 */
@SuppressLint("StaticFieldLeak")
object ZYUpgradeManager : LifecycleObserver {

    /**
     * Read by the state queries, which catch the failure and return INVALID if init has not set
     * it.
     */
    lateinit var context: Context

    lateinit var config: ZYUpgradeConfig

    private lateinit var workManager: WorkManager

    /**
     * Starts as the production host and is reassigned by init (native mode only) and by setEnv.
     */
    var MODULE_HOST = "https://api.service.example/"

    /**
     * Starts true, so the first ON_RESUME after launch starts no check. Only a resume that follows
     * an ON_STOP, which sets it false, can enqueue one.
     */
    var foreground = true

    fun init(context: Context, config: ZYUpgradeConfig = ZYUpgradeConfig.build {
        debugState { false }
    }) {
        // In any other process init returns here, so the lateinit fields stay unset there.
        if (!ZYUpgradeUtils.isMainProcess(context)) return
        // The observer is added before the try block, so lifecycle callbacks still arrive even if
        // a later step throws. They catch their own exceptions.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        try {
            this.context = context
            this.config = config
            this.workManager = WorkManager.getInstance(context)
            DataManager.init(this.context)
            // In Flutter mode the manifest lookup, store seeding and host selection are skipped,
            // so MODULE_HOST keeps its default or setEnv value.
            if (!config.flutter) {
                // 原生
                val metaData = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
                // Config values take precedence over manifest meta-data. If both are null, nothing
                // is written for that key.
                val appSecret = config.appSecret
                    ?: metaData?.getString("com.peldebex.upgrade.ZY_UPGRADE_KEY")
                val channel = config.channel
                    ?: metaData?.getString("com.peldebex.upgrade.ZY_UPGRADE_CHANNEL")
                // Unlike the secret and channel, a null userId, phone or tag is stored as an empty
                // string, which overwrites any earlier value.
                val userId = config.userId ?: ""
                val phone = config.phone ?: ""
                val tag = config.tag ?: ""
                // These writes run on a background coroutine and may still be in progress when
                // init returns.
                GlobalScope.launch {
                    appSecret?.let {
                        DataManager.setValue(appSecretKey, it)
                    }
                    channel?.let {
                        DataManager.setValue(channelKey, it)
                    }
                    DataManager.setValue(userIdKey, userId)
                    DataManager.setValue(phoneKey, phone)
                    DataManager.setValue(tagKey, tag)
                }
                MODULE_HOST = when (config.env) {
                    ENV.QA -> "http://api.qa.service.example/"
                    ENV.PRE -> "https://api.pre.service.example/"
                    ENV.PROD -> "https://api.service.example/"
                }
            }
            // Activity tracking only takes effect when the supplied context is an Application.
            registerActivity()
        } catch (e: Exception) {
            // Any failure leaves the fields after the failing step unset, and only a log line is
            // written.
            LogHelp.e(msg = "初始化失败")
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        LogHelp.d("ZYUpgradeManager", "ON_STOP")
        foreground = false
        try {
            // This reads config.appSecret only, so a secret supplied solely through meta-data or
            // setAppSecret does not cause the cancel.
            if (!TextUtils.isEmpty(this.config.appSecret)) {
                // The name matches the unique name used in checkUpgrade, so the pending delayed
                // check is dropped.
                this.workManager.cancelUniqueWork("zy_upgrade_work")
            }
        } catch (e: Exception) {
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    private fun onAppForeground() {
        LogHelp.d("ZYUpgradeManager", "ON_RESUME")
        try {
            if (!TextUtils.isEmpty(this.config.appSecret)) {
                // Example: launch leaves foreground true, so no check runs. Background sets it
                // false, so the next resume enqueues a check with autoCheck on.
                if (this.config.autoCheck && !foreground) {
                    checkUpgrade()
                }
            }
        } catch (e: Exception) {
        }
        // Set only after the test, so the test sees the state from before this resume.
        foreground = true
    }

    private fun registerActivity() {
        (context as? Application)?.let { application ->
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The store holds every live activity in creation order, so the top is the most
                // recently created one.
                store.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                store.remove(activity)
            }
        }

    val store: Stack<Activity> = Stack()

    /**
     * Returns null if scheduling throws, for example when init never ran. Otherwise it returns
     * LiveData tied to this request.
     */
    @JvmStatic
    fun checkUpgrade(debugState: Boolean = false): LiveData<AppUpdateInfo?>? {
        try {
            val workRequest = OneTimeWorkRequest.Builder(UpgradeWork::class.java)
                .setInitialDelay(if (debugState) 0L else this.config.delay.toLong(), TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(
                    Data.Builder()
                        .also { it.putBoolean("toast", debugState) }
                        .build()
                )
                .addTag("zy_upgrade_work")
                .build()
            // REPLACE cancels any job with this name that is still pending or running. Calling
            // again during the delay restarts the countdown.
            this.workManager.enqueueUniqueWork(
                "zy_upgrade_work",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
            // Emits null while the job is enqueued or running, and also if it fails or is
            // cancelled. A value is emitted only after SUCCEEDED with an "AppUpdateInfo" JSON
            // output.
            return this.workManager.getWorkInfoByIdLiveData(workRequest.id).map { workInfo ->
                if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                    workInfo.let {
                        it.outputData.getString("AppUpdateInfo")?.let { r ->
                            return@map GsonUtils.INSTANCE.getINSTANCE()
                                .fromJson(r, AppUpdateInfo::class.java)
                        }
                    }
                }
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun setAppSecret(appSecret: String?): ZYUpgradeManager {
        // The secret itself is never logged.
        LogHelp.d("ZYUpgradeManager", "appSecret:***")
        GlobalScope.launch {
            // A null argument leaves the stored value unchanged. The write completes
            // asynchronously after this method returns.
            appSecret?.let {
                DataManager.setValue(appSecretKey, it)
            }
        }
        return this
    }

    @JvmStatic
    fun setChannel(channel: String?): ZYUpgradeManager {
        GlobalScope.launch {
            channel?.let {
                DataManager.setValue(channelKey, it)
            }
        }
        return this
    }

    @JvmStatic
    fun setDebug(debug: Boolean = false): ZYUpgradeManager {
        // This mutates the same config object passed to init, and it throws if init has not set
        // config.
        this.config.debugState = debug
        return this
    }

    @JvmStatic
    fun setEnv(env: ENV? = ENV.PROD): ZYUpgradeManager {
        // Null and PROD both select the production host. Unlike init, this also applies in Flutter
        // mode.
        MODULE_HOST = when (env) {
            ENV.PRE -> "https://api.pre.service.example/"
            ENV.QA -> "http://api.qa.service.example/"
            else -> "https://api.service.example/"
        }
        return this
    }

    @JvmStatic
    fun setUserId(userId: String?): ZYUpgradeManager {
        GlobalScope.launch {
            userId?.let {
                DataManager.setValue(userIdKey, it)
            }
        }
        return this
    }

    @JvmStatic
    fun setPhone(phone: String?): ZYUpgradeManager {
        GlobalScope.launch {
            phone?.let {
                DataManager.setValue(phoneKey, it)
            }
        }
        return this
    }

    @JvmStatic
    fun setTag(tag: String?): ZYUpgradeManager {
        GlobalScope.launch {
            tag?.let {
                DataManager.setValue(tagKey, it)
            }
        }
        return this
    }

    @JvmStatic
    fun setHeaders(headers: Map<String, String>): ZYUpgradeManager {
        this.config.headers = headers
        return this
    }

    @JvmStatic
    fun setDayPrompt(dayPrompt: Boolean = false): ZYUpgradeManager {
        this.config.dayPrompt = dayPrompt
        return this
    }

    @JvmStatic
    fun upgradeCheckState(): LiveData<CheckVersionState> {
        try {
            // The installed versionName selects the state row, so states are reported per app
            // version.
            val versionName = context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                0
            ).versionName
            return UpgradeStateTableDatabase.getInstance(context.applicationContext)
                    .upgradeSateDao().queryCheckState(versionName).map {
                it?.let {
                    CheckVersionState.fromInt(it)
                } ?: CheckVersionState.INVALID
            }
        } catch (e: Exception) {
            // If the lookup fails, a fixed INVALID value is returned that never updates.
            return MutableLiveData(CheckVersionState.INVALID)
        }
    }

    @JvmStatic
    fun upgradeDownloadState(): LiveData<AppDownloadState> {
        try {
            val versionName = context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                0
            ).versionName

            return UpgradeStateTableDatabase.getInstance(context.applicationContext)
                    .upgradeSateDao().queryDownloadState(versionName).map {
                it?.let {
                    AppDownloadState.fromInt(it)
                } ?: AppDownloadState.INVALID
            }
        } catch (e: Exception) {
            return MutableLiveData(AppDownloadState.INVALID)
        }
    }

    /**
     * These are the preference keys that init and the setters write through DataManager.
     */
    val appSecretKey = stringPreferencesKey("appSecret")
    val channelKey = stringPreferencesKey("channel")
    val userIdKey = stringPreferencesKey("userId")
    val phoneKey = stringPreferencesKey("phone")
    val tagKey = stringPreferencesKey("tag")
}
