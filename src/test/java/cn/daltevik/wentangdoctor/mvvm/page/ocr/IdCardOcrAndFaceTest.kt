/*
 * Drives the OCR and face-capture screens against a MockWebServer. A Flutter engine captures the
 * messages on the app's channel, and a toast engine records every toast.
 * pickAndConfirmAFrontPicture writes a grey JPEG, opens OcrCameraActivity with the extras the
 * Flutter page sends, answers the album pick with that file and confirms the crop. Each test's
 * dispatcher then decides the outcome: a limit check, upload and count save ending in one
 * ocrResultFront call, or HTTP 500 ending in the error dialog and a toast. The looper is PAUSED,
 * so main-thread work runs only when a test idles it. That is why waitFor advances the clock in
 * steps and tap sleeps first.
 */
package cn.daltevik.wentangdoctor.mvvm.page.ocr

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.daltevik.wentangdoctor.ext.generateOcrParams
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.page.idcardinfo.IDCardInfoActivity
import cn.daltevik.wentangdoctor.mvvm.page.face.MyFaceCameraActivity
import com.peldebex.mobile.ocr.ui.OCRConfig
import com.peldebex.mobile.ocr.ui.OCRManager
import com.peldebex.mobile.ocr.ui.R
import com.peldebex.mobile.ocr.ui.entity.FrontData
import com.peldebex.mobile.ocr.ui.entity.OCRData
import com.peldebex.mobile.upgrade.utils.ToastEngine
import com.welvedex.http.ZyHttp
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * ID card OCR and face capture as the Flutter pages open them: a picture goes through the crop screen, the
 * recognition limit is checked, the picture recognised and counted, and the card's fields reach Flutter (a failed
 * check shows the side's error prompt); the ID card info page shows a recognised card's fields; on a device without
 * a camera the face check reports the failure, offers another try, and leaving tells Flutter no.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IdCardOcrAndFaceTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server and empty
     * lists.
     */
    private val server = MockWebServer()
    /**
     * Copy-on-write lists let the test thread read toasts and channel calls while they may be
     * added from another thread.
     */
    private val toasts = CopyOnWriteArrayList<String?>()
    private val toFlutter = CopyOnWriteArrayList<MethodCall>()
    /**
     * Read on every use, because the test environment creates a fresh application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        ZyHttp.init(app)
        // Points the HTTP client's base URL at the mock server root, so each request's path
        // reaches the dispatcher unchanged.
        ZyHttp.CONFIG().baseUrl(server.url("/").toString())
        // As MainActivityNew does, with a toast engine to see what the screens tell the user.
        OCRManager.init(OCRConfig(null, ToastEngine { toasts.add(it) }, "C_TERMINAL"))
        val engine = FlutterEngine(app, false)
        ZyFlutterChannel.setZyFlutterChannel(engine)
        // Every message sent toward Dart on the app's channel name is recorded as a MethodCall, so
        // tests can assert its method and arguments.
        engine.dartExecutor.setDartMessageHandler(ZyFlutterChannel.CHANNEL_NAME) { message, _ ->
            toFlutter.add(message as MethodCall)
        }
        // Camera and storage permissions are granted up front for the camera and album screens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // Clears the static channel so this test's engine does not reach the next test.
        ZyFlutterChannel.zyContentMethodChannel = null
        server.shutdown()
    }

    /**
     * Polls up to 100 times. Each step advances the paused main looper by 100 ms and sleeps 20 ms
     * of real time for background threads, so it gives up after about 10 s of looper time or 2 s
     * of wall time. It returns silently on timeout, so callers assert the outcome afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** MultiClickUtil drops a tap within 500 ms of the one before. */
    private fun tap(view: View) {
        // 600 ms is more than the 500 ms window, so the tap is never dropped as a repeat.
        Thread.sleep(600)
        // performClick returns true only if a click listener ran, so this also proves the view is
        // wired.
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The front side's camera screen: a picture from the album, cropped and confirmed. */
    private fun pickAndConfirmAFrontPicture(): OcrCameraActivity {
        // An 800x600 grey JPEG serves as the album picture. Its content does not matter, because
        // the server's answers are fixed.
        val picture = File(app.cacheDir, "album.jpg")
        FileOutputStream(picture).use {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // What OcrCameraActivity.startOCR(activity, 5000) sends (its user id comes from the signed-in account).
        val output = File(app.filesDir, "pic_front.jpg")
        // The user id "42" and the side "front" are looked for later in the upload's multipart
        // body.
        val intent = Intent(app, OcrCameraActivity::class.java)
            .putExtra("outputFilePath", output.absolutePath)
            .putExtra("contentType", "front")
            .putExtra("userId", "42")
        val activity = Robolectric.buildActivity(OcrCameraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The picture comes from the album, then the crop screen cuts out the card's frame.
        tap(activity.findViewById(R.id.album_button))
        // The album button starts an ACTION_PICK for a result, and the test answers it with the
        // file's URI as RESULT_OK.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = activity.findViewById<View>(R.id.crop_container)
        assertEquals(View.VISIBLE, crop.visibility)
        tap(crop.findViewById(R.id.confirm_button))
        return activity
    }

    @Test
    fun idCardPictureIsCroppedRecognisedAndItsFieldsReachFlutter() {
        // Answers by path: the limit check reports no limits reached, the idcard call returns
        // front-side data, and anything else, such as the count save, gets a bare ok.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.requestUrl!!.encodedPath) {
                    "/api/doctorInfo/1.0/get_ocr_number" -> """{"ok":true,"result":{"faceNumberLimit":false,
                        |"faceOcrNumber":1,"nationNumber":0,"nationNumberLimit":false}}""".trimMargin()
                    "/api/share-infrastructure-center/1.0/idcard" -> """{"ok":true,"result":{"code":"NO_ERROR",
                        |"message":"","data":{"imageStatus":"normal","frontData":{"name":"张三","idNo":"110101199001011234",
                        |"sex":"男","nation":"汉","birthday":"19900101","address":"北京市"}}}}""".trimMargin()
                    else -> """{"ok":true}"""
                })
        }
        val output = File(app.filesDir, "pic_front.jpg")
        val activity = pickAndConfirmAFrontPicture()
        // The flow ends by finishing the camera screen, so finishing marks the point where all
        // requests are done.
        waitFor { activity.isFinishing }

        // takeRequest returns requests in arrival order: limit check, then upload, then count
        // save.
        assertEquals("/api/doctorInfo/1.0/get_ocr_number", server.takeRequest().requestUrl!!.encodedPath)
        val upload = server.takeRequest()
        assertEquals("/api/share-infrastructure-center/1.0/idcard", upload.requestUrl!!.encodedPath)
        val body = upload.body.readUtf8()
        // Each regex matches a multipart part named idCardSide (or userId), any further header
        // lines, the blank CRLF line, and then the value itself.
        assertTrue(Regex("name=\"idCardSide\"\r\n([^\r\n]+\r\n)*\r\nfront\r\n").containsMatchIn(body))
        assertTrue(Regex("name=\"userId\"\r\n([^\r\n]+\r\n)*\r\n42\r\n").containsMatchIn(body))
        assertTrue(body.contains("C_TERMINAL"))
        assertTrue(body.contains("name=\"image\"; filename="))
        val count = server.takeRequest()
        assertEquals("/api/doctorInfo/1.0/save_ocr_number", count.requestUrl!!.encodedPath)
        assertTrue(count.body.readUtf8().contains("\"type\":\"0\""))
        assertTrue(activity.isFinishing)
        // single() also asserts that exactly one call reached Flutter.
        val call = toFlutter.single()
        assertEquals("ocrResultFront", call.method)
        val fields = call.arguments as Map<*, *>
        assertEquals("张三", fields["name"])
        assertEquals("110101199001011234", fields["idNo"])
        assertEquals(output.absolutePath, fields["picUrl"])
        // The cropped picture stays in the output file for the Flutter page.
        assertTrue(output.length() > 0)
    }

    @Test
    fun aFailedRecognitionShowsTheSidesErrorDialog() {
        server.dispatcher = object : Dispatcher() {
            // Every request gets 500, so the very first request fails.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        val activity = pickAndConfirmAFrontPicture()
        // the loading dialog gives way to the prompt
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content) != null }

        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertTrue(prompt.findViewById<TextView>(R.id.tv_content).text.startsWith("身份证人像页识别失败"))
        // One toast, and the screen stays open for another try.
        assertEquals(1, toasts.size)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theIdCardInfoPageShowsTheRecognisedCardsFields() {
        server.dispatcher = object : Dispatcher() {
            // The page is filled from the intent. Any request it makes gets a bare ok.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"ok":true}""")
        }
        val ocr = OCRData(null, FrontData("北京市", "19900101", "110101199001011234", "张三", "汉", "男"), null, null, "normal")
        // What IDCardInfoActivity.startActivity sends for a freshly recognised front side.
        val intent = Intent(app, IDCardInfoActivity::class.java)
            .putExtra(IDCardInfoActivity.KEY_DATA, generateOcrParams(File(app.cacheDir, "front.jpg").path, 1000, ocr))
        val activity = Robolectric.buildActivity(IDCardInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // This file imports the OCR library's R, so the app's own view ids are written fully
        // qualified.
        assertEquals("张三", activity.findViewById<TextView>(cn.daltevik.wentangdoctor.R.id.et_name).text.toString())
        assertEquals("110101199001011234",
            activity.findViewById<TextView>(cn.daltevik.wentangdoctor.R.id.et_id_number).text.toString())
    }

    @Test
    fun withoutACameraTheFaceCheckFailsOffersAnotherTryAndLeavingTellsFlutter() {
        // A bare Activity hosts the call. The intent that startFaceVerification started is reused
        // to build the face screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyFaceCameraActivity.startFaceVerification(host, 7L)
        val started = shadowOf(host).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(MyFaceCameraActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val take = activity.findViewById<TextView>(R.id.face_take_button_text)
        assertEquals("拍摄", take.text.toString())
        // In this environment the capture fails, and the test waits until the button offers 再试一次.
        tap(take)
        waitFor { take.text.toString() == "再试一次" }

        assertEquals("再试一次", take.text.toString())
        assertTrue(take.isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.face_tips_container).visibility)
        assertEquals("识别异常，请检查图片后重试",
            activity.findViewById<TextView>(R.id.face_tips_text).text.toString())
        // The toast text matches the tip text, and it is the only toast.
        assertEquals(listOf<String?>("识别异常，请检查图片后重试"), toasts)
        // The failure happens before any request reaches the server.
        assertEquals(0, server.requestCount)
        assertFalse(activity.isFinishing)

        // Backing out sends faceVerifyResult with the string "false" under result, and the screen
        // finishes.
        activity.onBackPressed()
        assertEquals("faceVerifyResult", toFlutter.single().method)
        assertEquals("false", (toFlutter.single().arguments as Map<*, *>)["result"])
        assertTrue(activity.isFinishing)
    }
}
