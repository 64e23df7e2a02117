/*
 * Records the device screen into MP4 fragment files for a Flutter app, and joins those fragments
 * into one video on request. Dart calls arrive through the host API methods, and results go back
 * through a new ZyRecorderFlutterApi built on binaryMessenger. A recording starts in stages:
 * startRecord prepares a MediaRecorder, the system capture dialog asks the user, and
 * onActivityResult creates the projection and virtual display and then starts the recorder. Pause,
 * resume and stop either use the recorder's own pause and resume, or tear down the current
 * fragment and record a new one with the saved configuration and grant.
 */
package com.welvedex.zyrecorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.welvedex.zyrecorder.PigeonMessage.AvailableSpaceMessage
import com.welvedex.zyrecorder.PigeonMessage.InitializationMessage
import com.welvedex.zyrecorder.PigeonMessage.InitializationResultMessage
import com.welvedex.zyrecorder.PigeonMessage.JoinedVideoPathListMessage
import com.welvedex.zyrecorder.PigeonMessage.OutputPathMessage
import com.welvedex.zyrecorder.PigeonMessage.PauseRecordResultMessage
import com.welvedex.zyrecorder.PigeonMessage.RecordErrorMessage
import com.welvedex.zyrecorder.PigeonMessage.ResumeRecordMessage
import com.welvedex.zyrecorder.PigeonMessage.ResumeRecordResultMessage
import com.welvedex.zyrecorder.PigeonMessage.StartRecordResultMessage
import com.welvedex.zyrecorder.PigeonMessage.StopRecordMessage
import com.welvedex.zyrecorder.PigeonMessage.VideoFragmentsPathMessage
import com.welvedex.zyrecorder.PigeonMessage.VideoJoinedResultMessage
import com.welvedex.zyrecorder.VideoJoiner.VideoJoinListener
import com.welvedex.zyrecorder.utils.FileUtils
import com.welvedex.zyrecorder.utils.ScreenUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry
import java.io.File
import java.io.IOException

/** ZyrecorderPlugin */
class ZyrecorderPlugin : FlutterPlugin, PluginRegistry.ActivityResultListener, ActivityAware,
    PigeonMessage.ZyRecorderHostApi {
    companion object {
        private const val TAG = "ZyrecorderPlugin"
        private const val TARGET_SDK_INT = 24
    }

    /**
     * Set in onAttachedToEngine, so every method that reads it needs the plugin to be attached to
     * an engine first.
     */
    private lateinit var appContext: Context

    /**
     * Each result or error sent back to Dart builds a ZyRecorderFlutterApi on this messenger.
     */
    internal lateinit var binaryMessenger: BinaryMessenger

    private lateinit var activityPluginBinding: ActivityPluginBinding
    /**
     * The approved capture Intent and its result code are kept after the dialog so that
     * resumeRecord can start a new projection below API 24 without asking the user again.
     */
    private var resultData: Intent? = null
    private var permissionCode: Int? = null
    /**
     * Saved by startRecord and reused by resumeRecord below API 24; that path overwrites its video
     * name for each new fragment.
     */
    private var initialConfig: InitializationMessage? = null

    /**
     * Target folder for joined videos, always ending in a separator once setUpMediaRecorder has
     * run; it is null before that.
     */
    internal var outputPath: String? = null
    var videoName: String? = ""
    /**
     * This public DCIM default is replaced by the app-specific DCIM folder in onAttachedToActivity
     * and again in setUpMediaRecorder; fragments are written here.
     */
    var storePath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "RECORDED_VIDEO" + File.separator
    private val SCREEN_RECORD_REQUEST_CODE = 275
    private lateinit var mProjectionManager: MediaProjectionManager
    private var mMediaProjection: MediaProjection? = null
    var mMediaRecorder: MediaRecorder? = null
    var mVirtualDisplay: VirtualDisplay? = null
    /**
     * Defaults are overwritten from ScreenUtil when an activity attaches, and restored when
     * prepare() fails.
     */
    var mDisplayWidth = 720
    var mDisplayHeight = 1280
    var mScreenDensity = 0

    var mMediaProjectionCallback: MediaProjectionCallback? = null

    /**
     * Written only by startRecordScreen; onActivityResult and resumeRecord read it right after
     * that call to report success.
     */
    private var mRecordStarted = false

    /**
     * Returns null when no projection exists yet. The recorder's surface is only usable after
     * prepare(), so this must run after setUpMediaRecorder and after the projection is created.
     */
    private fun createVirtualDisplay(): VirtualDisplay? {
        return mMediaProjection?.createVirtualDisplay(
            "MainActivity",
            mDisplayHeight,
            mDisplayWidth,
            mScreenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mMediaRecorder?.surface,
            null,
            null
        )
    }

    override fun clearVideoFragments() {
        // Deletes the contents of the fragment folder through FileUtils; a join or recording in
        // progress there would lose its input.
        val fragmentFolder = File(storePath)
        FileUtils.clearDirectory(fragmentFolder)
    }

    override fun getAvailableSpace(): AvailableSpaceMessage {
        val availableSpaceMessage = AvailableSpaceMessage()
        val fragmentFolder = File(storePath)
        // File.freeSpace reports the free bytes of the partition holding storePath, or 0 if the
        // path does not exist; it is sent as a Double to fit the message.
        availableSpaceMessage.setSpaceInByte(fragmentFolder.freeSpace.toDouble())
        return availableSpaceMessage
    }

    override fun getVideoFragmentsPath(): VideoFragmentsPathMessage {
        val videoFragmentsPathMessage = VideoFragmentsPathMessage()
        videoFragmentsPathMessage.setPath(storePath)
        return videoFragmentsPathMessage
    }

    // Returns the system navigation bar interaction mode, or 0 when it cannot be read.
    fun isEdgeToEdgeEnabled(context: Context): Int {
        val defaultValue = 0
        return try {
            val resources: Resources = context.resources
            // getIdentifier returns 0 when the framework has no such resource, which leads to the
            // default 0 below.
            val resourceId = resources.getIdentifier(
                "config_navBarInteractionMode",
                "integer",
                "android"
            )
            if (resourceId > 0) resources.getInteger(resourceId) else defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * Consumes only the screen-capture request code. On approval it saves the grant, starts
     * recording and reports whether the recorder actually started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val startRecordResultMessage = StartRecordResultMessage()
        if (requestCode == SCREEN_RECORD_REQUEST_CODE && data !== null && resultCode == Activity.RESULT_OK) {
            resultData = data
            permissionCode = resultCode
            startRecordScreen(resultCode, data)
            startRecordResultMessage.setSucceeded(mRecordStarted)
            val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
            api.onStartRecordResult(startRecordResultMessage) {}
            return true
        }
        // A denied or cancelled dialog, or a null Intent, still reports failure to Dart. Returning
        // false lets other listeners see the result.
        if (requestCode == SCREEN_RECORD_REQUEST_CODE) {
            startRecordResultMessage.setSucceeded(false)
            val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
            api.onStartRecordResult(startRecordResultMessage) {}
        }
        return false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {

        // ScreenUtil is initialized with this activity before its width, height and dpi are read.
        ScreenUtil.init(binding.activity)
        mDisplayWidth = ScreenUtil.getScreenWidth()
        mDisplayHeight = ScreenUtil.getScreenHeight()
        mScreenDensity = ScreenUtil.getScreenDpi()



        activityPluginBinding = binding
        // Without this listener the capture dialog's result would never reach onActivityResult.
        binding.addActivityResultListener(this)
        storePath =
            appContext.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath + File.separator + "RECORDED_VIDEO" + File.separator
        // Makes sure the fragment folder exists before any recording or space query uses it.
        FileUtils.createDir(storePath)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        this.appContext = flutterPluginBinding.applicationContext
        this.binaryMessenger = flutterPluginBinding.binaryMessenger
        ZyRecorderHostApiBinder.setUp(flutterPluginBinding.binaryMessenger, this)
    }

    override fun onDetachedFromActivity() {
        // Teardown runs in order: recorder, then display, then projection. The callback is
        // unregistered before stop() so the projection is fully released when the activity goes
        // away.
        activityPluginBinding.removeActivityResultListener(this)
        mMediaRecorder?.release()
        mMediaRecorder = null
        mVirtualDisplay?.release()
        mVirtualDisplay = null
        if (mMediaProjection != null) {
            mMediaProjection?.unregisterCallback(mMediaProjectionCallback)
            mMediaProjection?.stop()
            mMediaProjection = null
        }
    }

    /**
     * Success is always reported to Dart here; neither branch reports failure.
     */
    override fun pauseRecord() {
        // MediaRecorder.pause() needs API 24; older versions stop the current fragment instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMediaRecorder?.pause()
        } else {
            pauseRecordScreen()
        }
        val pauseResultMessage = PauseRecordResultMessage()
        pauseResultMessage.setSucceeded(true)
        val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
        api.onPauseRecordResult(pauseResultMessage) {}
    }

    /**
     * Ends the current fragment so that it is a complete file; below API 24, resumeRecord later
     * starts a new fragment. The inner catch still releases and clears the recorder when stop()
     * throws, for example when nothing was recorded. The finally block releases the display and
     * projection only if a display was created.
     */
    fun pauseRecordScreen() {
        try {
            try {
                mMediaRecorder?.stop()
                mMediaRecorder?.release()
                mMediaRecorder = null
                Log.d(TAG, "pause RecordScreen success")
            } catch (e: Exception) {
                mMediaRecorder?.release()
                mMediaRecorder = null
                Log.e(TAG, "pause RecordScreen error: " + e.message)
            }
        } finally {
            if (mVirtualDisplay != null) {
                mVirtualDisplay?.release()
                if (mMediaProjection != null) {
                    mMediaProjection?.unregisterCallback(mMediaProjectionCallback)
                    mMediaProjection?.stop()
                }
                Log.d(TAG, "MediaProjection Stopped")
            }
        }
    }

    /**
     * On API 24+ the same recorder resumes into the same file. Otherwise the passed milliseconds
     * become the new video name, so the next fragment is written as that value plus .mp4 in
     * storePath.
     */
    override fun resumeRecord(currentAbsoluteTime: ResumeRecordMessage?) {
        // Stays true on API 24+ and whenever the pre-24 branch leaves it unchanged.
        var resumeSucceeded = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMediaRecorder?.resume()
        } else {
            // Before API 24 a new fragment is recorded with the saved configuration and grant.
            try {
                if (initialConfig != null && resultData != null && permissionCode != null) {
                    val startRecordResultMessage = InitializationResultMessage()
                    startRecordResultMessage.setSucceeded(true)
                    initialConfig?.setVideoName(currentAbsoluteTime?.getCurrentMilliseconds())
                    // Releases the paused recorder and builds a fresh one. The result starts as
                    // succeeded, so only a prepare() failure turns it false.
                    setUpMediaRecorder(initialConfig!!, startRecordResultMessage)
                    // Only IOException is caught here. Success is reported to Flutter only when a
                    // new fragment was started.
                    if (startRecordResultMessage.getSucceeded()) {
                        startRecordScreen(permissionCode!!, resultData!!)
                    }
                    resumeSucceeded = startRecordResultMessage.getSucceeded() && mRecordStarted
                }
            } catch (e: IOException) {
                resumeSucceeded = false
                Log.e(TAG, "Recorder resume failed: ${e.message}")
            }
        }
        val resumeResultMessage = ResumeRecordResultMessage();
        resumeResultMessage.setSucceeded(resumeSucceeded)
        val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
        api.onResumeRecordResult(resumeResultMessage) {}
    }

    /**
     * Configures the recorder in the order MediaRecorder requires: sources, then output format,
     * then encoders and sizes, then output file, then prepare(). The result is only ever set to
     * failed, on a prepare() IOException, so callers must set it to succeeded beforehand.
     */
    fun setUpMediaRecorder(
        arg: InitializationMessage,
        result: InitializationResultMessage
    ) {
        Log.d(TAG, "set up params: ${arg.toMap()}")
        mMediaRecorder?.release()
        mMediaRecorder = MediaRecorder()
        // The lateinit manager is first assigned here, so startRecordIntent and startRecordScreen
        // fail if called before any setup.
        mProjectionManager =
            appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        mMediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)

        // A missing flag counts as enabled, so audio is recorded unless Dart explicitly sends
        // false.
        var isEnableAudio: Boolean? = arg.getEnableAudio()
        if (isEnableAudio == null) {
            isEnableAudio = true;
        }
        if (isEnableAudio) {
            // The audio source has to be set before setOutputFormat, so each branch sets the
            // format after its sources.
            mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mMediaRecorder?.setAudioEncodingBitRate(arg.getAudioEncodingBitRate().toInt())
            mMediaRecorder?.setAudioSamplingRate(arg.getAudioSamplingRate().toInt())
        } else {
            mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        }

        mMediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        Log.d(TAG, "record size $mDisplayWidth $mDisplayHeight")
        mMediaRecorder?.setVideoSize(mDisplayHeight, mDisplayWidth)
        mMediaRecorder?.setVideoFrameRate(arg.getFrameRate().toInt())
        // Video bitrate is fixed at 3,500,000 bits per second whatever Dart sends.
        mMediaRecorder?.setVideoEncodingBitRate(3500000)

        storePath =
            appContext.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath + File.separator + "RECORDED_VIDEO" + File.separator
        FileUtils.createDir(storePath)
        val freeSpace = File(storePath).freeSpace
        // Keep 500 MB of storage free.
        val validSpace = freeSpace - 1024 * 1024 * 500
        Log.d(TAG, "app context free space : ${validSpace}")
        if (validSpace > 0) {
            mMediaRecorder?.setMaxFileSize(validSpace)
        }
        // The value is in milliseconds, so 3,600,000 limits one fragment to an hour.
        mMediaRecorder?.setMaxDuration(3600000)
        // When either limit is hit, recording is stopped and error code 3 is sent to Dart. The
        // send is posted to the main looper so the Flutter message goes out on the platform
        // thread.
        mMediaRecorder?.setOnInfoListener { _: MediaRecorder?, i: Int, _: Int ->
            Log.d(TAG, "receive media recorder info : ${i}")
            if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                stopRecordScreen()
                Handler(Looper.getMainLooper())
                    .post {
                        val errorMessage = RecordErrorMessage();
                        errorMessage.setCode(3L);
                        val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
                        api.onRecordError(errorMessage) {}
                    }
            }
        }
        // A non-empty output folder gets a trailing separator, so "/x/out" becomes "/x/out/".
        // Otherwise joined videos go to storePath.
        outputPath =
            if (arg.getOutputFile() != null && arg.getOutputFile() != "") arg.getOutputFile() + File.separator else storePath
        videoName = arg.getVideoName()
        FileUtils.createDir(outputPath)
        // The fragment always goes to storePath, not outputPath; for example, video name "clip1"
        // gives ".../RECORDED_VIDEO/clip1.mp4".
        mMediaRecorder?.setOutputFile("$storePath${videoName}.mp4")
        Log.d(TAG, "file --- $storePath${videoName}.mp4")
        try {
            // If this throws, the recorder stays unprepared and the result carries the exception
            // message, so startRecord does not open the capture dialog.
            mMediaRecorder?.prepare()
        } catch (e: IOException) {
            mDisplayWidth = 720
            mDisplayHeight = 1280
            result.setSucceeded(false)
            result.setResult(e.message)

            Log.e(TAG, "Recorder initialization failed: ${e.message}")
        }
    }

    override fun startLockTask() {
        activityPluginBinding.activity.startLockTask()
    }

    /**
     * The returned message only reflects preparation. The actual start, and its result, come later
     * through onActivityResult and onStartRecordResult.
     */
    override fun startRecord(arg: InitializationMessage): InitializationResultMessage {
        initialConfig = arg;
        val returnMessage = InitializationResultMessage()
        returnMessage.setSucceeded(true)
        setUpMediaRecorder(arg, returnMessage)
        if (returnMessage.getSucceeded()) {
            startRecordIntent()
        }
        return returnMessage
    }

    fun startRecordIntent() {
        // The dialog's answer comes back to onActivityResult with SCREEN_RECORD_REQUEST_CODE.
        val captureIntent = mProjectionManager.createScreenCaptureIntent()
        ActivityCompat.startActivityForResult(
            activityPluginBinding.activity,
            captureIntent,
            SCREEN_RECORD_REQUEST_CODE,
            null
        )
    }

    /**
     * Creates the projection from the saved grant, points a virtual display at the recorder
     * surface, and starts the recorder in that order. Failures are logged and leave mRecordStarted
     * false.
     */
    fun startRecordScreen(permissionCode: Int, data: Intent) {
        // Reset first, so an exception at any step leaves the flag false.
        mRecordStarted = false
        try {
            mMediaProjectionCallback = MediaProjectionCallback();
            mMediaProjection = mProjectionManager.getMediaProjection(permissionCode, data)
            // The callback is registered before the virtual display is created, because recent
            // Android versions throw if a projection without a callback creates a display.
            mMediaProjection?.registerCallback(mMediaProjectionCallback, null)
            mVirtualDisplay = createVirtualDisplay()
            mMediaRecorder?.start()
            // True only when start() returned without throwing and a recorder existed.
            mRecordStarted = mMediaRecorder != null
        } catch (e: Exception) {
            Log.e(TAG, "startRecordScreen failed: ${e.message}")
        }
    }

    /**
     * Finds the .mp4 files under the given path and, if any exist, joins them into outputPath plus
     * the current time in milliseconds plus ".mp4". Joiner callbacks post their result to the main
     * looper. If no files are found, failure is reported at once.
     */
    override fun startVideoJoiner(absolutePath: JoinedVideoPathListMessage) {
        Log.d(TAG, "in output path list: ${absolutePath}")
        val videoJoinedResultMessage = VideoJoinedResultMessage();

        var fileList = FileUtils.searchFiles(absolutePath.pathToBeJoined, "mp4");
        // Taken once so the output name, the reported path and the name kept during cleanup all
        // match.
        val timestamp = System.currentTimeMillis().toString()
        if (fileList.size > 0) {
            VideoJoinerManager.getInstance().startVideoJoiner(
                fileList,
                outputPath + "$timestamp.mp4",
                object : VideoJoinListener {
                    override fun onJoinError(errorFileName: String) {
                        Log.d(TAG, "join error: ${errorFileName}")
                        Handler(Looper.getMainLooper())
                            .post {
                                videoJoinedResultMessage.setSucceeded(false)
                                val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
                                api.onJoinerFinished(videoJoinedResultMessage) {}
                            }

                    }

                    override fun onJoinFinished(isSuccess: Boolean) {
                        Log.d(TAG, "join finished: ${isSuccess}")
                        Handler(Looper.getMainLooper())
                            .post {
                                // The joined path is set even when the join failed.
                                videoJoinedResultMessage.setPath(outputPath + "$timestamp.mp4")
                                videoJoinedResultMessage.setSucceeded(isSuccess)

                                // After a successful join the fragments are removed. If the output
                                // went elsewhere, the whole fragment folder is cleared. If it went
                                // into the fragment folder itself, every file except the joined
                                // one is deleted; for example, with timestamp "1234" only
                                // "1234.mp4" is kept.
                                if (isSuccess) {
                                    val fragmentFolder = File(storePath)
                                    if (outputPath != storePath) {
                                        FileUtils.clearDirectory(fragmentFolder)
                                    } else {
                                        fragmentFolder.listFiles()?.forEach {
                                            if (it.name != "$timestamp.mp4") it.delete()
                                        }
                                    }
                                }
                                val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
                                api.onJoinerFinished(videoJoinedResultMessage) {}
                            }
                    }

                    override fun onJoinProcessing(current: Int, total: Int) {
                        Log.d(TAG, "join processing...current:$current  total:$total")
                    }

                    override fun onJoinStart() {
                        Log.d(TAG, "join start")
                    }
                })
        } else {
            videoJoinedResultMessage.setSucceeded(false)
            val api = PigeonMessage.ZyRecorderFlutterApi(binaryMessenger)
            api.onJoinerFinished(videoJoinedResultMessage) {}
        }
    }

    override fun stopLockTask() {
        activityPluginBinding.activity.stopLockTask()
    }

    /**
     * Returns the fragment folder rather than a single file; Dart passes it on to
     * startVideoJoiner.
     */
    override fun stopRecord(arg: StopRecordMessage): OutputPathMessage {
        stopRecordScreen()
        val result = OutputPathMessage()
        result.setOutputPath(storePath)
        Log.d(TAG, "store path: ====> ${storePath}")
        return result
    }

    /**
     * Final teardown for a recording, shared by stopRecord and the recorder's limit listener. When
     * no recorder exists, the ?. calls skip it, and the display and projection are only touched if
     * a display was created.
     */
    fun stopRecordScreen() {
        try {
            try {
                mMediaRecorder?.stop()
                mMediaRecorder?.release()
                mMediaRecorder = null
                Log.d(TAG, "stopRecordScreen success")
            } catch (e: Exception) {
                mMediaRecorder?.release()
                mMediaRecorder = null
                Log.e(TAG, "stopRecordScreen error: " + e.message)
            }
        } finally {
            if (mVirtualDisplay != null) {
                mVirtualDisplay?.release()
                if (mMediaProjection != null) {
                    mMediaProjection?.unregisterCallback(mMediaProjectionCallback)
                    mMediaProjection?.stop()
                }
                Log.d(TAG, "MediaProjection Stopped")
            }
        }
    }

    override fun routeToSettingsPage() {

    }

    inner class MediaProjectionCallback : MediaProjection.Callback() {
        override fun onStop() {

        }
    }


    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }
}
