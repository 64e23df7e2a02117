/*
 * Declares per-group chat operations as RxJava streams. init binds a handler to one GroupInfo with
 * a callback and status listener. Message pages arrive as Resource-wrapped PageData from local or
 * remote sources, and each send, read, withdraw or retry yields a Single.
 */
package com.welletix.doctor.im.sdk.client;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IMChatHandler {
    void init(GroupInfo groupInfo, ChatHandlerCallback chatHandlerCallback, IMStatusListener listener);

    Observable<Resource<PageData<MessageData>>> getMessages(boolean isRemote, long startLocalIdId, int pageSize);

    Single<Boolean> doReadMessage(long localMessageId);

    Single<Boolean> doWithdrawMessage(long localMessageId);

    Single<Long> sendText(String text);

    Single<Long> sendImage(String imgPath);

    Single<Long> sendImage(String imgPath, String type);

    Single<Long> sendImage(String imgPath, String type, String from);

    Single<Long> sendAudio(String audioPath, int audioDur);

    Single<Long> retryMessage(long localMessageId);

    Flowable<List<String>> getChatGroupMessageBodyListByMessageType(long groupId, String messageType);
}
