/*
 * Shows an update prompt with the new version and release notes, then on confirm downloads the APK
 * through the system DownloadManager and installs it once its MD5 matches. Control runs from the
 * confirm click to startDownload, which swaps the buttons for a progress bar, registers a progress
 * observer and calls doDownload. doDownload either enqueues a new request and registers a
 * completion receiver, or, when a download id is already held, queries that download's status and
 * acts on it. downloadReference is the state shared by the click handler, the receiver and the
 * observer, and each of them filters on it. Each outcome is recorded through updateUpgradeState.
 */
package com.peldebex.mobile.upgrade.checkupdate

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.FragmentActivity

import com.peldebex.mobile.upgrade.R
import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.apkinstall.ApkInstaller
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import com.peldebex.mobile.upgrade.config.AppDownloadState
import com.peldebex.mobile.upgrade.db.UpgradeStateTableDaoHelp
import com.peldebex.mobile.upgrade.ext.setOnSingleClickListener
import com.peldebex.mobile.upgrade.utils.DataManager
import com.peldebex.mobile.upgrade.utils.FileUtils

import java.io.File
import java.net.URI
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The dialog cannot be dismissed from outside, so the cancel button, which closes it and reports
 * false to the listener, is the only path out.
 */
internal class AppUpdateDialog(context: Context) : Dialog(context) {
    private var mobileUpgradeDialogTitle: TextView? = null
    private var mobileUpgradeDialogVersion: TextView? = null
    private var mobileUpgradeDialogContent: TextView? = null
    private var mobileUpgradeDialogIgnoreVersion: CheckBox? = null
    private var mobileUpgradeDialogBtnLayout: LinearLayout? = null
    private var downloadProgressLayout: LinearLayout? = null

    private var mobileUpgradeDialogCancel: TextView? = null
    private var mobileUpgradeDialogSure: TextView? = null

    private var appUpdateInfo: AppUpdateInfo? = null

    /**
     * -1 means no queued download; any value of 0 or more is an id returned by enqueue. A second
     * confirm click with a held id checks that download instead of enqueuing another. Failure, a
     * missing row or an MD5 mismatch resets it to -1, so the next click starts a fresh download.
     */
    var downloadReference: Long = -1
    private var mobileUpgradeProgressBar: ProgressBar? = null
    private var mobileUpgradeDownloadProgressTv: TextView? = null
    private var listener: RequestUpdateListener? = null
    /**
     * Holds the last registered progress observer so that downloadProgress can unregister it
     * before adding another, and two observers never drive the same bar.
     */
    private var progressObserver: ContentObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mobile_upgrade_dialog_fragment)
        initView()
    }

    override fun onStart() {
        super.onStart()
        val window = window
        // A transparent window background removes the default dialog backdrop behind the layout.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Width comes from a dimension resource and height wraps the content. setCancelable(false)
        // blocks the back key and taps outside the dialog.
        val dm = context.resources.getDimensionPixelSize(R.dimen.mobile_upgrade_dialog_width)
        window?.setLayout(dm, ViewGroup.LayoutParams.WRAP_CONTENT)

        setCancelable(false)
    }

    /**
     * Runs from onCreate and again from show(updateInfo), so the texts always come from the
     * appUpdateInfo current at that moment.
     */
    private fun initView() {
        mobileUpgradeDialogTitle = findViewById(R.id.mobile_upgrade_dialog_title)
        mobileUpgradeDialogVersion = findViewById(R.id.mobile_upgrade_dialog_version)
        mobileUpgradeDialogContent = findViewById(R.id.mobile_upgrade_dialog_content)
        mobileUpgradeDialogIgnoreVersion = findViewById(R.id.mobile_upgrade_dialog_ignore_version)
        mobileUpgradeDialogBtnLayout = findViewById(R.id.mobile_upgrade_dialog_btn_layout)
        mobileUpgradeDialogCancel = findViewById(R.id.mobile_upgrade_dialog_cancel)
        mobileUpgradeDialogSure = findViewById(R.id.mobile_upgrade_dialog_sure)
        downloadProgressLayout = findViewById(R.id.download_progress_layout)
        mobileUpgradeProgressBar = findViewById(R.id.mobile_upgrade_progress_bar)
        mobileUpgradeDownloadProgressTv = findViewById(R.id.mobile_upgrade_download_progress_tv)

        mobileUpgradeDialogVersion?.text = "（V${appUpdateInfo?.version}）"
        mobileUpgradeDialogContent?.text = appUpdateInfo?.updateContent
        // For forced updates the ignore checkbox is hidden, so the user cannot tick it and cancel
        // never stores the version.
        if (appUpdateInfo?.isForce == true) {
            mobileUpgradeDialogIgnoreVersion?.visibility = View.GONE
        }

        // The checkbox is read on the main thread before the coroutine starts. The preference gets
        // the version when ticked, otherwise an empty string that replaces any earlier ignored
        // version. The dialog is dismissed without waiting for the write.
        mobileUpgradeDialogCancel?.setOnSingleClickListener {
            val isChecked = mobileUpgradeDialogIgnoreVersion?.isChecked ?: false
            GlobalScope.launch {
                val ignoreVersion = if (isChecked) appUpdateInfo?.version.toString() else ""
                DataManager.setValue(stringPreferencesKey("ignoreVersion"), ignoreVersion)
            }
            listener?.onRequest(false)
            dismiss()
        }

        mobileUpgradeDialogSure?.setOnSingleClickListener {
            startDownload()
        }
    }

    /**
     * Runs on the Main dispatcher because it changes views and shows toasts. Any exception in the
     * steps, such as a URL the DownloadManager rejects, records failure, restores the buttons and
     * shows an error toast.
     */
    private fun startDownload() = GlobalScope.launch(Dispatchers.Main) {
        try {
            Log.d("AppUpdateDialogFragment", "权限拿到")
            viewHideShow(true)
            // The observer is registered before the request is enqueued. Its query reads
            // downloadReference at each change, so it picks up the new id as soon as enqueue
            // returns.
            downloadProgress()
            // 获取APP的名称
            val labelRes = context?.applicationContext?.applicationInfo?.labelRes ?: 0
            // A label resource of 0 falls back to fixed text. The saved name is the current epoch
            // millis plus the last path segment of the URL: for a URL ending in /app.apk, the name
            // is "12345_app.apk".
            val title = if (labelRes != 0) context.resources.getString(labelRes) else "应用更新中..."
            //真正下载apk
            doDownload(
                Uri.parse("${appUpdateInfo?.downloadUrl}"),
                "${Date().time}_${File(appUpdateInfo?.downloadUrl).name}",
                "${title}下载更新",
                title
            )
        } catch (e: Exception) {
            e.printStackTrace()
            updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
            viewHideShow(false)
            Toast.makeText(context, "下载出错了，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    private fun viewHideShow(visible: Boolean) {
        when (visible) {
            true -> {
                mobileUpgradeDialogBtnLayout?.visibility = View.GONE
                downloadProgressLayout?.visibility = View.VISIBLE
            }

            false -> {
                mobileUpgradeDialogBtnLayout?.visibility = View.VISIBLE
                downloadProgressLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * The computed hash must equal appUpdateInfo.fileMd5 exactly, because String inequality is
     * case-sensitive. On a mismatch the file is deleted and the id reset, so the next confirm
     * downloads again instead of reusing the bad file.
     */
    private fun installApk(file: File) {
        //判断md5是否正确
        val fileMd5 = FileUtils.fileToMD5(file)
        if (fileMd5 != appUpdateInfo?.fileMd5) {
            file.delete()
            downloadReference = -1
            Toast.makeText(context, "文件下载损坏，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }
        // 安装
        ApkInstaller
            .with(context.findFragmentActivity())
            .onInstallPermissionReject {
                Toast.makeText(context, "未获取权限，无法安装", Toast.LENGTH_SHORT).show()
            }.install(file)
    }

    /**
     * description：通过下载器下载
     * @param url 下载连接
     */
    private fun doDownload(
        url: Uri,
        name: String,
        description: String = "星禾APP下载更新",
        visibleInDownloadsUi: String = "星禾APP"
    ) {
        Log.d("AppUpdateDialogFragment", "开始下载")
        // Two branches: with a held id, the download's current status is read; otherwise a new
        // request is enqueued.
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        if (downloadReference >= 0) {
            Log.d("AppUpdateDialogFragment", "开始下载：downloadReference >= 0")
            val query = DownloadManager.Query()
            query.setFilterById(downloadReference)
            val cursor = downloadManager.query(query)
            // If no row is found, for example because the download was removed from the system
            // list, the else branch treats it as a failure and resets the id.
            if (cursor.moveToNext()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // Success installs from the stored file and restores the buttons. Failure resets
                // the id. Any other status (pending, running, paused) records running and leaves
                // the progress view showing.
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        updateUpgradeState(AppDownloadState.APP_DOWNLOAD_SUCCESS)
                        // The local_uri column holds a file URI string, and its path gives the
                        // file-system location handed to File.
                        val uri = cursor.getUri("local_uri")
                        val file = File(uri.path)
                        installApk(file)
                        viewHideShow(false)
                    }

                    DownloadManager.STATUS_FAILED -> {
                        updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                        Log.d("AppUpdateDialogFragment", "开始下载STATUS_FAILED")
                        downloadReference = -1
                        viewHideShow(false)
                    }

                    else -> {
                        updateUpgradeState(AppDownloadState.APP_DOWNLOAD_RUNNING)
                        Log.d("AppUpdateDialogFragment", "开始下载else")
                        Toast.makeText(context, "正在下载中...", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Log.d("AppUpdateDialogFragment", "开始下载：downloadReference = -1")
                downloadReference = -1
                updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                viewHideShow(false)
            }
            cursor.close()
        } else {
            Log.d("AppUpdateDialogFragment", "开始下载：downloadReference <0 ")
            // The file goes to the public Downloads directory under the generated name, with the
            // APK MIME type. Each configured header is added with its value converted by toString.
            // The receiver is registered only after enqueue, so downloadReference already holds
            // the id it filters on.
            val request = DownloadManager.Request(url).apply {
                setDescription(description)
                setTitle(visibleInDownloadsUi)
                // 保存到公共下载目录
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                setMimeType("application/vnd.android.package-archive")
                ZYUpgradeManager.config.headers?.forEach { (k, v) ->
                    addRequestHeader(k, v.toString())
                }
            }

            // 将下载任务加入下载队列，否则不会进行下载
            downloadReference = downloadManager.enqueue(request)
            // 注册广播接收者，监听下载状态
            context?.registerReceiver(broadcastReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }

    /**
     * Returns this for chaining. Like setAppUpdateInfo, it only stores the info and does not
     * refresh views that are already bound.
     */
    fun resetAppUpdateInfo(appUpdateInfo: AppUpdateInfo): AppUpdateDialog {
        this.appUpdateInfo = appUpdateInfo
        return this
    }

    fun setAppUpdateInfo(appUpInfo: AppUpdateInfo) {
        this.appUpdateInfo = appUpInfo
    }

    /**
     * The listener receives false when the user cancels.
     */
    fun setListener(listener: RequestUpdateListener): AppUpdateDialog {
        this.listener = listener
        return this
    }

    /**
     * description：  实现BroadcastReceiver
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // Completion broadcasts for other downloads carry other ids and are ignored. The
            // receiver unregisters itself on the first match, and each new enqueue in doDownload
            // registers it again.
            if (!intent.isActionDownloadComplete || intent.downloadId != downloadReference) return

            context.unregisterReceiver(this)

            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            //获取当前下载的文件
            val query = DownloadManager.Query().apply {
                setFilterById(downloadReference) }
            downloadManager.query(query).use {
                if (it.moveToNext()) {
                    // Only success and failure are handled. Any other status leaves the UI
                    // unchanged.
                    when (it.getInt(DownloadManager.COLUMN_STATUS)) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            val uri = it.getUri("local_uri")
                            val file = File(uri.path)
                            installApk(file)
                            viewHideShow(false)
                            updateUpgradeState(AppDownloadState.APP_DOWNLOAD_SUCCESS)
                        }

                        DownloadManager.STATUS_FAILED -> {
                            updateUpgradeState(AppDownloadState.APP_DOWNLOAD_FAILURE)
                            viewHideShow(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for the DownloadManager completion action.
     */
    private val Intent.isActionDownloadComplete: Boolean
        get() = action == DownloadManager.ACTION_DOWNLOAD_COMPLETE

    /**
     * Reads the completed download's id, or -1 when the extra is absent.
     */
    private var Intent.downloadId: Long
        get() = getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        set(value) {
            extras?.putLong(DownloadManager.EXTRA_DOWNLOAD_ID, value)
        }

    /**
     * Looks up the column index by name on each call.
     */
    private fun Cursor.getInt(name: String): Int =
        getInt(getColumnIndex(name))

    /**
     * Parses the column's string into a java.net.URI.
     */
    private fun Cursor.getUri(name: String): URI =
        URI.create(getString(getColumnIndex(name)))

    /**
     * Follows the baseContext chain of ContextWrappers until it finds a FragmentActivity. The
     * final cast throws ClassCastException if the chain ends without one, such as an application
     * context.
     */
    private fun Context.findFragmentActivity(): FragmentActivity {
        var ctx: Context = this
        while (ctx !is FragmentActivity && ctx is ContextWrapper) ctx = ctx.baseContext
        return ctx as FragmentActivity
    }

    /**
     * Persists the numeric state through the DAO, using the dialog's context.
     */
    private fun updateUpgradeState(state: AppDownloadState) {
        UpgradeStateTableDaoHelp.insertOrUpdateDownloadState(context, state.state)
    }

    /**
     * description：监听进度更新UI
     */
    private fun downloadProgress() {
        Log.d("AppUpdateDialogFragment", "下载进度监听")
        // Observes the download provider URI with descendants included, so any row change triggers
        // a query for downloadReference alone. Handler() binds to the calling thread's looper,
        // which is Main when called from startDownload, so onChange can touch views.
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Drops the previous observer before registering, so repeated confirm clicks do not stack
        // observers.
        progressObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        context?.contentResolver?.registerContentObserver(
            Uri.parse("content://downloads/my_downloads"), true,
            object : ContentObserver(Handler()) {
                @SuppressLint("SetTextI18n")
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    var cursor: Cursor? = null
                    // Holds downloaded bytes, total bytes and status. The defaults stay only when
                    // no row is found, and in that case no UI update happens.
                    val changeBytes = intArrayOf(-1, -1, 0)
                    try {
                        val query = DownloadManager.Query().setFilterById(downloadReference)
                        cursor = downloadManager.query(query)
                        if (cursor != null && cursor.moveToFirst()) {
                            changeBytes[0] =
                                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                            changeBytes[1] =
                                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            changeBytes[2] =
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            // 已下载字节数占总大小的比例
                            val numBytesSoFar = changeBytes[0].toFloat() / changeBytes[1]
                            // With 2,500,000 of 10,000,000 bytes done, the ratio is 0.25, giving
                            // progress 25 and the text "25%". On a full ratio or a terminal status
                            // the observer unregisters itself, and the UI still gets this final
                            // update.
                            if (numBytesSoFar == 1f || changeBytes[2] == DownloadManager.STATUS_SUCCESSFUL || changeBytes[2] == DownloadManager.STATUS_FAILED) {
                                context?.contentResolver?.unregisterContentObserver(this)
                            }
                            mobileUpgradeProgressBar?.progress = (100 * numBytesSoFar).toInt()
                            mobileUpgradeDownloadProgressTv?.text = "${(numBytesSoFar * 100).toInt()}%"
                        }
                    } finally {
                        // The cursor is closed even if a column lookup throws.
                        cursor?.close()
                    }
                }
            }.also { progressObserver = it }
        )
    }

    /**
     * Shows the dialog without changing appUpdateInfo.
     */
    override fun show() {
        super.show()
    }

    /**
     * Stores the info first, then binds views, then shows. On the first show, onCreate calls
     * initView again with the info already set.
     */
    fun show(updateInfo: AppUpdateInfo) {
        this.appUpdateInfo = updateInfo
        initView()
        super.show()
    }
}
