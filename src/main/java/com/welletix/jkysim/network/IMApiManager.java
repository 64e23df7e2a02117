/*
 * Sends instant-messaging requests through NetworkActionUtil.gwRequest. Each method fills a
 * GWRequestModel with an API path, an HTTP method, a response class and a JSON body, body map or
 * query map, then attaches a GWResponseListener. Most success callbacks first write the server
 * data into the local stores (ChatMessageDBService, ChatGroupDBService, UserDBService) and then
 * pass a result to the caller's Observer, IMResponseListener or Handler. Paging offsets are kept
 * outside this class: mass-message offsets go under MAS_START_KEY through SpUtil, and per-group
 * history offsets go under the group id through OpenActionUtil, with NEED_REFRESH_MSG and
 * NO_MORE_MSG as markers. downloadFile is the exception: it runs synchronously and makes no
 * gateway request.
 */
package com.welletix.jkysim.network;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.welletix.action.NetworkActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.MassMessage;
import com.welletix.im.aidl.body.FileMessageBody;
import com.welletix.jkysim.model.GetUsersResp;
import com.welletix.jkysim.model.GroupListResp;
import com.welletix.jkysim.model.GroupMsgDetailListResp;
import com.welletix.jkysim.model.HistoryMessageListResp;
import com.welletix.im.model.MassMessageReq;
import com.welletix.im.model.MassMessageReqByKeyWordBody;
import com.welletix.im.model.MassReq;
import com.welletix.im.model.PatientAskBaseInfo;
import com.welletix.im.model.PatientDoctorDialogState;
import com.welletix.im.model.SaveStatusRespModel;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.listener.IMResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static except queryAskPatientUserinfo, so an instance is needed only for that
 * call.
 */
public class IMApiManager {
    /**
     * Number of rows read back from the local database to fill one screen. groupSendMessageDetail
     * also uses it as the cap on the list it returns.
     */
    public static final int UI_PAGE_COUNT = 20;
    public static final int GROUP_PAGE_COUNT = 100;
    public static final int MESSAGE_PAGE_COUNT = 100;
    /**
     * SpUtil key holding the next start offset for groupSendMessageDetail: start + pageSize after
     * a full page, or NO_MORE_MSG after a short one.
     */
    public static final String MAS_START_KEY = "mass_start";
    /**
     * 没有更多消息拉了
     */
    public static final int NO_MORE_MSG = -2;
    /**
     * 需要去更新消息了
     */
    public static final int NEED_REFRESH_MSG = -1;

    public static final int CREATE_CODE = 1;
    public static final int REFRESH_CODE = 2;
    public static final int LOAD_MORE_CODE = 3;

    /**
     * Built once when the class loads, so a later change to IMGlobal.imHttpPath does not reach it.
     * downloadFile uses it when no prefix is given.
     */
    private static String imBaseUrl = IMGlobal.imHttpPath + "/";


    /**
     * 重发群发消息(成功的会入库)
     */
    public static Disposable groupSendMessageRepeat(final Observer<? super AssistantMessage> subscriberCallback, String text, List<String> imageList, long repeatSendKey) {
        // One millisecond timestamp serves as both the new sendKey and the createDate, so the two
        // fields always match in the request.
        long sendKey = System.currentTimeMillis();
        MassReq req = new MassReq();
        req.setOwnerId(BaseCommonUtil.getUid());
        req.setToken(BaseCommonUtil.getToken());
        req.setSendKey(sendKey);
        // The caller's earlier key is sent together with the fresh sendKey, so the server receives
        // both keys.
        req.setRepeatSendKey(repeatSendKey);
        req.setCreateDate(sendKey);
        MassMessageReq chatMessage = new MassMessageReq();
        MassMessageReq.Body body = new MassMessageReq.Body();
        body.setText(text);
        chatMessage.setBody(body);
        // A null list and an empty list both produce a plain "Text" message with no image list.
        // Only a non-empty list makes the message "RichText" and attaches the images.
        if (imageList != null && imageList.size() > 0) {
            body.setImageList(imageList);
            chatMessage.setType("RichText");
        } else {
            chatMessage.setType("Text");
        }
        req.setChatMessage(chatMessage);
        // The request is written to a JSON string with the shared Gson and parsed back into a
        // JsonObject. The body therefore follows that Gson's field naming and null handling.
        JsonObject jsonObject = new JsonParser().parse(GsonUtil.getCommonGson().toJson(req)).getAsJsonObject();
        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
                // Only a MassMessage payload counts as success. Anything else, including null, is
                // reported through onError with a bare Throwable followed by onComplete.
                MassMessage groupMsgResp = null;
                if (data instanceof MassMessage) {
                    groupMsgResp = (MassMessage) data;
                }
                if (groupMsgResp == null) {
                    if (subscriberCallback != null) {
                        subscriberCallback.onError(new Throwable());
                        subscriberCallback.onComplete();
                    }
                    return;
                }

                // The wrapper's sendKey is copied onto the inner message before storage, so the
                // stored row carries the same key as the server record.
                AssistantMessage assistantMessage = groupMsgResp.getChatMessage();
                assistantMessage.setSendKey(groupMsgResp.getSendKey());
                // The mass-send group row is updated with the send time and text before the
                // message row is inserted. The observer hears of the result only after both
                // writes.
                ChatGroupDBService.getInstance().insertOrUpdateMassGroup(groupMsgResp.getCreateDate(), assistantMessage.getBody().getText());
                ChatMessageDBService.getInstance().insertAssistant(assistantMessage);
                if (subscriberCallback != null) {
                    subscriberCallback.onNext(groupMsgResp.getChatMessage());
                    subscriberCallback.onComplete();
                }
            }

            @Override
            public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {
                if (subscriberCallback != null) {
                    // The observer receives a null throwable here, so an onError handler must not
                    // dereference it.
                    subscriberCallback.onError(null);
                }
            }
        };
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/im_group_send_message_repeat");
        gwRequestModel.settClass(MassMessage.class);
        gwRequestModel.setBody(jsonObject);
        // The returned Disposable comes from gwRequest and lets the caller cancel the request.
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * 群发消息(成功的会入库)
     */
    public static Disposable groupSendMessage(final Observer<? super AssistantMessage> subscriberCallback, String text, List<String> imageList, List<String> uids) {
        // Same request shape as the resend, except that recipients are given as a uid list and the
        // message version is set to "2.0".
        long sendKey = System.currentTimeMillis();
        MassReq req = new MassReq();
        req.setOwnerId(BaseCommonUtil.getUid());
        req.setToken(BaseCommonUtil.getToken());
        req.setSendKey(sendKey);
        // The explicit recipient list of the mass send. The server result is stored the same way
        // as in the other send methods.
        req.setSendUids(uids);
        req.setCreateDate(sendKey);
        MassMessageReq chatMessage = new MassMessageReq();
        MassMessageReq.Body body = new MassMessageReq.Body();
        if (imageList != null && imageList.size() > 0) {
            chatMessage.setType("RichText");
            body.setImageList(imageList);
        } else {
            chatMessage.setType("Text");
        }
        body.setText(text);
        chatMessage.setBody(body);
        // The keyword send also sets version "2.0". The resend request leaves the version unset.
        chatMessage.setVersion("2.0");
        req.setChatMessage(chatMessage);
        JsonObject jsonObject = new JsonParser().parse(GsonUtil.getCommonGson().toJson(req)).getAsJsonObject();

        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
                MassMessage groupMsgResp = null;
                if (data instanceof MassMessage) {
                    groupMsgResp = (MassMessage) data;
                }
                // Unlike the other two send methods, this listener calls only onError for a bad
                // payload and only onNext on success. onComplete is not called on either path.
                if (groupMsgResp == null) {
                    if (subscriberCallback != null) {
                        subscriberCallback.onError(new Throwable());
                    }
                    return;
                }

                AssistantMessage assistantMessage = groupMsgResp.getChatMessage();
                assistantMessage.setSendKey(groupMsgResp.getSendKey());
                ChatGroupDBService.getInstance().insertOrUpdateMassGroup(groupMsgResp.getCreateDate(), assistantMessage.getBody().getText());
                ChatMessageDBService.getInstance().insertAssistant(assistantMessage);
                if (subscriberCallback != null) {
                    subscriberCallback.onNext(groupMsgResp.getChatMessage());
                }
            }

            @Override
            public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        };
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/im_group_send");
        gwRequestModel.settClass(MassMessage.class);
        gwRequestModel.setBody(jsonObject);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * 关键字群发消息(成功的会入库)
     */
    public static Disposable massSendMessageByKeywords(final Observer<? super AssistantMessage> subscriberCallback, String text, List<String> imageList, String keywords, Long groupId, int doctorType) {
        // Builds a keyword-targeted mass send. The timestamp and message fields are filled in the
        // same way as in groupSendMessage.
        long sendKey = System.currentTimeMillis();
        MassMessageReqByKeyWordBody byKeyWordBody = new MassMessageReqByKeyWordBody();
        byKeyWordBody.setOwnerId(BaseCommonUtil.getUid());
        byKeyWordBody.setToken(BaseCommonUtil.getToken());
        byKeyWordBody.setSendKey(sendKey);
        byKeyWordBody.setCreateDate(sendKey);
        // The keyword and doctorType select the recipients on the server side, so no uid list is
        // sent.
        byKeyWordBody.setKeyword(keywords);
        byKeyWordBody.setDoctorType(doctorType);
        // groupId is set only when it is non-null. A null value leaves the field at the body
        // class's default.
        if (null != groupId) {
            byKeyWordBody.setGroupId(groupId);
        }
        MassMessageReq chatMessage = new MassMessageReq();
        chatMessage.setVersion("2.0");
        MassMessageReq.Body body = new MassMessageReq.Body();
        body.setText(text);
        if (imageList != null && imageList.size() > 0) {
            body.setImageList(imageList);
            chatMessage.setType("RichText");
        } else {
            chatMessage.setType("Text");
        }
        chatMessage.setBody(body);
        byKeyWordBody.setChatMessage(chatMessage);
        // Serialized and reparsed with the shared Gson, as in the other send methods, so the
        // top-level keys match the Gson field names.
        JsonObject jsonObject = new JsonParser().parse(GsonUtil.getCommonGson().toJson(byKeyWordBody)).getAsJsonObject();

        GWResponseListener responseListener = new GWResponseListener() {

            @Override
            public void successResult(Serializable serializable, String desc, int code, int byMeCode) {
                MassMessage groupMsgResp = null;
                if (serializable instanceof MassMessage) {
                    groupMsgResp = (MassMessage) serializable;
                }
                if (groupMsgResp == null) {
                    if (subscriberCallback != null) {
                        subscriberCallback.onError(new Throwable());
                        subscriberCallback.onComplete();
                    }
                    return;
                }

                AssistantMessage assistantMessage = groupMsgResp.getChatMessage();
                assistantMessage.setSendKey(groupMsgResp.getSendKey());
                // Success handling is identical to groupSendMessageRepeat: group row first, then
                // message row, then onNext and onComplete.
                ChatGroupDBService.getInstance().insertOrUpdateMassGroup(groupMsgResp.getCreateDate(), assistantMessage.getBody().getText());
                ChatMessageDBService.getInstance().insertAssistant(assistantMessage);
                if (subscriberCallback != null) {
                    subscriberCallback.onNext(groupMsgResp.getChatMessage());
                    subscriberCallback.onComplete();
                }

            }

            @Override
            public void errorResult(Serializable serializable, String desc, int code, int byMeCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        };


        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/md_group_search_patient");
        gwRequestModel.settClass(MassMessage.class);
        // This request does not pass the JsonObject to setBody. It copies each top-level entry
        // into a map whose values stay JsonElement objects, then sends that map with setBodyMap.
        HashMap<String, Object> bodyMap = new HashMap<>();

        if (null != jsonObject) {
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                bodyMap.put(entry.getKey(), entry.getValue());
            }
        }

        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }


    /**
     * Payload for saveDialog. Its three fields are nested under the "data" key of the request
     * body.
     */
    static class SaveStatusReqModel implements Serializable {

        private long doctorId;
        private long patientId;
        private int status;

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public long getPatientId() {
            return patientId;
        }

        public void setPatientId(long patientId) {
            this.patientId = patientId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * GET request whose ids travel as query strings. The PatientDoctorDialogState result goes
     * straight to the caller's listener with no local storage, and no Disposable is returned, so
     * the caller cannot cancel it.
     */
    public static void queryDialogCurrent(GWResponseListener responseListener, long doctorId, long patientId) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("doctorId", String.valueOf(doctorId));
        queryMap.put("patientId", String.valueOf(patientId));
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.GET);
        gwRequestModel.setApiPath("api/ih_consultation/1.0/dialog_query");
        gwRequestModel.settClass(PatientDoctorDialogState.class);
        gwRequestModel.setQueryMap(queryMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * POST request whose body map holds a single "data" entry carrying a SaveStatusReqModel. The
     * result is parsed as SaveStatusRespModel and goes to the caller's listener.
     */
    public static void saveDialog(GWResponseListener responseListener, long doctorId, long patientId, int status) {
        Map<String, Object> bodyMap = new HashMap<>();
        SaveStatusReqModel saveStatus = new SaveStatusReqModel();
        saveStatus.setDoctorId(doctorId);
        saveStatus.setPatientId(patientId);
        saveStatus.setStatus(status);
        bodyMap.put("data", saveStatus);
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/ih_consultation/1.0/dialog_save");
        gwRequestModel.settClass(SaveStatusRespModel.class);
        gwRequestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * GET request with the doctor and patient ids as query strings. The result is parsed as
     * PatientAskBaseInfo and handed to the caller's listener unchanged.
     */
    public Disposable queryAskPatientUserinfo(GWResponseListener responseListener, long doctorId, long patientId) {
        Map<String, String> queryMap = new HashMap<>();
        // Asks for a single result for this doctor and patient.
        queryMap.put("resultCount", "1");
        queryMap.put("doctorId", String.valueOf(doctorId));
        queryMap.put("patientId", String.valueOf(patientId));
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.GET);
        gwRequestModel.setApiPath("api/user-base-info/1.0/list");
        gwRequestModel.settClass(PatientAskBaseInfo.class);
        gwRequestModel.setQueryMap(queryMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * 加载群发消息
     *
     * @param start    开始标志
     * @param pageSize 一页个数
     */
    public static Disposable groupSendMessageDetail(final int start, final int pageSize, final Observer<? super List<AssistantMessage>> subscriberCallback) {
        // The body map holds the signed-in uid and the start and limit of the page being fetched.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ownerId", BaseCommonUtil.getUid());
        paramsMap.put("start", start);
        paramsMap.put("limit", pageSize);
        final GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
                List<AssistantMessage> assistantMessageList = null;
                List<AssistantMessage> returnMessageList = null;
                // Each MassMessage is unwrapped into its AssistantMessage, with the wrapper's
                // sendKey copied in. A null server list leaves assistantMessageList null, so
                // nothing is stored.
                if (data instanceof GroupMsgDetailListResp) {
                    GroupMsgDetailListResp groupMsgDetailList = (GroupMsgDetailListResp) data;
                    List<MassMessage> groupMsgResultList = groupMsgDetailList.getGroupMsgDetailList();
                    if (groupMsgResultList != null) {
                        assistantMessageList = new ArrayList<>();
                        for (MassMessage loop : groupMsgResultList) {
                            AssistantMessage tmp = loop.getChatMessage();
                            tmp.setSendKey(loop.getSendKey());
                            assistantMessageList.add(tmp);
                        }
                    }
                }
                if (assistantMessageList != null) {
                    // The fetched page is written through insertAssistantIfNotExisted before the
                    // observer is called.
                    ChatMessageDBService.getInstance().insertAssistantIfNotExisted(assistantMessageList);
                    // An empty first page (start 0) falls back to the newest UI_PAGE_COUNT rows in
                    // the database. For example, start 0 with zero results returns database rows 0
                    // to 19. In every other case the server list itself is returned.
                    returnMessageList = assistantMessageList.size() == 0 && start == 0 ?
                            ChatMessageDBService.getInstance().getAssistantMessageList(0, UI_PAGE_COUNT) : assistantMessageList;
                    // A page larger than UI_PAGE_COUNT is sorted newest first by createDate and
                    // trimmed. For example, 100 fetched messages produce a 20-element subList view
                    // of the newest ones.
                    if (returnMessageList.size() > UI_PAGE_COUNT) {
                        Collections.sort(returnMessageList, new Comparator<AssistantMessage>() {
                            @Override
                            public int compare(AssistantMessage lhs, AssistantMessage rhs) {
                                return lhs.getCreateDate() > rhs.getCreateDate() ? -1 : lhs.getCreateDate() < rhs.getCreateDate() ? 1 : 0;
                            }
                        });
                        returnMessageList = returnMessageList.subList(0, UI_PAGE_COUNT);
                    }
                }
                // onNext receives null when the payload was not a GroupMsgDetailListResp or its
                // list was null.
                subscriberCallback.onNext(returnMessageList);
                // The next offset depends on the untrimmed server page size, not on the trimmed
                // list. For example, start 0, pageSize 100 and 100 results store 100; 37 results
                // store NO_MORE_MSG (-2).
                if (assistantMessageList != null && assistantMessageList.size() >= pageSize) {
                    SpUtil.inputSP(BaseCommonUtil.context, MAS_START_KEY, start + pageSize);
                } else {
                    SpUtil.inputSP(BaseCommonUtil.context, MAS_START_KEY, NO_MORE_MSG);
                }
            }

            @Override
            public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        };
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/im_group_send_message_detail");
        gwRequestModel.settClass(GroupMsgDetailListResp.class);
        gwRequestModel.setBodyMap(paramsMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }


    /**
     * 拉取历史会话消息
     */
    public static Disposable historymessage(final long groupId, final int start, final int pageSize, final Observer<? super List<ChatMessage>> subscriberCallback) {
        // Same paging body as groupSendMessageDetail, plus the groupId of the conversation.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ownerId", BaseCommonUtil.getUid());
        paramsMap.put("start", start);
        paramsMap.put("limit", pageSize);
        paramsMap.put("groupId", groupId);
        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
                List<ChatMessage> returnMessageList = null;
                List<ChatMessage> messageList = null;
                if (data instanceof HistoryMessageListResp) {
                    HistoryMessageListResp historyMessageList = (HistoryMessageListResp) data;
                    messageList = historyMessageList.getMessageList();//历史数据块
                    // Gson leaves untyped message bodies as LinkedTreeMap. getBodyObj turns each
                    // one into a typed body object before the message is stored.
                    if (messageList != null) for (ChatMessage bodyData : messageList) {
                        if (bodyData.getBody() instanceof LinkedTreeMap) {
                            bodyData.setBody(bodyData.getBodyObj((LinkedTreeMap) bodyData.getBody()));
                        }
                    }
                }
                if (messageList != null && messageList.size() > 0) {
                    // Every fetched message is marked sent = 1 before insertion, so history rows
                    // are stored as already sent.
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setSent(1);
                    }
                    ChatMessageDBService.getInstance().insertIfNotExisted(messageList);
                    // The observer gets the first UI_PAGE_COUNT rows of the group from the
                    // database, read at offset 0 whatever start was, not the raw server list.
                    returnMessageList = ChatMessageDBService.getInstance().getChatMessageList(groupId, 0, IMApiManager.UI_PAGE_COUNT);
                }
                // Null is passed when the payload was of the wrong type or the page was empty.
                subscriberCallback.onNext(returnMessageList);
                // The offset is stored as a string under the group id. For example, start 100,
                // pageSize 100 and a full page store "200"; a shorter page stores "-2". groupList
                // later overwrites the same key with NEED_REFRESH_MSG.
                if (messageList != null && messageList.size() >= pageSize) {
                    OpenActionUtil.put(String.valueOf(groupId), String.valueOf(start + pageSize));
                } else {
                    OpenActionUtil.put(String.valueOf(groupId), String.valueOf(IMApiManager.NO_MORE_MSG));
                }
            }

            @Override
            public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {
                if (subscriberCallback != null) {
                    subscriberCallback.onError(null);
                }
            }
        };
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/im_history_message");
        gwRequestModel.settClass(HistoryMessageListResp.class);
        gwRequestModel.setBodyMap(paramsMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * 拉取群组列表(含群组最后一条消息)
     */
    public static Disposable groupList(final int start, final int pageSize, final IMResponseListener imResponseListener, final int requestCode) {
        GWResponseListener listener = new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
                List<ChatGroup> groupLastMessageList = null;
                if (data instanceof GroupListResp) {
                    GroupListResp groupListResp = (GroupListResp) data;
                    groupLastMessageList = groupListResp.getGroupList();
                    // Each group's last message body gets the same LinkedTreeMap-to-object
                    // conversion as in historymessage.
                    if (groupLastMessageList != null) for (ChatGroup loop : groupLastMessageList) {
                        ChatMessage chatMessage = loop.getChatMessage();
                        if (chatMessage.getBody() instanceof LinkedTreeMap) {
                            chatMessage.setBody(chatMessage.getBodyObj((LinkedTreeMap) chatMessage.getBody()));
                        }
                    }
                }
                // A null or empty result is passed through as is with status 0, and no database
                // write or flag change happens.
                if (groupLastMessageList == null || groupLastMessageList.size() == 0) {
                    if (imResponseListener != null) {
                        imResponseListener.processResult(respCode, 0, groupLastMessageList);
                    }
                } else {
                    // Groups are upserted, and each group id key is then set to NEED_REFRESH_MSG
                    // (-1). This resets the history offsets that historymessage keeps under those
                    // same keys.
                    ChatGroupDBService.getInstance().insertOrUpdate(groupLastMessageList);
                    for (int i = 0; i < groupLastMessageList.size(); i++) {
                        OpenActionUtil.put(String.valueOf(groupLastMessageList.get(i).getGroupId()), String.valueOf(IMApiManager.NEED_REFRESH_MSG));
                    }
                    // The "serviceGroup" key is flagged for refresh on every non-empty group list,
                    // together with the per-group keys.
                    OpenActionUtil.put("serviceGroup", String.valueOf(IMApiManager.NEED_REFRESH_MSG));
                    int myStart = start;
                    // The listener gets UI_PAGE_COUNT groups read from the database starting at
                    // start, not the server page, so local rows are included.
                    List<ChatGroup> groupDataList = ChatGroupDBService.getInstance().getList(myStart, IMApiManager.UI_PAGE_COUNT);
                    if (imResponseListener != null) {
                        imResponseListener.processResult(respCode, 0, groupDataList);
                    }
                }
            }

            @Override
            public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {
                if (imResponseListener != null) {
                    // Status 1 with a null list marks a failed request, while status 0 is used on
                    // every success path.
                    imResponseListener.processResult(respCode, 1, null);
                }

            }
        };

        // Besides paging and the uid, the body carries app version, app type, OS name, device name
        // and device UUID.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", start);
        paramsMap.put("limit", pageSize);
        paramsMap.put("ownerId", BaseCommonUtil.getUid());
        paramsMap.put("appVer", DeviceUtil.getAppVer(IMGlobal.context));
        paramsMap.put("appType", BaseCommonUtil.APP_TYPE);
        paramsMap.put("os", "Android");
        paramsMap.put("osType", DeviceUtil.getDeviceName());
        paramsMap.put("deviceUUID", DeviceUtil.getDeviceUUID(IMGlobal.context));
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/im_group_list");
        gwRequestModel.settClass(GroupListResp.class);
        gwRequestModel.setBodyMap(paramsMap);
        // The caller's requestCode is stored on the request model along with the other settings.
        gwRequestModel.setRequestCode(requestCode);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }


/**
 * 查询与对方的会话组，无则创建
 */
public static Disposable queryOrCreateGroup(final Observer<ChatGroup> subscriber, long ownerId) {
    // The method's ownerId argument is sent as "to", and the request's own "ownerId" is the
    // signed-in uid.
    HashMap<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("ownerId", BaseCommonUtil.getUid());
    paramsMap.put("to", ownerId);
    GWResponseListener responseListener = new GWResponseListener() {
        @Override
        public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
            if (subscriber != null) {
                // The payload is cast to ChatGroup, the response class set below, and emitted
                // followed by onComplete. Nothing is stored locally.
                subscriber.onNext((ChatGroup) data);
                subscriber.onComplete();
            }
        }

        @Override
        public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {
            if (subscriber != null) {
                subscriber.onError(null);
            }
        }
    };
    GWRequestModel gwRequestModel = new GWRequestModel();
    gwRequestModel.setResponseListener(responseListener);
    gwRequestModel.setMethodType(HttpMethodType.POST);
    gwRequestModel.setApiPath("api/chat/1.0/im_query_create_group");
    gwRequestModel.settClass(ChatGroup.class);
    gwRequestModel.setBodyMap(paramsMap);
    return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
}

    public static Disposable queryUsersInfo(List<Long> uids, final Handler asyncHandler) {
        // The body carries the signed-in uid and the list of user ids to look up.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ownerId", BaseCommonUtil.getUid());
        paramsMap.put("uids", uids);
        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String desc, int respCode, int byMeCode) {
                List<UserInfo> userList = null;
                if (data instanceof GetUsersResp) {
                    GetUsersResp getUsersResp = (GetUsersResp) data;
                    userList = getUsersResp.getUserInfoList();
                }
                // Each returned user is written to UserDBService first. Only then is the Handler
                // posted a message with what = 256 and the user list as obj.
                if (userList != null && userList.size() != 0) {
                    for (int i = 0; i < userList.size(); i++) {
                        UserDBService.getInstance().put(userList.get(i));
                    }
                    // 通过handler返回结果
                    if (asyncHandler != null) {
                        Message message = asyncHandler.obtainMessage();
                        message.what = 256;
                        message.obj = userList;
                        asyncHandler.sendMessage(message);
                    }
                }
            }

            // Failures are dropped here, and no Handler message is sent.
            @Override
            public void errorResult(Serializable data, String desc, int respCode, int byMeCode) {

            }
        };
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/im_user_info");
        gwRequestModel.settClass(GetUsersResp.class);
        gwRequestModel.setBodyMap(paramsMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * Runs the download synchronously on the calling thread and reports through the observer after
     * it returns. The message body must be a FileMessageBody for the success path.
     */
    public static void downloadFile(String prefix, String method, ChatMessage chatMessage, File localFile, Observer<? super Object> subscriberCallback) {
        if (prefix == null) {
            // A null prefix falls back to imBaseUrl, the IM HTTP path plus a trailing slash.
            prefix = imBaseUrl;
        }
        long downloadedLength = NetworkActionUtil.downloadFile(IMGlobal.context, localFile, method, prefix);
        long fileLength = downloadedLength;
        Exception error = null;
        // The download counts as complete only when the length it reports equals the file's length
        // on disk. For example, a reported 2048 against 1500 bytes on disk takes the error path.
        if (fileLength == localFile.length()) {
            ((FileMessageBody) chatMessage.getBody()).setLocalFileUrl(localFile.getAbsolutePath());
            ChatMessageDBService.getInstance().update(chatMessage);
        } else {
            error = new Exception("文件不完整");
            JkysLog.d("IMTAG", "文件不完整:url=" + method);
        }
        // A mismatch yields onError with the incomplete-file exception. A match yields onNext with
        // the updated message followed by onComplete.
        if (error != null) {
            subscriberCallback.onError(error);
        } else {
            subscriberCallback.onNext(chatMessage);
            subscriberCallback.onComplete();
        }
    }

}
