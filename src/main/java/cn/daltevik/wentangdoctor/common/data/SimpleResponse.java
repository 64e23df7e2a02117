/*
 * Serializable holder for a numeric code, a text content and an int time value, each with a getter
 * and setter.
 */
package cn.daltevik.wentangdoctor.common.data;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    /* 状态码 */
    private int code;

    /* 描述 */
    private String content;

    /* 当前服务器时间 */
    private int responseDataTime;

    public int getCode() {
        return code;
    }

    /**
     * Maps a null field to an empty string, so callers never receive null here.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public int getResponseDataTime() {
        return responseDataTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponseDataTime(int responseDataTime) {
        this.responseDataTime = responseDataTime;
    }
}
