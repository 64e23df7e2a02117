/*
 * uploadFile takes the file path from an image or audio body. For an image with a token URL, it
 * first fetches an upload token on the io scheduler and then hands off to uploadFileNew; other
 * bodies go straight there with an empty token. Both methods return at once, and outcomes arrive
 * later through the callback. uploading gets UploadData whose state is 1 with a progress percent
 * or -1 with a failure message, while uploaded gets the body rewritten to the server URL. Most
 * failures are also pushed as custom tracking events.
 */
package com.welletix.doctor.im.sdk.core.messages

import com.welletix.doctor.im.sdk.client.UploadData
import com.welletix.doctor.im.sdk.client.body.AudioMessage
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.MessageBody
import com.welletix.doctor.im.sdk.core.IMessageFileUploader
import com.welletix.doctor.im.sdk.core.UploadMessageFileCallback
import com.welletix.doctor.im.sdk.ext.RxSchedulers
import com.welletix.doctor.im.sdk.repo.impl.ChatRemoteRepository
import com.welletix.utils.TrackerController
import com.welvedex.http.callback.UploadCallback

import java.io.File

/**
 * Uploads the local file of image and audio messages. Progress, failure and the final URL are
 * reported through the callback, off the main thread (a failure acks the message in the IM database).
 */
class MessageFileUploader(val uploadMessageFileCallback: UploadMessageFileCallback) :
    IMessageFileUploader {

    /**
     * Returns false only when the body is neither image nor audio, or its fileUrl is null; true
     * means a token request or upload has started, not that it succeeded.
     */
    override fun uploadFile(groupId: Long, messageId: Long, messageBody: MessageBody): Boolean {
        val fileUrl = when (messageBody) {
            is ImageMessage -> messageBody.fileUrl
            is AudioMessage -> messageBody.fileUrl
            else -> null
        } ?: return false

        if (messageBody is ImageMessage && messageBody.tokenUrl.isNotEmpty()) {
            //去服务器获取上传token
            ChatRemoteRepository.INSTANCE.getUploadToken(messageBody.tokenUrl)
                .subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.io)
                .subscribe({
                    if (it.isOk()){
                        // The token from the response is passed on, and the Boolean returned by
                        // uploadFileNew is not used here.
                        uploadFileNew(groupId, messageId, it.result.token,messageBody)
                    }else{
                        // A non-ok token response is reported as a failed upload at progress 0
                        // and, unlike the error branch below, is not tracked.
                        uploadMessageFileCallback.uploading(
                            groupId, UploadData(
                                messageId,
                                -1,
                                0F,
                                it.error?.message
                            )
                        )
                    }
                }, {
                    it.printStackTrace()
                    uploadMessageFileCallback.uploading(groupId, UploadData(messageId, -1, 0F, it.message))
                    val map = HashMap<String, String>()
                    map["errCode"] = "${123}"
                    map["errMsg"] = it.message ?: ""
                    TrackerController.pushCustomEvent("sendMassMessageGetUploadTokenFail", map)
                })
            // Returns before the token arrives, so the caller learns of any failure only through
            // the callback.
            return true
        } else {
            return uploadFileNew(groupId, messageId, "",messageBody)
        }
    }

    /**
     * Repeats the image/audio check and returns false for other bodies; otherwise it starts the
     * upload and returns true once subscribed.
     */
    private fun uploadFileNew(groupId: Long, messageId: Long, token: String, messageBody: MessageBody): Boolean {
        val fileUrl = when (messageBody) {
            is ImageMessage -> messageBody.fileUrl
            is AudioMessage -> messageBody.fileUrl
            else -> null
        } ?: return false
        // The File is made here so the local copy can be deleted once the server accepts the
        // upload.
        val file = File(fileUrl)
        ChatRemoteRepository.INSTANCE.uploadFile(fileUrl, token, object : UploadCallback {
            override fun onProgress(uploaded: Long, total: Long, percent: Float) {
                uploadMessageFileCallback.uploading(groupId, UploadData(messageId, 1, percent, null))
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                uploadMessageFileCallback.uploading(groupId, UploadData(messageId, -1, 0F, errMsg))
                val map = HashMap<String, String>()
                map["errCode"] = "$errCode"
                map["errMsg"] = "$errMsg"
                TrackerController.pushCustomEvent("sendMassMessageFail", map)
            }
        }).subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.io).subscribe({ res ->
            if (res.isEmpty()) return@subscribe
            val serverData = res.get()!!
            if (serverData.isSuccess && serverData.data != null) {
                // The local file is deleted only on success with data; on any failure it is kept.
                file.delete()
                val url = serverData.data.url
                // The body is changed in place: its fileUrl now holds the server URL, and this
                // same object is passed to uploaded.
                when (messageBody) {
                    is ImageMessage -> messageBody.fileUrl = url
                    is AudioMessage -> messageBody.fileUrl = url
                    else -> {}
                }
                uploadMessageFileCallback.uploaded(groupId, messageId, messageBody)
            } else {
                // A server-side failure is reported with the server's message but is not tracked.
                uploadMessageFileCallback.uploading(groupId, UploadData(messageId, -1, 0F, serverData.message))
            }
        }, {
            // Stream errors are reported and then tracked under the same event name as onFail.
            it.printStackTrace()
            uploadMessageFileCallback.uploading(groupId, UploadData(messageId, -1, 0F, it.message))
            val map = HashMap<String, String>()
            map["errCode"] = "${123}"
            map["errMsg"] = it.message ?: ""
            TrackerController.pushCustomEvent("sendMassMessageFail", map)
        })
        return true
    }
}
