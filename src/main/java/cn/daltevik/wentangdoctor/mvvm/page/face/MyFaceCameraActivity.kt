/*
 * Face camera screen that reports every face-verification outcome to Flutter and closes itself
 * only on success. startFaceVerification launches it with request code 1001, an output path under
 * the app's files directory and the prescription id.
 */
package cn.daltevik.wentangdoctor.mvvm.page.face

import android.app.Activity
import android.content.Intent
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import com.peldebex.mobile.ocr.ui.camera.FaceCameraActivity
import java.io.File

class MyFaceCameraActivity : FaceCameraActivity() {

    override fun faceVerifySuccess(isSuccess: Boolean) {
        // The outcome is sent as the string "true" or "false" under the key "result".
        hashMapOf<String, Any>("result" to isSuccess.toString()).apply {
            ZyFlutterChannel.callFaceVerifyResultEvent(this)
        }
        // On failure the screen stays open after the event has been sent.
        if (isSuccess) {
            finish()
        }
    }

    companion object {
        fun startFaceVerification(activity: Activity, prescriptionId: Long) {
            val file = File(activity.filesDir, "pic_face.jpg")
            val outputFilePath = file.absolutePath
            val intent = Intent(activity, MyFaceCameraActivity::class.java)
            intent.putExtra("outputFilePath", outputFilePath)
            intent.putExtra("prescriptionId", prescriptionId)
            activity.startActivityForResult(intent, 1001)
        }
    }

}
