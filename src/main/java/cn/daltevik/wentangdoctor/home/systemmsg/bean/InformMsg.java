package cn.daltevik.wentangdoctor.home.systemmsg.bean;

import java.io.Serializable;

/**
 * 消息Bean
 */

public class InformMsg implements Serializable {

    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /** 消息ID */
    private long informId;
    /** 消息类型 */
    private Byte informType;
    /** 用户ID  */
    private long userId;
    /**消息创建者ID */
    private long creatorId;
    /** 消息文本  */
    private String informText;
    /** 消息参数 */
    private String informArg;
    /** 跳转目标类型 */
    private Byte targetType;
    /** 跳转目标 */
    private String target;
    /** 推送消息id */
    private String pushMsgId;
    /** 状态 */
    private Byte status;
    /** 添加时间 */
    private long addTime;
    /** 更新时间 */
    private long updTime;
    /** 消息icon */
    private String iconUrl;
    /** 消息标题 */
    private String title;

    /**
     * 没有参数的构造方法
     */
    public InformMsg() {
        super();
    }

    /**
     * The unit can be seconds or milliseconds. The list adapter treats more than 10 digits as
     * milliseconds.
     */
    public long getAddTime() {
        return addTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getInformArg() {
        return informArg;
    }

    public long getInformId() {
        return informId;
    }

    public String getInformText() {
        return informText;
    }

    /**
     * Boxed, so this is null when never set, unlike the long fields, which default to 0.
     */
    public Byte getInformType() {
        return informType;
    }

    public String getPushMsgId() {
        return pushMsgId;
    }

    /**
     * Can be null. The list adapter shows both null and 0 as unread.
     */
    public Byte getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Boxed like informType, so this can be null.
     */
    public Byte getTargetType() {
        return targetType;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdTime() {
        return updTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInformArg(String informArg) {
        this.informArg = informArg;
    }

    public void setInformId(long informId) {
        this.informId = informId;
    }

    public void setInformText(String informText) {
        this.informText = informText;
    }

    public void setInformType(Byte informType) {
        this.informType = informType;
    }

    public void setPushMsgId(String pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Static accessor for the serialization constant above; it does not read instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Lists every field. Null strings print as 'null' inside quotes, so they cannot be told
        // apart from the literal text.
        return "InformMsg{" +
                "informId=" + informId +
                ", informType=" + informType +
                ", userId=" + userId +
                ", creatorId=" + creatorId +
                ", informText='" + informText + '\'' +
                ", informArg='" + informArg + '\'' +
                ", targetType=" + targetType +
                ", target='" + target + '\'' +
                ", pushMsgId='" + pushMsgId + '\'' +
                ", status=" + status +
                ", addTime=" + addTime +
                ", updTime=" + updTime +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
