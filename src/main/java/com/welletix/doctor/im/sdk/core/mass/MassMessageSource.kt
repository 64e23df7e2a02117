/*
 * Sends one message to many patients at once. Text alone goes straight to the group-send call.
 * When images are given, they are uploaded first and their server URLs are collected in input
 * order. Only then is a rich-text message carrying those URLs sent. Both paths end in sendMessage,
 * which serializes the whole wrapped body to JSON.
 */
package com.welletix.doctor.im.sdk.core.mass

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.globalGson

import com.welletix.doctor.im.sdk.client.body.MassMessageWrapper
import com.welletix.doctor.im.sdk.client.body.RichTextMessage
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.doctor.im.sdk.repo.impl.ChatRemoteRepository
import com.welletix.jkysbase.JkysLog
import com.welletix.utils.TrackerController
import com.welvedex.http.callback.UploadCallback

import io.reactivex.Observable
import io.reactivex.Single

object MassMessageSource {
    private val TAG = "doctor_im:" + MassMessageSource::class.java.simpleName

    private fun sendMassRichText(patientIds: LongArray, text: String, imageUrl: List<String>): Observable<NullableData<Any>> {
        return sendMessage(patientIds, MassMessageWrapper(RichTextMessage(text, "", imageUrl)))
    }

    private fun sendMassText(patientIds: LongArray, text: String): Observable<NullableData<Any>> {
        return sendMessage(patientIds, MassMessageWrapper(TextMessage(text)))
    }

    /**
     * The wrapper's type goes as a separate argument beside the JSON of the full wrapper.
     */
    private fun sendMessage(patientIds: LongArray, message: MassMessageWrapper): Observable<NullableData<Any>> {
        return ChatRemoteRepository.INSTANCE.sendGroupMessage(patientIds, message.type, globalGson.toJson(message))
    }

    /** return urls  */
    private fun updateImages(images: List<String>, callback: UploadCallback): Single<List<String>> {
        // concatMapEager may run the uploads at the same time but emits URLs in the order of
        // images, so the URL list matches the given paths; toList then gathers them into one
        // Single, which errors if any upload errors.
        return Observable.fromIterable(images)
                .concatMapEager { file ->
                    ChatRemoteRepository.INSTANCE.uploadFile(file, "", callback)
                            .map { uRes ->
                                if (uRes.isEmpty()) {
                                    if (uRes.get()?.data == null)
                                        throw RuntimeException("图片上传失败")
                                }
                                uRes.get()!!.data!!.url
                            }
                }.toList()
    }

    fun sendMassMessage(patientIds: LongArray, text: String, imgs: List<String>?): Observable<NullableData<Any>> {
        // Null and empty lists both take the text-only path, so nothing is uploaded.
        if (imgs == null || imgs.isEmpty()) {
            return sendMassText(patientIds, text)
        }
        // This callback only logs progress and reports failures to tracking; it does not change
        // the returned stream.
        val imgSource = updateImages(imgs, object : UploadCallback {
            override fun onProgress(uploaded: Long, total: Long, progress: Float) {
                JkysLog.i(TAG, "onProgress=$progress")
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                JkysLog.i(TAG, "onFail errMsg=" + errMsg)
                val map = HashMap<String, String>()
                map["errCode"] = "$errCode"
                map["errMsg"] = "$errMsg"
                TrackerController.pushCustomEvent("sendMassMessageFail", map)
            }
        })

        // The rich text is sent only after every upload has produced its URL; if the upload stream
        // errors, nothing is sent.
        return imgSource.flatMapObservable {
            sendMassRichText(patientIds, text, it)
        }
    }
}
