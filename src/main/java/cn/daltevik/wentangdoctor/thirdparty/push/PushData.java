/*
 * A serializable, generic holder for one push message: metadata fields plus a payload of type T.
 * Every field has a plain getter and setter that performs no checks. Any field never set keeps its
 * Java default, so its getter returns 0 or null. The holder as a whole serializes only if the
 * payload does.
 */
package cn.daltevik.wentangdoctor.thirdparty.push;

import java.io.Serializable;

public class PushData<T> implements Serializable {
    /**
     * Fixed version stamp for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int type;
    private String msgType;
    private long pushId;
    private String title;
    private String content;
    private long createTime;
    private String objectId;
    //1:仅APP内 2：仅外部M页 3：外部M页&APP内
    private int targetType;
    private String targetPage;
    private int authMsg;

    /**
     * Payload; serializing the holder throws NotSerializableException at run time if a non-null
     * value here is not serializable.
     */
    private T data;

    public int getAuthMsg() {
        return authMsg;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public T getData() {
        return data;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getPushId() {
        return pushId;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAuthMsg(int authMsg) {
        this.authMsg = authMsg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static, so it returns the same constant for every instance and every type argument.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
