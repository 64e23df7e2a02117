/*
 * Holds one chat message. LitePal stores it as a row through DataSupport, Gson reads and writes it
 * as JSON, and a multi-type list adapter shows it through MultiItemEntity. getCmd compares the
 * owner ID with the logged-in user ID to tell sent from received. getItemType combines that
 * direction with the type string to pick one of the TYPE_ layout constants. getBodyObj turns a
 * generic parsed map back into the body class that ChatMessageType picks from the type and group
 * flag.
 */
package com.welletix.im.aidl;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.internal.LinkedTreeMap;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * B is the body type. Because it is erased at runtime, a concrete body class comes only from
 * setBody or from getBodyObj.
 */
public class ChatMessage<B> extends DataSupport implements Serializable, MultiItemEntity {

    @Expose
    private String version;
    @Expose
    private String platform;
    @Expose
    private String token;
    @Expose
    private String appVer;
    @Expose
    private String appType;
    @Expose
    private String type; // message type
    @Expose
    private int forceUpdate;
    @Expose
    private int groupMessage; // 0:单聊,1:群聊
    @Expose
    private int messageFormat;
    @Expose
    private long to; // 接收人的ID
    @Expose
    private long loginUid; // 登录用户ID
    @Expose
    private long groupId; // group ID
    @Expose
    private long ownerId; // user ID
    @Expose
    private String ownerName;
    @Expose
    private String groupKey;//群组key
    /**
     * When a message is parsed without full generic type information, Gson fills this field with a
     * LinkedTreeMap. getBodyObj turns such a map into the typed body.
     */
    @Expose
    private B body;
    @Expose
    private ChatGroup chatGroup;
    @Expose
    private long createDate; // 发送消息的时间
    @Expose
    private long timestamp; // server 服务器的接受消息时间；
    @Expose
    private long clientMsgId; // 客户端生成的ID pkId
    @Expose
    private long serverMsgId;
    @Expose
    private int retryCount;
    @Expose
    private long sendKey;
    @Expose
    private int uType;
    @Expose
    private int sent;

    /**
     * Fields marked Column(ignore = true), here and below, are left out of the LitePal table,
     * although Gson still exposes them. Their values are therefore gone after the message is
     * reloaded from the database.
     */
    @Expose
    @Column(ignore = true)
    private String notify;

    @Expose
    @Column(ignore = true)
    private String sourceType;

    @Column(ignore = true)
    private String ownerAvatar;

    @Expose
    private String errMessage;

    @Expose
    @Column(ignore = true)
    private String stacktrace;

    @Expose
    @Column(ignore = true)
    private int code;

    private String bodyJson;

    private int resend;


    /**
     * Round-trips the map through JSON text: the map is written to a string, and that string is
     * read into the class ChatMessageType.getBodyClass returns for type and groupMessage. The
     * local bodyJson shadows the field and leaves it unchanged. The cast to B is unchecked, so
     * callers receive whatever class getBodyClass selects.
     */
    public B getBodyObj(LinkedTreeMap bodyMap){
        String bodyJson = GsonUtil.getCommonGson().toJson(bodyMap);
        Class className = ChatMessageType.getBodyClass(type,groupMessage);
        return (B) GsonUtil.getCommonGson().fromJson(bodyJson,className);
    }

    public long getSendKey() {
        return sendKey;
    }

    public void setSendKey(long sendKey) {
        this.sendKey = sendKey;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public int getGroupMessage() {
        return groupMessage;
    }

    public void setGroupMessage(int groupMessage) {
        this.groupMessage = groupMessage;
    }

    public int getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(int messageFormat) {
        this.messageFormat = messageFormat;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(long loginUid) {
        this.loginUid = loginUid;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    public void setServerMsgId(long serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public B getBody() {
        return body;
    }

    public void setBody(B body) {
        this.body = body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public int getResend() {
        return resend;
    }

    public void setResend(int resend) {
        this.resend = resend;
    }


    /**
     *  0 自己发出去   1 别人发过来
     */
    public int getCmd() {
        // The result depends on the user logged in at call time. With uid 42, a message whose
        // ownerId is 42 gives 0 and one whose ownerId is 7 gives 1, so the same stored message
        // changes side if another user logs in.
        return  (getOwnerId() == BaseCommonUtil.getUid()) ? 0 : 1;
    }


    /*----------------------- item layout type util starts --------------------*/
    public static final int TYPE_MSG_TEXT_LEFT = 1;
    public static final int TYPE_MSG_TEXT_RIGHT = 2;
    public static final int TYPE_MSG_IMAGE_LEFT = 3;
    public static final int TYPE_MSG_IMAGE_RIGHT = 4;
    public static final int TYPE_MSG_AUDIO_LEFT = 5;
    public static final int TYPE_MSG_AUDIO_RIGHT = 6;
    /**
     * TYPE_PADDING, TYPE_PROMPT and TYPE_MSG_RICHLINK_UNSEND have no left/right pair, and
     * getItemType returns them whoever sent the message.
     */
    public static final int TYPE_PADDING = 7;
    public static final int TYPE_PROMPT = 8;
    public static final int TYPE_MSG_RICH_LINK_LEFT = 9;
    public static final int TYPE_MSG_RICH_LINK_RIGHT = 10;
    public static final int TYPE_MSG_RICHLINK_UNSEND = 11;
    public static final int TYPE_MSG_PRECRIBED_DRUG_LEFT = 12;
    public static final int TYPE_MSG_PRECRIBED_DRUG_RIGHT = 13;
    public static final int TYPE_MSG_DRUG_GUIDE_LEFT = 14;
    public static final int TYPE_MSG_DRUG_GUIDE_RIGHT = 15;
    public static final int TYPE_MSG_RICH_TEXT_LEFT = 16;
    public static final int TYPE_MSG_RICH_TEXT_RIGHT = 17;

    /**
     * Returns the adapter view type. For example, type "Text" gives cmd 0 and TYPE_MSG_TEXT_RIGHT
     * (2) when the owner is the logged-in user, or TYPE_MSG_TEXT_LEFT (1) otherwise. The equals
     * checks are case-sensitive, so "text" matches no branch.
     */
    @Override
    public int getItemType() {
        int cmd = getCmd();
        // A null or empty type yields the padding layout before any string comparison can throw.
        if (TextUtils.isEmpty(type)) {
            return TYPE_PADDING;
        } else if (type.equals("Text")) {
            // getCmd returns only 0 or 1, so every switch below returns, and control never falls
            // out of a matched branch into the final return.
            switch (cmd) {
                case 0:
                    return TYPE_MSG_TEXT_RIGHT;
                case 1:
                    return TYPE_MSG_TEXT_LEFT;
            }
        } else if (type.equals("Image")) {
            switch (cmd) {
                case 0:
                    return TYPE_MSG_IMAGE_RIGHT;
                case 1:
                    return TYPE_MSG_IMAGE_LEFT;
            }
        } else if (type.equals("Audio")) {
            switch (cmd) {
                case 0:
                    return TYPE_MSG_AUDIO_RIGHT;
                case 1:
                    return TYPE_MSG_AUDIO_LEFT;
            }
        } else if (type.equals("Template") || type.equals("RichLink")) {
            switch (cmd) {
                case 0:
                    return TYPE_MSG_RICH_LINK_RIGHT;
                case 1:
                    return TYPE_MSG_RICH_LINK_LEFT;
            }
        }else if (type.equals("RichText")) {
            switch (cmd) {
                case 0:
                    return TYPE_MSG_RICH_TEXT_RIGHT;
                case 1:
                    return TYPE_MSG_RICH_TEXT_LEFT;
            }
        }
        else if (type.equals("RichLink_UnSend")) {
            // Uses one layout without consulting cmd.
            return TYPE_MSG_RICHLINK_UNSEND;
        } else if (type.equals("Prescription")) {
            switch (cmd) {
                case 0:
                    return TYPE_MSG_PRECRIBED_DRUG_RIGHT;
                case 1:
                    return TYPE_MSG_PRECRIBED_DRUG_LEFT;
            }
        } else if (type.equals("DrugGuide")) {
            switch (cmd) {
                case 0:
                    return TYPE_MSG_DRUG_GUIDE_RIGHT;
                case 1:
                    return TYPE_MSG_DRUG_GUIDE_LEFT;
            }
        } else if (type.equals("Exception")
                || type.equals("PROMPT")
                || type.equals("Finish")
                || type.equals("SysText")
                || type.equals("FinishNoReply")) {
            // These five system-style types share the prompt layout without consulting cmd.
            return TYPE_PROMPT;
        }
        // Reached only for a non-empty type that matches none of the names above. No TYPE_
        // constant equals 0, so the adapter must handle this value.
        return 0;
    }

    /*----------------------- item layout type util ends --------------------*/

}
