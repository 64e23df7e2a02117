package com.peldebex.mobile.ocr.ui.net

import com.peldebex.mobile.ocr.ui.entity.BaseEntity
import com.peldebex.mobile.ocr.ui.entity.FaceVerifyResult
import com.peldebex.mobile.ocr.ui.entity.OcrResult
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The OCR and face-check uploads, for a host that hands in its own Retrofit (OCRConfig.ocrHttpEngine).
 */
interface OCRService {

    @POST
    suspend fun uploadPicture(@Url url: String, @Body body: RequestBody): Response<BaseEntity<OcrResult>>

    @POST
    suspend fun uploadFacePicture(@Url url: String, @Body body: RequestBody): Response<BaseEntity<FaceVerifyResult>>
}
