package com.peldebex.mobile.ocr.ui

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
import com.peldebex.mobile.ocr.ui.camera.CameraActivity
import com.peldebex.mobile.ocr.ui.camera.FaceCameraActivity
import com.peldebex.mobile.ocr.ui.entity.OcrResult
import com.peldebex.mobile.upgrade.utils.ToastEngine
import com.welvedex.http.ZyHttp
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Job 8, ID card OCR and face capture: a picture goes through the crop screen, is uploaded for recognition and
 * its result handed back to the caller; on a device without a camera the face screen reports the failure and
 * offers another try.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OcrCameraTest {
    private val server = MockWebServer()
    private val toasts = mutableListOf<String?>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        ZyHttp.init(app)
        ZyHttp.CONFIG().baseUrl(server.url("/").toString())
        // As MainActivityNew does, with a toast engine to see what the screens tell the user.
        OCRManager.init(OCRConfig(null, ToastEngine { toasts.add(it) }, "C_TERMINAL"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** MultiClickUtil drops a tap within 500 ms of the one before. */
    private fun tap(view: View) {
        Thread.sleep(600)
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun idCardPictureIsCroppedRecognisedAndHandedBack() {
        val picture = File(app.cacheDir, "album.jpg")
        FileOutputStream(picture).use {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val output = File(app.filesDir, "pic_front.jpg")
        val intent = Intent(app, CameraActivity::class.java)
            .putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, output.absolutePath)
            .putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT)
            .putExtra(CameraActivity.KEY_CURRENT_UID, "42")
        val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The picture comes from the album, then the crop screen cuts out the card's frame.
        tap(activity.findViewById(R.id.album_button))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = activity.findViewById<View>(R.id.crop_container)
        assertEquals(View.VISIBLE, crop.visibility)

        server.enqueue(MockResponse().setBody(
            """{"ok":true,"result":{"code":"NO_ERROR","message":"","data":{"imageStatus":"normal",
              |"frontData":{"name":"张三","idNo":"110101199001011234","sex":"男","nation":"汉",
              |"birthday":"19900101","address":"北京市"}}}}""".trimMargin()))
        tap(crop.findViewById(R.id.confirm_button))
        waitFor { activity.isFinishing }

        val sent = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/share-infrastructure-center/1.0/idcard", sent.path)
        val body = sent.body.readUtf8()
        assertTrue(Regex("name=\"idCardSide\"\r\n([^\r\n]+\r\n)*\r\nfront\r\n").containsMatchIn(body))
        assertTrue(body.contains("C_TERMINAL"))
        assertTrue(body.contains("name=\"image\"; filename="))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getParcelableExtra<OcrResult>(CameraActivity.KEY_OCR_RESULT)!!
        assertEquals("张三", result.data.frontData!!.name)
        assertEquals("front", shadowOf(activity).resultIntent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE))
        // The cropped picture stays in the output file for the caller.
        assertTrue(output.length() > 0)
        assertTrue(toasts.isEmpty())
    }

    @Test
    fun withoutACameraTheFaceCheckFailsAndOffersAnotherTry() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FaceCameraActivity.startFaceVerification(host, 7L, 1001)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        val activity = Robolectric.buildActivity(FaceCameraActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val take = activity.findViewById<TextView>(R.id.face_take_button_text)
        assertEquals("拍摄", take.text.toString())
        tap(take)
        waitFor { take.text.toString() == "再试一次" }

        assertEquals("再试一次", take.text.toString())
        assertTrue(take.isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.face_tips_container).visibility)
        assertEquals("识别异常，请检查图片后重试",
            activity.findViewById<TextView>(R.id.face_tips_text).text.toString())
        assertEquals(listOf<String?>("识别异常，请检查图片后重试"), toasts)
        assertEquals(0, server.requestCount)
        assertFalse(activity.isFinishing)
    }
}
