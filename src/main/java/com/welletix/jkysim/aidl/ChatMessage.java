/*
 * Models one instant message as a single object that serves as both the Gson wire payload and a
 * LitePal database row. Fields marked @Expose are the ones a Gson instance set to require @Expose
 * will write and read, while @Column(ignore = true) keeps a field out of the LitePal table, so a
 * field can travel only over the wire, only be stored, or both. The static factories build
 * outgoing messages in layers: createBaseMessage fills in the sender and client identity, then
 * createChatMessage or createChatMessageByGroupNotExisted adds the type, addressing, time, token
 * and an empty body. getChatGroupContent turns a message into its one-line conversation-list
 * preview, and getCmd tells whether the logged-in user sent it. The nested body and drug-line
 * classes carry the payload for each type.
 */
package com.welletix.jkysim.aidl;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysim.IMGlobal;
import com.welletix.im.aidl.ChatGroup;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * The class is shared by the network layer and local storage, so adding or renaming a field can
 * change both the JSON and the LitePal table schema. The type constants are matched against the
 * type field with case-sensitive equals, so their spelling must match the type values exactly.
 */
public class ChatMessage extends DataSupport implements Serializable {
    /**
     * getChatGroupContent treats this type like TYPE_TEXT, so its preview is the body text as is.
     */
    public static final String TYPE_PROMPT = "PROMPT";
    //文字
    public static final String TYPE_TEXT = "Text";
    //图片
    public static final String TYPE_IMAGE = "Image";
    //语音
    public static final String TYPE_AUDIO = "Audio";
    //模版
    public static final String TYPE_TEMPLATE = "Template";
    //处方单消息
    public static final String TYPE_RRESCRIPTION = "Prescription";
    //指导用药消息
    public static final String TYPE_DRUG_GUIDE = "DrugGuide";
    //指导用药提示信息
    public static final String DRUG_GUIDE_PROMPT = "温馨提示：请患者完善相关检查后仔细查询阅读药物使用方法，适应症、禁忌症、药物不良反应后根据具体情况选择。";
    //接受回执ACK
    public static final String TYPE_ACK = "ACK";
    //接受回执REV
    public static final String TYPE_REV = "REV";
    /**
     * These session types, like ACK and REV, have no branch in getChatGroupContent, so they fall
     * through to the generic new-message preview.
     */
    public static final String TYPE_LOGIN = "Login";
    public static final String TYPE_LOGINSUCCESS = "LoginSuccess";
    public static final String TYPE_LOGINKEEP = "LoginKeep";
    public static final String TYPE_LOGINOUT = "LoginOut";
    /**
     * This is the only type whose preview comes from errMessage rather than the body, yet the body
     * must still be non-null for that branch to be reached.
     */
    public static final String TYPE_EXCEPTION = "Exception";
    //图文聊天列表消息展示
    public static String getChatGroupContent(ChatMessage chatMessage) {
        // The method returns an empty string, not null, when the message or its body is missing,
        // so a caller can show the result directly.
        String content = "";
        if (null != chatMessage && chatMessage.getBody() != null) {
            // Each type maps to one preview: audio, image, template, prescription and drug-guide
            // messages get a fixed bracketed label, while Text and PROMPT show their body text.
            if (chatMessage.getType().equals(ChatMessage.TYPE_AUDIO)) {
                content = "[音频]";
            } else if (chatMessage.getType().equals(ChatMessage.TYPE_IMAGE)) {
                content = "[图片]";
            } else if (chatMessage.getType().equals(ChatMessage.TYPE_TEMPLATE)) {
                content = "[健康处方]";
            } else if (chatMessage.getType().equals(ChatMessage.TYPE_TEXT)) {
                // For a Text message whose body text is "hello", the preview is "hello". If the
                // body text is null, null is returned here even though the method otherwise starts
                // from an empty string.
                content = chatMessage.getBody().getText();
            }else if (chatMessage.getType().equals(ChatMessage.TYPE_RRESCRIPTION)) {
                content = "[处方]";
            } else if (chatMessage.getType().equals(ChatMessage.TYPE_DRUG_GUIDE)) {
                content = "[用药指导]";
            } else if (chatMessage.getType().equals(ChatMessage.TYPE_PROMPT)) {
                content = chatMessage.getBody().getText();
            } else if (chatMessage.getType().equals(ChatMessage.TYPE_EXCEPTION)) {
                content = chatMessage.getErrMessage();
            } else {
                // Any type not listed above, including ACK, REV and the login types, gets the same
                // generic "you have a new message" line.
                content = "您有一条新的消息";
            }
        }

        // Unless an earlier branch assigned it, content still holds the empty string from its
        // initial value.
        return content;
    }

    /**
     * Builds a message for a conversation that has no group id yet. It is addressed by the other
     * side's user id in to, and groupKey is the current time in milliseconds as a string; a clock
     * reading of 1234 gives groupKey "1234" and clientMsgId 1234. groupId stays at its default of
     * 0.
     */
    public static ChatMessage createChatMessageByGroupNotExisted(String type, long otherSideId) {
        ChatMessageBody chatMessageBody = new ChatMessageBody();
        ChatMessage chatMessage = ChatMessage.createBaseMessage();
        chatMessage.setType(type);
        // This overwrites the createDate already set by createBaseMessage. Each currentTimeMillis
        // call reads the clock again, so createDate, groupKey and clientMsgId can differ by a
        // millisecond.
        chatMessage.setCreateDate(System.currentTimeMillis());
        chatMessage.setTo(otherSideId);
        chatMessage.setRetryCount(0);
        chatMessage.setGroupKey("" + System.currentTimeMillis());
        // clientMsgId is the build time in milliseconds, so two messages built within the same
        // millisecond get the same id.
        chatMessage.setClientMsgId(System.currentTimeMillis());
        chatMessage.setToken(BaseCommonUtil.getToken());
        chatMessage.setBody(chatMessageBody);
        return chatMessage;
    }

    /**
     * Builds a message for an existing conversation, addressed only by groupId. The to field and
     * groupKey are left at 0 and null.
     */
    public static ChatMessage createChatMessage(String type, long groupId) {
        ChatMessageBody chatMessageBody = new ChatMessageBody();
        ChatMessage chatMessage = ChatMessage.createBaseMessage();
        chatMessage.setType(type);
        chatMessage.setCreateDate(System.currentTimeMillis());
        chatMessage.setRetryCount(0);
        chatMessage.setGroupId(groupId);
        chatMessage.setClientMsgId(System.currentTimeMillis());
        chatMessage.setToken(BaseCommonUtil.getToken());
        chatMessage.setBody(chatMessageBody);
        return chatMessage;
    }

    /**
     * Fills the fields that both factories share: the sender uid and nickname from BaseCommonUtil,
     * protocol version "2.0", the app version read through IMGlobal.context, platform "android"
     * and the app type. Callers add the type, addressing and body afterwards.
     */
    public static ChatMessage createBaseMessage() {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setOwnerId(BaseCommonUtil.getUid());
        chatMessage.setOwnerName(BaseCommonUtil.getNickName());
        chatMessage.setVersion("2.0");
        chatMessage.setAppVer(Const.getAppVer(IMGlobal.context));
        chatMessage.setCreateDate(System.currentTimeMillis());
        chatMessage.setPlatform("android");
        String appType;
        // Maps IMGlobal.TYPE to a short appType code; a TYPE equal to none of the three constants
        // yields "other".
        if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
            appType = "tangfang";
        }else if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
            appType = "dt";
        } else if (IMGlobal.TYPE == IMGlobal.PATIENT) {
            appType = "pt";
        }else{
            appType = "other";
        }
        chatMessage.setAppType(appType);
        // Every message built through these factories starts with sent equal to 2, and that is the
        // value anything reading the send state sees until it is changed.
        chatMessage.setSent(2);
        return chatMessage;
    }

    /**
     * Carried in JSON but never stored, because LitePal ignores its column.
     */
    @Expose
    @Column(ignore = true)
    private String notify;

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    /**
     * 目标端分组key（客户端生成）
     */
    @Expose
    private String groupKey;
    /**
     * 会话组id
     */
    @Expose
    private long groupId;
    /**
     * 目标端id
     */
    @Expose
    private long to;
    /**
     * 客户端强制更新标示
     */
    @Expose
    private int forceUpdate;
    /**
     * 消息类型（Text，Audio，Image，Template等)
     */
    @Expose
    private String type;
    /**
     * 发送端消息id（客户端生成）
     */
    @Expose
    private long clientMsgId;
    /**
     * 接收端消息id(服务端生成）
     */
    @Expose
    private long serverMsgId;
    /**
     * 发送端id
     */
    @Expose
    private long ownerId;
    /**
     * 发送端姓名
     */
    @Expose
    private String ownerName;
    /**
     * 消息合法性验证
     */
    @Expose
    private String token;
    /**
     * 通讯协议版本
     */
    @Expose
    private String version;
    /**
     * app版本号
     */
    @Expose
    private String appVer;
    /**
     * 平台
     */
    @Expose
    private String platform;
    /**
     * app类型(dt，pt)
     */
    @Expose
    private String appType;
    /**
     * 发送时间
     */
    @Expose
    private long createDate;
    /**
     * Exposed to Gson, so a message serialized with its group set carries the whole ChatGroup
     * object nested inside it.
     */
    @Expose
    private ChatGroup chatGroup;
    /* 消息主体 */
    @Expose
    private ChatMessageBody body;
    /**
     * 重试次数
     */
    @Expose
    private int retryCount;
    /**
     * 发送状态
     */
    @Expose
    private int sent;
    /**
     * 发布订阅ack消息来源消息体类型
     */
    @Expose
    @Column(ignore = true)
    private String sourceType;
    /**
     * 发布订阅ack错误消息
     */
    @Expose
    private String errMessage;
    /**
     * 发布订阅异常堆栈信息
     */
    @Expose
    @Column(ignore = true)
    private String stacktrace;
    /**
     * 服务器响应码
     */
    @Expose
    @Column(ignore = true)
    private int code;

    /**
     * 字符串格式的chatMessageBody Json
     */
    private String bodyJson;

    private int resend;

    /**
     * Like resend, it is stored locally but not exposed, and nothing in this class sets it except
     * its setter.
     */
    private long timestamp;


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

    /**
     * May be null on a message deserialized from JSON without a body key; getChatGroupContent
     * checks for that before reading it.
     */
    public ChatMessageBody getBody() {
        return body;
    }

    public void setBody(ChatMessageBody body) {
        this.body = body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The factories set this to 0, and nothing in this class increments it.
     */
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

    /**
     * Nothing in this class keeps bodyJson in step with body; each field is set only through its
     * own setter.
     */
    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    /**
     * 0表示自己发的消息, 1表示对方的消息
     */
    public int getCmd() {
        // Compares the sender with the logged-in uid on every call. For a message with ownerId 42,
        // the result is 0 while uid 42 is logged in and 1 for any other user.
        return getOwnerId() == BaseCommonUtil.getUid() ? 0 : 1;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 存储头像的url
     */
    @Column(ignore = true)
    private String ownerAvatar;


    /**
     * This field is neither stored nor exposed, so the avatar URL exists only on the in-memory
     * object.
     */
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
     * Holds the payload for every message type in one flat class. Only text is read by the
     * enclosing class, for Text and PROMPT previews, and fields a given message does not fill keep
     * their defaults of null or 0. Because it extends DataSupport, LitePal can store it as its own
     * table.
     */
    public static class ChatMessageBody extends DataSupport implements Serializable {
        /**
         * 文字内容
         */
        @Expose
        private String text;
        /**
         * 缩略图
         */
        @Expose
        private String thumbnail;
        /**
         * 图片宽度
         */
        @Expose
        private int width;
        /**
         * 图片高度
         */
        @Expose
        private int height;
        /**
         * 文件尺寸
         */
        @Expose
        private long fileSize;
        /**
         * 远程地址
         */
        @Expose
        private String fileUrl;
        /**
         * 语音长度
         */
        @Expose
        private long audioLength;
        /**
         * 本地文件URL
         */
        @Expose
        private String localFileUrl;
        /**
         * 本地缩略图URL
         */
        @Expose
        private String thumbnailLocal;
        /**
         * 模版id
         */
        @Expose
        private long templateId;
        /**
         * 模版标题
         */
        @Expose
        private String title;
        /**
         * 描述
         */
        @Expose
        private String desc;
        /**
         * 模版头像
         */
        @Expose
        private String imIconImg;
        /**
         * 病情
         */
        @Expose
        private String illness;
        /**
         * 医生uid
         */
        @Expose
        private long doctorId;

        @Expose
        private long auditorId;
        /**
         * 医生姓名
         */
        @Expose
        private String doctorName;

        @Expose
        private String auditorName;
        /**
         * 处方签状态
         */
        @Expose
        private String status;
        /**
         * 下单时间
         */
        @Expose
        private long orderTime;
        /**
         * 备注
         */
        @Expose
        private String remark;
        /**
         * detailModelList and items hold the same element type under separate JSON keys, and
         * nothing here copies one into the other.
         */
        @Expose
        private List<DetailModelListBean> detailModelList;
        /**
         * 处方签ID
         */
        @Expose
        private long medId;

        /**
         * 药list
         */
        @Expose
        private List<DetailModelListBean> items;


        /**
         * A primitive long, so it reads 0 when the JSON has no medId.
         */
        public long getMedId() {
            return medId;
        }

        public void setMedId(long medId) {
            this.medId = medId;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes the caller makes to it
         * change this body.
         */
        public List<DetailModelListBean> getItems() {
            return items;
        }

        public void setItems(List<DetailModelListBean> items) {
            this.items = items;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public long getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(long audioLength) {
            this.audioLength = audioLength;
        }

        public String getLocalFileUrl() {
            return localFileUrl;
        }

        public void setLocalFileUrl(String localFileUrl) {
            this.localFileUrl = localFileUrl;
        }

        public String getThumbnailLocal() {
            return thumbnailLocal;
        }

        public void setThumbnailLocal(String thumbnailLocal) {
            this.thumbnailLocal = thumbnailLocal;
        }

        public long getTemplateId() {
            return templateId;
        }

        public void setTemplateId(long templateId) {
            this.templateId = templateId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImIconImg() {
            return imIconImg;
        }

        public void setImIconImg(String imIconImg) {
            this.imIconImg = imIconImg;
        }

        public String getIllness() {
            return illness;
        }

        public void setIllness(String illness) {
            this.illness = illness;
        }

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public long getAuditorId() {
            return auditorId;
        }

        public void setAuditorId(long auditorId) {
            this.auditorId = auditorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getAuditorName() {
            return auditorName;
        }

        public void setAuditorName(String auditorName) {
            this.auditorName = auditorName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Like getItems, this hands out the live list held by the body.
         */
        public List<DetailModelListBean> getDetailModelList() {
            return detailModelList;
        }

        public void setDetailModelList(List<DetailModelListBean> detailModelList) {
            this.detailModelList = detailModelList;
        }

        /**
         * One drug line in a prescription or drug-guide list. It also extends DataSupport, so
         * LitePal can keep the lines as rows of their own.
         */
        public static class DetailModelListBean extends DataSupport implements Serializable {
            @Expose
            private String mainImg;
            /**
             * drugName and name are separate exposed fields, and nothing in this class links or
             * fills one from the other.
             */
            @Expose
            private String drugName;
            @Expose
            private long skuId;
            @Expose
            private String name;
            @Expose
            private String specification;
            /**
             * num is the only numeric quantity; perAmount and times are strings, so dose values
             * are carried as given and are not parsed here.
             */
            @Expose
            private int num;
            @Expose
            private String unit;
            @Expose
            private String perAmount;
            @Expose
            private String times;
            @Expose
            private String usage;
            /**
             * Separate from the remark on the enclosing body, so a note can sit on a single drug
             * line or on the whole payload.
             */
            @Expose
            private String remark;


            public String getMainImg() {
                return mainImg;
            }

            public void setMainImg(String mainImg) {
                this.mainImg = mainImg;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public long getSkuId() {
                return skuId;
            }

            public void setSkuId(long skuId) {
                this.skuId = skuId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getPerAmount() {
                return perAmount;
            }

            public void setPerAmount(String perAmount) {
                this.perAmount = perAmount;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

        }
    }
}
