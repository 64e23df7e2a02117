/*
 * Chat handler that receives MessageData batches and upload receipts, and supplies a MessageData
 * through getInitLastMessage.
 */
package com.welletix.doctor.im.sdk.client;

import java.util.List;

public interface ChatHandlerCallback extends BaseIMHandler {

    /**
     * 消息
     *
     * @param data
     */
    void newlyDatas(List<MessageData> data);

    MessageData getInitLastMessage();

    /**
     * 图片消息上传回执
     *
     * @param data
     */
    void uploadFileCallback(UploadData data);
}
