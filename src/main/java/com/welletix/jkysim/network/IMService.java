/*
 * Client-side helpers for an IM gateway. Static methods build request bodies, post them through
 * GWApiPresent to chat endpoints (mass send and resend, mass-message detail pages, per-group
 * history, group list, query-or-create group, user info), store the results in local DB services,
 * and then report to an RxJava Subscriber, an IMResponseListener or a Handler. Paging cursors are
 * kept in KeyValueDBService under MAS_START_KEY or under a group id string, with negative
 * sentinels meaning "refresh" or "no more". Instances hold a Retrofit InIMService that the two
 * download methods use to stream a file to disk synchronously, check it is complete, and record
 * its local path on the message.
 */
package com.welletix.jkysim.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welletix.api.gw.present.GWApiPresent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.body.AssistantBody;
import com.welletix.im.aidl.body.FileMessageBody;
import com.welletix.im.aidl.body.ImageMessageBody;
import com.welletix.im.aidl.MassMessage;
import com.welletix.jkysim.cache.MImageCache;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.db.MassMessageDBService;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.listener.IMResponseListener;
import com.welletix.jkysim.model.GetUsersResp;
import com.welletix.jkysim.model.GroupListResp;
import com.welletix.jkysim.model.GroupMsgDetailListResp;
import com.welletix.jkysim.model.HistoryMessageListResp;
import com.welletix.jkysim.model.MassMessageReqBody;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysnetwork.utils.RetrofitUtil;
import com.welletix.jkysopenframework.KeyValueDBService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Subscriber;

public class IMService {
    public final static int CREATE_CODE = 1;
    public final static int REFRESH_CODE = 2;
    public final static int LOAD_MORE_CODE = 3;

    public static final String MAS_START_KEY = "mass_start";

    /**
     * Sentinels written into the KeyValueDBService cursor slots. They are negative so they can
     * never be mistaken for a real start offset: -1 is written by groupList for every returned
     * group, and -2 is written when a page comes back shorter than its limit.
     */
    public final static int NEED_REFRESH_MSG = -1;
    public final static int NO_MORE_MSG = -2;

    /**
     * Largest list handed to subscribers by the paging methods; bigger server pages are sorted and
     * cut to this size.
     */
    public final static int UI_PAGE_COUNT = 20;
    public final static int GROUP_PAGE_COUNT = 100;
    public final static int MESSAGE_PAGE_COUNT = 100;
    /**
     * Read once, when the class is initialised; a later change to IMGlobal.imHttpPath is not seen
     * here. The trailing "/" is needed because Retrofit requires its base URL to end with a slash.
     */
    private static String imBaseUrl = IMGlobal.imHttpPath + "/";

    long endTime;
    long startTime;
    /**
     * Retrofit proxy used only by downloadFile and downloadFileSaveThumbnail.
     */
    private InIMService inIMService;

    public IMService(Context context) {
        RetrofitUtil retrofitUtil = new RetrofitUtil(context);
        inIMService = retrofitUtil.getRetrofit(imBaseUrl).create(InIMService.class);
    }

    /**
     * The parameter shadows the static imBaseUrl, so the URL passed in is used instead of the
     * default.
     */
    public IMService(Context context, String imBaseUrl) {
        RetrofitUtil retrofitUtil = new RetrofitUtil(context);
        inIMService = retrofitUtil.getRetrofit(imBaseUrl).create(InIMService.class);
    }

    /**
     * Asks the server to resend an earlier mass message, identified by sendKey, as a new send. On
     * success the message is saved locally and passed to onNext; onCompleted is never called.
     */
    public static void groupSendMessageRepeat(final Subscriber<? super MassMessage> subscriberCallback, String content, long sendKey) {
        final long curTime = System.currentTimeMillis();
        MassMessageReqBody massMessageReqBody = new MassMessageReqBody();
        massMessageReqBody.setOwnerId(BaseCommonUtil.getUid());
        massMessageReqBody.setToken(BaseCommonUtil.getToken());
        // Each resend gets a fresh send key from the current time, while the original key travels
        // as repeatSendKey.
        massMessageReqBody.setSendKey(curTime);
        massMessageReqBody.setRepeatSendKey(sendKey);
        massMessageReqBody.setCreateDate(curTime);
        AssistantMessage chatMessageBean = new AssistantMessage();
        AssistantBody body = new AssistantBody();
        body.setText(content);
        chatMessageBean.setBody(body);
        chatMessageBean.setType("Text");
        // Reads the clock a second time, so the inner message's date can be a few milliseconds
        // later than the request's createDate.
        chatMessageBean.setCreateDate(System.currentTimeMillis());
        massMessageReqBody.setChatMessage(chatMessageBean);
        // The request object is turned into JSON text with the shared Gson and parsed back,
        // because imBodyPost takes a JsonObject.
        JsonObject reqData = new JsonParser().parse(GsonUtil.getCommonGson().toJson(massMessageReqBody)).getAsJsonObject();

        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                MassMessage message = null;
                // Any other result type leaves message null, and then the subscriber hears nothing
                // at all, neither onNext nor onError.
                if (result instanceof MassMessage) {
                    message = (MassMessage) result;
                }
                //更新MassGroup与信息列表
                if (message != null) {
                    // The mass group row is updated with this message's date and text as its
                    // latest entry, before the message itself is inserted.
                    ChatGroupDBService.getInstance().insertOrUpdateMassGroup(message.getCreateDate(), message.getChatMessage().getBody().getText());
                    MassMessageDBService.getInstance().insert(message);
                    if (subscriberCallback != null) {
                        subscriberCallback.onNext(message);
                    }
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (subscriberCallback != null) {
                    // Errors reach the subscriber without an exception object.
                    subscriberCallback.onError(null);
                }
            }
        });
        gwApiPresent.imBodyPost(reqData, MassMessage.class, "api/chat/1.0/im_group_send_message_repeat", 0);
    }

    /**
     * Sends one text to the listed uids as a new mass message. It follows the same
     * save-then-notify path as groupSendMessageRepeat, but with a recipient list instead of a
     * repeat key.
     */
    public static void groupSendMessage(final Subscriber<? super MassMessage> subscriberCallback, String content, List<String> sendUids) {
        final long curTime = System.currentTimeMillis();
        MassMessageReqBody massMessageReqBody = new MassMessageReqBody();
        massMessageReqBody.setOwnerId(BaseCommonUtil.getUid());
        massMessageReqBody.setToken(BaseCommonUtil.getToken());
        massMessageReqBody.setSendKey(curTime);
        massMessageReqBody.setSendUids(sendUids);
        massMessageReqBody.setCreateDate(curTime);
        AssistantMessage chatMessageBean = new AssistantMessage();
        AssistantBody body = new AssistantBody();
        body.setText(content);
        chatMessageBean.setBody(body);
        chatMessageBean.setType("Text");
        chatMessageBean.setCreateDate(System.currentTimeMillis());
        massMessageReqBody.setChatMessage(chatMessageBean);
        JsonObject reqData = new JsonParser().parse(GsonUtil.getCommonGson().toJson(massMessageReqBody)).getAsJsonObject();

        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                MassMessage message = null;
                if (result instanceof MassMessage) {
                    message = (MassMessage) result;
                }
                //更新MassGroup与信息列表
                if (message != null) {
                    ChatGroupDBService.getInstance().insertOrUpdateMassGroup(message.getCreateDate(), message.getChatMessage().getBody().getText());
                    MassMessageDBService.getInstance().insert(message);
                    if (subscriberCallback != null) {
                        subscriberCallback.onNext(message);
                    }
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        });
        gwApiPresent.imBodyPost(reqData, MassMessage.class, "api/chat/1.0/im_group_send_message", 0);
    }

    /**
     * Loads one page of sent mass messages starting at offset start. Server rows not yet stored
     * are saved locally, and the cursor for the next call is kept under MAS_START_KEY.
     */
    public static void groupSendMessageDetail(final int start, int limit, final Subscriber<? super List<MassMessage>> subscriberCallback) {
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        bodyMap.put("start", start);
        bodyMap.put("limit", limit);

        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                List<MassMessage> messages = null;
                if (result instanceof GroupMsgDetailListResp) {
                    GroupMsgDetailListResp groupMsgDetailListResp = (GroupMsgDetailListResp) result;
                    messages = groupMsgDetailListResp.getGroupMsgDetailList();
                }
                List<MassMessage> uiList = null;
                if (messages != null) {
                    if (messages.size() > 0) {
                        // insertIfNotExisted avoids duplicating rows already cached locally; the
                        // empty-list call is skipped.
                        MassMessageDBService.getInstance().insertIfNotExisted(messages);
                    }
                    uiList = messages;
                    // An empty first page falls back to the newest locally cached messages, so the
                    // UI is not blank. An empty later page stays empty.
                    if (uiList.size() == 0 && start == 0) {
                        uiList = MassMessageDBService.getInstance().getChatMessageList(0, UI_PAGE_COUNT);
                    }
                    // Example: a 100-row page is sorted newest first and cut to its 20 newest
                    // rows; a page of 20 or fewer is passed on in server order. subList returns a
                    // view of the sorted list, not a copy.
                    if (uiList.size() > UI_PAGE_COUNT) {
                        Collections.sort(uiList, new Comparator<MassMessage>() {
                            @Override
                            public int compare(MassMessage chatMsg1, MassMessage chatMsg2) {
                                return chatMsg1.getCreateDate() > chatMsg2.getCreateDate() ? -1 : chatMsg1.getCreateDate() < chatMsg2.getCreateDate() ? 1 : 0;
                            }
                        });
                        uiList = uiList.subList(0, UI_PAGE_COUNT);
                    }
                }
                // uiList is null when the response is not a GroupMsgDetailListResp.
                subscriberCallback.onNext(uiList);
                // Example: start 0 and limit 100 with 100 rows stores 100; 40 rows, or a failed
                // parse, stores NO_MORE_MSG. The cursor is written after onNext, so code inside
                // onNext still reads the old value.
                if (messages != null && messages.size() >= limit) {
                    KeyValueDBService.getInstance().putInt(MAS_START_KEY, start + limit);
                } else {
                    KeyValueDBService.getInstance().putInt(MAS_START_KEY, NO_MORE_MSG);
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        });
        gwApiPresent.imPost(bodyMap, GroupMsgDetailListResp.class, "api/chat/1.0/im_group_send_message_detail", 0);
    }

    /**
     * Same paging scheme as groupSendMessageDetail, but for one chat group. The cursor is stored
     * under the group id as a string, in the same key space as MAS_START_KEY.
     */
    public static void historymessage(final long groupId, final int start, int limit, final Subscriber<? super List<ChatMessage>> subscriberCallback) {
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        bodyMap.put("start", start);
        bodyMap.put("limit", limit);
        bodyMap.put("groupId", groupId);
        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                List<ChatMessage> messages = null;
                if (result instanceof HistoryMessageListResp) {
                    HistoryMessageListResp historyMessageListResp = (HistoryMessageListResp) result;
                    messages = historyMessageListResp.getMessageList();
                }
                List<ChatMessage> uiList = null;
                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {
                        // Every message that comes from the server is marked as sent before it is
                        // stored, so the local copies do not look pending.
                        messages.get(i).setSent(1);
                    }
                    if (messages.size() > 0) {
                        ChatMessageDBService.getInstance().insertIfNotExisted(messages);
                    }
                    uiList = messages;
                    if (uiList.size() == 0 && start == 0) {
                        // Fallback reads only this group's cached messages.
                        uiList = ChatMessageDBService.getInstance().getChatMessageList(groupId, 0, UI_PAGE_COUNT);
                    }
                    if (uiList.size() > UI_PAGE_COUNT) {
                        Collections.sort(uiList, new Comparator<ChatMessage>() {
                            @Override
                            public int compare(ChatMessage chatMsg1, ChatMessage chatMsg2) {
                                return chatMsg1.getCreateDate() > chatMsg2.getCreateDate() ? -1 : chatMsg1.getCreateDate() < chatMsg2.getCreateDate() ? 1 : 0;
                            }
                        });
                        uiList = uiList.subList(0, UI_PAGE_COUNT);
                    }
                }
                subscriberCallback.onNext(uiList);
                if (messages != null && messages.size() >= limit) {
                    // This is the slot that groupList resets to NEED_REFRESH_MSG.
                    KeyValueDBService.getInstance().putInt(String.valueOf(groupId), start + limit);
                } else {
                    KeyValueDBService.getInstance().putInt(String.valueOf(groupId), NO_MORE_MSG);
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        });
        gwApiPresent.imPost(bodyMap, HistoryMessageListResp.class, "api/chat/1.0/im_history_message", 0);
    }

    /**
     * Inside the callbacks, requestCode is the callback parameter echoed by GWApiPresent, not the
     * outer argument. The listener gets status 1 on error and 0 on success.
     */
    public static void groupList(final int start, int limit, final IMResponseListener listener, final int requestCode) {
        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (listener != null) {
                    listener.processResult(requestCode, 1, null);
                }
            }

            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                List<ChatGroup> chatGroups = null;
                if (result instanceof GroupListResp) {
                    GroupListResp groupListResp = (GroupListResp) result;
                    chatGroups = groupListResp.getGroupList();
                }
                // An empty or unparsed list is reported with status 0 and the raw value, which may
                // be null, without touching the database.
                if (chatGroups == null || chatGroups.size() == 0) {
                    if (listener != null) {
                        listener.processResult(requestCode, 0, chatGroups);
                    }
                    return;
                }
                // Groups are upserted first, so the page read below includes them.
                ChatGroupDBService.getInstance().insertOrUpdate(chatGroups);
                for (int i = 0; i < chatGroups.size(); i++) {
                    // Resets each returned group's history cursor, overwriting any offset or
                    // NO_MORE_MSG stored by historymessage.
                    KeyValueDBService.getInstance().putInt(String.valueOf(chatGroups.get(i).getGroupId()), NEED_REFRESH_MSG);
                }
                // 存库后从数据库按页读取会话列表
                int dbStart = start;
                // The listener gets a database page of UI_PAGE_COUNT rows from offset start, not
                // the server list. So limit only controls how much is fetched from the server, not
                // how much is shown.
                List<ChatGroup> sections = ChatGroupDBService.getInstance().getList(dbStart, UI_PAGE_COUNT);
                if (listener != null) {
                    listener.processResult(requestCode, 0, sections);
                }
            }
        });
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("start", start);
        bodyMap.put("limit", limit);
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        gwApiPresent.imPost(bodyMap, GroupListResp.class, "api/chat/1.0/im_group_list", requestCode);
    }

    /**
     * Resolves the one-to-one chat group between the current user and uid to. Only this method
     * calls onCompleted after onNext.
     */
    public static void queryOrCreateGroup(final Subscriber<ChatGroup> subscriber, final long to) {
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        bodyMap.put("to", to);

        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                if (subscriber != null) {
                    // The result is cast without a type check, unlike the other callbacks.
                    subscriber.onNext((ChatGroup) result);
                    subscriber.onCompleted();
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {
                if (subscriber != null) {
                    subscriber.onError(null);
                }
            }
        });
        gwApiPresent.imPost(bodyMap, ChatGroup.class, "api/chat/1.0/im_query_create_group", 0);
    }

    /**
     * Overload that only fills the local user store, with no one notified.
     */
    public static void queryUsersInfo(List<Long> uids) {
        queryUsersInfo(uids, null);
    }

    /**
     * 批量获取用户信息
     *
     * @param uids 用户id集合
     */
    public static void queryUsersInfo(List<Long> uids, final Handler handler) {
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        bodyMap.put("uids", uids);
        GWApiPresent gwApiPresent = new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int resultCode) {
                // Results of any other type are ignored.
                if (result instanceof GetUsersResp) {

                    GetUsersResp getUsersResp = (GetUsersResp) result;
                    List<UserInfo> userInfos = getUsersResp.getUserInfoList();
                    // An empty or missing list returns early, so the handler gets no message.
                    if (userInfos == null || userInfos.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < userInfos.size(); i++) {
                        // Each user is written one at a time into UserDBService before the handler
                        // is told.
                        UserDBService.getInstance().put(userInfos.get(i));
                    }

                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        // The handler receives this what code with the stored UserInfo list as
                        // obj.
                        msg.what = 0x100;
                        msg.obj = userInfos;
                        handler.sendMessage(msg);
                    }
                }
            }

            // Failures are dropped silently; callers waiting on the handler get nothing.
            @Override
            public void errorResult(Serializable result, String path, int requestCode, int resultCode) {

            }
        });
        gwApiPresent.imPost(bodyMap, GetUsersResp.class, "api/chat/1.0/im_user_info", 0);
    }


    /**
     * 根据路径下载某个文件
     */
    public void downloadFile(String url, ChatMessage item, File file, Subscriber<? super Object> subscriber) {
        // Blocks the calling thread because it uses call.execute(). The subscriber is notified
        // exactly once, from the finally block: either onError, or onNext with the updated item
        // followed by onCompleted.
        InputStream is = null;
        FileOutputStream fos = null;
        Exception exce = null;
        try {
            JkysLog.e("IMTAG", "开始下载" + url);
            Call<ResponseBody> call = inIMService.downloadFileWithFixedUrl(url);
            Response<ResponseBody> response = call.execute();
            if (response != null && response.isSuccessful()) {
                try {
                    // OkHttp reports -1 when the length is unknown. In that case the size check
                    // below fails and the download is reported as incomplete.
                    long fileSize = response.body().contentLength();
                    long fileSizeDownloaded = 0l;
                    is = response.body().byteStream();
                    // Any existing file is removed first, so a shorter download cannot leave old
                    // bytes at the end.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                        fileSizeDownloaded += count;
                    }
                    fos.flush();
                    // The size from the response header must match the bytes on disk. Only then is
                    // the path recorded and the row updated, and item's body must be a
                    // FileMessageBody for the cast.
                    if (fileSize == file.length()) {
                        ((FileMessageBody) item.getBody()).setLocalFileUrl(file.getAbsolutePath());
                        ChatMessageDBService.getInstance().update(item);
                    } else {
                        exce = new Exception("文件不完整");
                        JkysLog.e("IMTAG", "文件不完整:url=" + url);
                    }
                } catch (Exception e) {
                    exce = e;
                    JkysLog.e("IMTAG", "下载异常 0:" + e.toString() + " " + e.getMessage() + "url=" + url);
                }

            } else {
                // A null or non-2xx response becomes an error without reading any body.
                exce = new Exception("接口请求异常");
            }
        } catch (Exception e) {
            exce = e;
            JkysLog.e("IMTAG", "下载异常 0:" + e.toString() + " " + e.getMessage() + "url=" + url);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (exce != null) {
                subscriber.onError(exce);
            } else {
                subscriber.onNext(item);
                subscriber.onCompleted();
            }
        }
    }

    /**
     * 根据路径下载某个文件，并保存为缩略图
     */
    public void downloadFileSaveThumbnail(String url, ChatMessage item, File file, Subscriber<? super ChatMessage> subscriber) {
        // Differs from downloadFile in that the size check runs in finally after the streams are
        // closed. On success the file is also copied to the thumbnail cache, and the path is
        // stored as the image's local thumbnail.
        InputStream is = null;
        FileOutputStream fos = null;
        Exception exce = null;
        long fileSize = 0l;
        long fileSizeDownloaded = 0l;
        try {
            JkysLog.e("IMTAG", "开始下载" + url);
            Call<ResponseBody> call = inIMService.downloadFileWithFixedUrl(url);
            Response<ResponseBody> response = call.execute();
            if (response != null && response.isSuccessful()) {
                try {
                    fileSize = response.body().contentLength();
                    // Logged before any bytes are read; the value comes from the response header,
                    // not from the bytes actually received.
                    JkysLog.e("IMTAG", "下载完成 fileSize=" + fileSize + " url=" + url);

                    fileSizeDownloaded = 0l;
                    is = response.body().byteStream();
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                        fileSizeDownloaded += count;
                    }
                    fos.flush();
                } catch (Exception e) {
                    exce = e;
                    JkysLog.e("IMTAG", "下载异常 0:" + e.toString() + " " + e.getMessage() + "url=" + url);
                }

            } else {
                exce = new Exception("接口请求异常");
            }
        } catch (Exception e) {
            exce = e;
            JkysLog.e("IMTAG", "下载异常 0:" + e.toString() + " " + e.getMessage() + "url=" + url);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (exce != null) {
                subscriber.onError(exce);
            } else {
                // Runs after fos.close(), so file.length() counts every written byte. A length of
                // -1 from the header always fails here.
                if (fileSize == file.length()) {
                    // 保存缩略图到额外的缓存文件夹内
                    MImageCache mImageCache = MImageCache.getInstance(IMGlobal.context);
                    if (file != null) {
                        // Hands the downloaded path to MImageCache, which decides itself whether
                        // to copy it to external storage.
                        mImageCache.putThumbnailToExtStorageIfNeed(file.getAbsolutePath());
                    }
                    ((ImageMessageBody) item.getBody()).setThumbnailLocal(file.getAbsolutePath());
                    ChatMessageDBService.getInstance().update(item);

                    subscriber.onNext(item);
                    subscriber.onCompleted();
                } else {
                    exce = new Exception("文件不完整");
                    subscriber.onError(exce);
                    // Logs bytes counted during the copy next to the on-disk length to help
                    // compare them with the expected size.
                    JkysLog.e("IMTAG", "文件不完整:fileSizeDownloaded=" + fileSizeDownloaded + " file.length()=" + file.length() + " url=" + url);
                }
            }
        }
    }

    public interface InIMService {
        /**
         * 根据路径下载某个文件
         */
        @Streaming
        @GET
        Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

    }
}
