/*
 * Shows an app-update prompt built from an AppUpdateInfo and, once confirmed, downloads the APK
 * through DownloadManager, checks its MD5 and hands it to ApkInstaller. Confirming runs
 * startDownload, which reuses a previously downloaded file whose MD5 matches or else calls
 * doDownload to enqueue a request into the app's external Downloads directory. A ContentObserver
 * on the downloads provider drives the progress bar, and a BroadcastReceiver for
 * ACTION_DOWNLOAD_COMPLETE installs or reports failure. Both use downloadReference to pick their
 * row and are released in onDestroy. Each download outcome is saved through
 * UpgradeStateTableDaoHelp, and dialog events go to the configured dialogLifecycleObserver.
 */
package com.peldebex.mobile.upgrade.checkupdate

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.DialogFragment
import com.peldebex.mobile.upgrade.R
import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.apkinstall.ApkInstaller
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import com.peldebex.mobile.upgrade.config.AppDownloadState
import com.peldebex.mobile.upgrade.db.UpgradeStateTableDaoHelp
import com.peldebex.mobile.upgrade.ext.setOnSingleClickListener
import com.peldebex.mobile.upgrade.utils.DataManager
import com.peldebex.mobile.upgrade.utils.FileUtils
import com.peldebex.mobile.upgrade.utils.LifeState
import com.peldebex.mobile.upgrade.utils.LogHelp
import com.peldebex.mobile.upgrade.utils.ToastUtil
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 手机应用升级弹框
 */
class AppUpdateDialogFragment : DialogFragment() {

    private var mobileUpgradeDialogTitle: TextView? = null

    private var mobileUpgradeDialogVersion: TextView? = null
    private var mobileUpgradeDialogContent: TextView? = null
    /**
     * Hidden for forced updates. When visible, its checked state decides what the cancel handler
     * writes to the ignoreVersion preference.
     */
    internal var mobileUpgradeDialogIgnoreVersion: CheckBox? = null
    private var mobileUpgradeDialogBtnLayout: LinearLayout? = null
    private var mobileUpgradeDialogCancel: TextView? = null
    private var mobileUpgradeDialogSure: TextView? = null

    private var downloadProgressLayout: LinearLayout? = null
    internal var mobileUpgradeProgressBar: ProgressBar? = null
    internal var mobileUpgradeDownloadProgressTv: TextView? = null

    /**
     * Replaced in onViewCreated by the Parcelable in arguments, so a value set earlier through
     * resetAppUpdateInfo is overwritten once the view exists. It becomes null if no arguments were
     * supplied.
     */
    internal var appUpdateInfo: AppUpdateInfo? = null
    private var listener: RequestUpdateListener? = null
    /**
     * Set after registerReceiver and cleared wherever the receiver is unregistered, so onDestroy
     * unregisters only a receiver that is still registered. Unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    /**
     * Holds the observer currently registered by downloadProgress, so a new registration first
     * removes the old one and onDestroy can remove the last one.
     */
    private var progressObserver: ContentObserver? = null

    /**
     * Can be called repeatedly. The field is cleared even when no activity is attached to
     * unregister with.
     */
    private fun unregisterProgressObserver() {
        progressObserver?.let { activity?.contentResolver?.unregisterContentObserver(it) }
        progressObserver = null
    }

    companion object {
        /**
         * Stores the info under the "appUpdateInfo" key, the same key onViewCreated reads. Values
         * kept in fragment arguments survive the fragment being recreated.
         */
        fun newInstance(
            appUpdateInfo: AppUpdateInfo
        ): AppUpdateDialogFragment {
            val args = Bundle()
            args.putParcelable("appUpdateInfo", appUpdateInfo)
            val fragment = AppUpdateDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZYUpgradeManager.config.dialogLifecycleObserver?.observerWithState(LifeState.ON_CREATE)
        // setStyle only takes effect before the dialog is created, so it has to run here rather
        // than later in the lifecycle.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mobile_upgrade_dialog_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both download listeners are removed here, so progress and completion callbacks stop
        // reaching this fragment once it is destroyed.
        unregisterProgressObserver()
        if (receiverRegistered) {
            activity?.unregisterReceiver(broadcastReceiver)
            receiverRegistered = false
        }
        ZYUpgradeManager.config.dialogLifecycleObserver?.observerWithState(LifeState.ON_DESTROY)
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches no longer close the dialog. It closes only through the
        // cancel button.
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val d = wm?.defaultDisplay
        val dm = DisplayMetrics()
        d?.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        var w = resources.getDimensionPixelSize(R.dimen.mobile_upgrade_dialog_width) //default
        var h = WindowManager.LayoutParams.WRAP_CONTENT
        // Height is a percentage of the screen, capped at 100. For example, weight 60 on a 2000 px
        // tall screen gives h = 1200, and without a weight the height wraps its content.
        if (ZYUpgradeManager.config.weight > 0) {
            val weight = minOf(ZYUpgradeManager.config.weight, 100)
            h = (height * (weight.toFloat() / 100)).toInt()
        }
        // A margin overrides the dimension resource. For example, widthMargin 40 on a 1080 px wide
        // screen gives w = 1000.
        if (ZYUpgradeManager.config.widthMargin > 0) {
            w = width - ZYUpgradeManager.config.widthMargin * 2
        }
        dialog?.window?.setLayout(w, h)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mobileUpgradeDialogTitle = view.findViewById(R.id.mobile_upgrade_dialog_title)
        mobileUpgradeDialogVersion = view.findViewById(R.id.mobile_upgrade_dialog_version)
        mobileUpgradeDialogContent = view.findViewById(R.id.mobile_upgrade_dialog_content)
        mobileUpgradeDialogIgnoreVersion = view.findViewById(R.id.mobile_upgrade_dialog_ignore_version)
        mobileUpgradeDialogBtnLayout = view.findViewById(R.id.mobile_upgrade_dialog_btn_layout)
        mobileUpgradeDialogCancel = view.findViewById(R.id.mobile_upgrade_dialog_cancel)
        mobileUpgradeDialogSure = view.findViewById(R.id.mobile_upgrade_dialog_sure)

        downloadProgressLayout = view.findViewById(R.id.download_progress_layout)
        mobileUpgradeProgressBar = view.findViewById(R.id.mobile_upgrade_progress_bar)
        mobileUpgradeDownloadProgressTv = view.findViewById(R.id.mobile_upgrade_download_progress_tv)

        appUpdateInfo =
            arguments?.getParcelable("appUpdateInfo")

        mobileUpgradeDialogVersion?.text = "（V" + appUpdateInfo?.version + '）'
        mobileUpgradeDialogContent?.text = appUpdateInfo?.updateContent

        // A forced update leaves the confirm button as the only action, because the dialog is also
        // not cancelable.
        if (appUpdateInfo?.isForce == true) {
            mobileUpgradeDialogIgnoreVersion?.visibility = View.GONE
            mobileUpgradeDialogCancel?.visibility = View.GONE
        }

        mobileUpgradeDialogCancel?.setOnSingleClickListener {
            ZYUpgradeManager.config.dialogLifecycleObserver?.observerWithState(LifeState.ON_CANCEL)
            val isChecked =
                mobileUpgradeDialogIgnoreVersion?.isChecked ?: false //fault-tolerant
            // 忽略版本: in GlobalScope, as AppUpdateDialog does; the dialog closing next would cancel its own scope
            // and with it the write.
            GlobalScope.launch {
                // An unchecked box writes an empty string, which replaces any version ignored
                // earlier. isChecked is read before launching, so the write does not depend on the
                // view.
                DataManager.setValue(
                    stringPreferencesKey("ignoreVersion"),
                    if (isChecked) appUpdateInfo?.version.toString() else ""
                )
            }
            listener?.onRequest(false)
            // dismissAllowingStateLoss does not throw when the host state is already saved, which
            // plain dismiss would.
            dismissAllowingStateLoss()
        }

        mobileUpgradeDialogSure?.setOnSingleClickListener {
            ZYUpgradeManager.config.dialogLifecycleObserver?.observerWithState(LifeState.ON_OK)
            // The dialog is not dismissed. It stays open and switches to the progress layout while
            // the download runs.
            startDownload()
        }
    }

    /**
     * Returns this so it can be chained with setListener. The value lasts only until onViewCreated
     * reloads it from arguments.
     */
    fun resetAppUpdateInfo(appUpdateInfo: AppUpdateInfo): AppUpdateDialogFragment {
        this.appUpdateInfo = appUpdateInfo
        return this
    }

    fun setListener(listener: RequestUpdateListener): AppUpdateDialogFragment {
        this.listener = listener
        return this
    }

    /**
     * DownloadManager id of the enqueued APK, with -1 meaning none. It is reset by startDownload,
     * by failures and by an MD5 mismatch. The progress observer uses it as its query filter, and
     * the receiver matches it against the broadcast id.
     */
    var downloadReference: Long = -1

    /**
     * 下载
     */
    private fun doDownload(
        url: Uri,
        filename: String,
        description: String = "示例APP下载更新",
        title: String = "示例APP"
    ) {
        LogHelp.d("AppUpdateDialogFragment", "开始下载")
        // The non-null cast throws when no activity is attached. That exception reaches
        // startDownload's catch and is reported as a download failure.
        val downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // With an existing id, the current DownloadManager row decides the outcome: install on
        // success, reset on failure, or just a toast while the download is still running.
        if (downloadReference >= 0) {
            LogHelp.d("AppUpdateDialogFragment", "开始下载：downloadReference >= 0")
            val cursor =
                downloadManager.query(DownloadManager.Query().setFilterById(downloadReference))
            if (cursor.moveToNext()) {
                when (val status =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        updateUpgradeState(AppDownloadState.APP_DOWNLOAD_SUCCESS)
                        val uriString =
                            cursor.getUri(DownloadManager.COLUMN_LOCAL_URI)
                        // COLUMN_LOCAL_URI holds a file URI, and only its path is used to open the
                        // downloaded APK.
                        val file = File(uriString.path)
                        installApk(file)
                        viewHideShow(false)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                        //重新下载
                        LogHelp.d("AppUpdateDialogFragment", "开始下载STATUS_FAILED")
                        downloadReference = -1
                        viewHideShow(false)
                        ToastUtil.toast("文件下载失败...")
                    }
                    else -> {
                        updateUpgradeState(AppDownloadState.APP_DOWNLOAD_RUNNING)
                        LogHelp.d("AppUpdateDialogFragment", "开始下载else")
                        ToastUtil.toast("正在下载中...")
                    }
                }
            } else {
                LogHelp.d("AppUpdateDialogFragment", "开始下载：downloadReference = -1")
                downloadReference = -1
                updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                viewHideShow(false)
                ToastUtil.toast("文件下载失败...")
            }
        } else {
            LogHelp.d("AppUpdateDialogFragment", "开始下载：downloadReference <0 ")
            // The destination matches the path startDownload checks, so a finished file is found
            // and reused on the next attempt. Any headers from the config are sent with the
            // request.
            val request = DownloadManager.Request(url)
            request.apply {
                //设置下载的描述
                setDescription(description)
                //设置下载的标题
                setTitle(title)
                //应用的外部文件目录
                setDestinationInExternalFilesDir(
                    context,
                    Environment.DIRECTORY_DOWNLOADS,
                    filename
                )
                setMimeType("application/vnd.android.package-archive")
                ZYUpgradeManager.config.headers?.forEach {
                    addRequestHeader(it.key, it.value)
                }
            }

            //加入下载队列
            downloadReference = downloadManager.enqueue(request)
            //注册广播，监听下载完成状态
            activity?.registerReceiver(
                broadcastReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
            // The flag is set even when activity is null and nothing was registered.
            receiverRegistered = true
        }
    }

    /**
     * 下载进度监听
     */
    private fun downloadProgress() {
        // It is called from startDownload on the main dispatcher, so Handler() binds to the main
        // looper and onChange can update views directly.
        Log.d("AppUpdateDialogFragment", "下载进度监听")
        val downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        unregisterProgressObserver()
        activity?.contentResolver?.registerContentObserver(
            Uri.parse("content://downloads/my_downloads"), true,
            object : ContentObserver(Handler()) {
                @SuppressLint("SetTextI18n")
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    // Slots hold the downloaded bytes, the total bytes and the status, in that
                    // order.
                    val progress = intArrayOf(-1, -1, 0)
                    val query = DownloadManager.Query().setFilterById(downloadReference)
                    var cursor: Cursor? = null
                    try {
                        cursor = downloadManager?.query(query)
                        // Before enqueue, downloadReference is -1 and matches no row, so early
                        // changes return here. The finally block still closes any cursor that was
                        // opened.
                        if (cursor == null || !cursor.moveToFirst()) {
                            return
                        }
                        progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(
                            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                        ))
                        progress[1] =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        progress[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // For example, 5242880 of 10485760 bytes gives 0.5, which shows as 50 on
                        // the bar and "50%" in the text.
                        val pro = progress[0].toFloat() / progress[1]
                        // The observer removes itself once the ratio reaches exactly 1.
                        // progressObserver still points to it, so a later
                        // unregisterProgressObserver call repeats the removal.
                        if (pro == 1f) {
                            activity?.contentResolver?.unregisterContentObserver(this)
                        }
                        mobileUpgradeProgressBar?.progress = (pro * 100).toInt()
                        mobileUpgradeDownloadProgressTv?.text = (pro * 100).toInt().toString() + "%"
                    } finally {
                        if (cursor != null) {
                            cursor.close()
                        }
                    }
                }
            }.also { progressObserver = it })
    }

    /**
     * 下载完成广播
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // The action and id checks skip broadcasts for any other download that finishes.
            if (intent.isActionDownloadComplete()) {
                if (intent.getDownloadId() == downloadReference) {
                    // The receiver unregisters itself through the broadcast context and clears the
                    // flag, so onDestroy does not unregister it a second time.
                    context.unregisterReceiver(this)
                    receiverRegistered = false
                    //完成下载
                    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadReference)
                    // use closes the cursor on every path. The status is read with the
                    // Cursor.getInt(String) extension defined at the end of this file.
                    downloadManager?.query(query)?.use { data ->
                        if (data.moveToNext()) {
                            when (val status =
                                data.getInt(DownloadManager.COLUMN_STATUS)) {
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    val uriString =
                                        data.getUri(DownloadManager.COLUMN_LOCAL_URI)
                                    val file = File(uriString.path)
                                    installApk(file)
                                    viewHideShow(false)
                                    updateUpgradeState(AppDownloadState.APP_DOWNLOAD_SUCCESS)
                                }
                                DownloadManager.STATUS_FAILED -> {
                                    updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                                    viewHideShow(false)
                                    ToastUtil.toast("文件下载失败...")
                                }
                                else -> {
                                    //do nothing
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 安装apk
     */
    private fun installApk(file: File) {
        //校验文件MD5是否一致
        if (FileUtils.fileToMD5(file) != appUpdateInfo?.fileMd5) {
            // A corrupt or mismatched file is deleted and the id is cleared, so the next confirm
            // enqueues a fresh download instead of re-reading this row.
            file.delete()
            downloadReference = -1
            ToastUtil.toast("文件下载损坏，请稍后重试")
            return
        }
        //触发安装
        activity?.run {
            // The activity is the installer's context. If the user refuses the install permission,
            // only a toast is shown.
            ApkInstaller.with(this).onInstallPermissionReject {
                ToastUtil.toast("未获取权限，无法安装")
            }
                .install(file)
        }
    }

    /**
     * Runs on the main thread inside GlobalScope, so closing the dialog does not cancel it. Any
     * exception falls through to the outer catch, which marks the download as failed.
     */
    private fun startDownload(): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                // The id is cleared first, so doDownload always enqueues a new request. The
                // observer is registered before the enqueue, so it sees the first progress change.
                downloadReference = -1
                viewHideShow(true)
                //下载进度监听
                downloadProgress()
                val applicationInfo = activity?.applicationContext?.applicationInfo
                // labelRes is 0 when the app label is a literal string rather than a resource, and
                // in that case the fixed fallback text is used.
                val stringId = applicationInfo?.labelRes ?: 0
                val appName = if (stringId == 0) {
                    "应用更新中..."
                } else {
                    resources.getString(stringId)
                }
                // Takes the text after the last slash of the URL. For example, a URL ending in
                // /files/app-release.apk gives app-release.apk, and any query string after that
                // slash stays in the name.
                val fileName = appUpdateInfo?.downloadUrl?.let { File(it).name }
                //判断此文件是否已下载完毕了，完毕了直接跳到安装页面
                try {
                    // The path is built the same way as doDownload's destination, so a finished
                    // earlier download is found here.
                    val fullPath = StringBuilder()
                        .append(context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path)
                        .append(File.separator)
                        .append(fileName).toString()
                    val file = File(fullPath)
                    // A matching file is installed at once and no download is made. A mismatched
                    // one is deleted before the new download is enqueued.
                    if (file.exists()) {
                        if (FileUtils.fileToMD5(file) != appUpdateInfo?.fileMd5) {
                            file.delete()
                        } else {
                            viewHideShow(false)
                            installApk(File(fullPath))
                            return@launch
                        }
                    }
                } catch (e: Exception) {
                    // Errors while checking for an existing file are only printed, and the code
                    // carries on to download.
                    e.printStackTrace()
                }
                doDownload(
                    Uri.parse(appUpdateInfo?.downloadUrl.toString()),
                    fileName.toString(),
                    "${appName}下载更新",
                    appName
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure restores the buttons, so the user can try again.
                updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                viewHideShow(false)
                ToastUtil.toast("下载出错了，请稍后重试")
            }
        }
    }

    /**
     * 修改下载状态
     */
    private fun updateUpgradeState(state: AppDownloadState) {
        // The state is skipped when no context is attached, since the DAO needs one.
        context?.run {
            UpgradeStateTableDaoHelp.insertOrUpdateDownloadState(this, state.state)
        }
    }

    /**
     * 下载按钮和下载进度显示控制
     */
    private fun viewHideShow(show: Boolean) {
        // Passing true hides the buttons and shows the progress layout. Passing false does the
        // reverse.
        mobileUpgradeDialogBtnLayout?.visibility = if (show) View.GONE else View.VISIBLE
        downloadProgressLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

}

fun Intent.isActionDownloadComplete(): Boolean {
    // Used by the receiver to filter its broadcasts.
    return this.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE
}

fun Intent.getDownloadId(): Long {
    // Returns -1 when the intent has no download id extra.
    return this.getLongExtra("extra_download_id", -1L)
}

private fun Intent.setDownloadId(downloadId: Long) {
    this.putExtra("extra_download_id", downloadId)
}

fun Cursor.getInt(columnName: String): Int {
    // Looks the column up by name on each call. A missing column gives index -1, which the cursor
    // rejects.
    return this.getInt(this.getColumnIndex(columnName))
}

/**
 * Returns a java.net.URI, not an android.net.Uri. Callers use only its path to build a File.
 */
fun Cursor.getUri(columnName: String): URI {
    // URI.create throws IllegalArgumentException if the stored string is not a valid URI.
    return URI.create(this.getString(this.getColumnIndex(columnName)))
}
