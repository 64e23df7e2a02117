/*
 * Uploads a face image or an ID-card image as a multipart form and returns the server's parsed
 * answer as a Retrofit Response. Each upload first builds its form body. If OCRManager's config
 * has an ocrHttpEngine, the body is sent through that engine's Retrofit OCRService; if not, it
 * goes through ZyHttp, whose callbacks are bridged into suspend functions. The ZyHttp path wraps a
 * success in a synthetic Response and turns a failure into a thrown Errors.NetworkError.
 */
package com.peldebex.mobile.ocr.ui.net

import com.peldebex.mobile.ocr.ui.OCRManager
import com.peldebex.mobile.ocr.ui.entity.BaseEntity
import com.peldebex.mobile.ocr.ui.entity.Errors
import com.peldebex.mobile.ocr.ui.entity.FaceVerifyResult
import com.peldebex.mobile.ocr.ui.entity.OcrResult
import com.welvedex.http.ZyHttp
import com.welvedex.http.callback.ApiCallback
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

object HttpManager {

    suspend fun faceVerifyImage(
        url: String,
        filePath: String,
        prescriptionId: Long?,
    ): Response<BaseEntity<FaceVerifyResult>> {
        // The file is not checked here; asRequestBody reads it only when the body is written, so a
        // missing file fails at send time.
        val file = File(filePath)
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "faceImage",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaType())
            )
            .addFormDataPart(
                "prescriptionId",
                prescriptionId.toString()
            )
            .build()

        // The config is read on every call, so a change to the engine applies to the next upload.
        val ocrHttpEngine = OCRManager.config.ocrHttpEngine
        return if (ocrHttpEngine != null) {
            // A new service proxy is created from the engine's Retrofit instance on every call.
            ocrHttpEngine.retrofit().create(OCRService::class.java)
                .uploadFacePicture(url, requestBody)
        } else {
            zyHttpPostForFace(url, requestBody)
        }
    }

    suspend fun ocrIDCardImage(
        url: String,
        filePath: String,
        userId: String?,
        patientUid: String?,
        idCardSide: String
    ): Response<BaseEntity<OcrResult>> {
        val file = File(filePath)
        val requestBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "image",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaType())
            )
        // Whatever businessCode is in the shared config at call time goes out with each ID-card
        // request.
        requestBodyBuilder.addFormDataPart("businessCode", OCRManager.config.businessCode)
            .addFormDataPart("idCardSide", idCardSide)
            .addFormDataPart("userId", userId.toString())
        // photoOwnerUid is added only when patientUid is non-null, and an empty string is still
        // sent.
        patientUid?.let {
            requestBodyBuilder.addFormDataPart("photoOwnerUid", it)
        }
        val requestBody = requestBodyBuilder.build()
        val ocrHttpEngine = OCRManager.config.ocrHttpEngine
        return if (ocrHttpEngine != null) {
            ocrHttpEngine.retrofit().create(OCRService::class.java)
                .uploadPicture(url, requestBody)
        } else {
            zyHttpPost(url, requestBody)
        }
    }

    /**
     * 上传身份证照片到 ocr服务器进行识别
     */
    internal suspend fun zyHttpPost(
        url: String,
        body: MultipartBody
    ) = suspendCoroutine<Response<BaseEntity<OcrResult>>> { continuation ->
        ZyHttp.POST(url)
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<OcrResult>>() {
                override fun onFail(code: Int, message: String?) {
                    // The code is turned into text, and a null message becomes the text "null".
                    continuation.resumeWithException(Errors.NetworkError(code.toString(), message.toString()))
                }

                override fun onSuccess(entity: BaseEntity<OcrResult>) {
                    // Response.success gives a synthetic 200 response, so callers cannot tell this
                    // path from the Retrofit one by status.
                    continuation.resume(
                        Response.success(entity)
                    )
                }
            })
    }


    /**
     * 上传人脸识别的照片到 ocr服务器进行识别
     */
    internal suspend fun zyHttpPostForFace(
        url: String,
        body: MultipartBody
    ) = suspendCoroutine<Response<BaseEntity<FaceVerifyResult>>> { continuation ->
        ZyHttp.POST(url)
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<FaceVerifyResult>>() {
                override fun onFail(code: Int, message: String?) {
                    // Failures are mapped the same way as in zyHttpPost, so face and ID-card
                    // callers can share their error handling.
                    continuation.resumeWithException(Errors.NetworkError(code.toString(), message.toString()))
                }

                override fun onSuccess(entity: BaseEntity<FaceVerifyResult>) {
                    // Like zyHttpPost, this wraps the entity as a 200 response, differing only in
                    // the result type.
                    continuation.resume(
                        Response.success(entity)
                    )
                }
            })
    }
}
