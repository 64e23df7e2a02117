/*
 * Plain data holder for a custom message, where businessID selects how the message is read; two
 * business ID constants are defined, and version starts at 0.
 */
package com.peldebex.avchat.txavchat.demo.impl.base;

public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create"; // 建群通知
    public static final String BUSINESS_ID_AV_CALL = "av_call";

    public int version = 0;

    public String businessID; // 根据 businessID 解析实际的消息类型
    public String opUser;     // 自定义消息的发送者
    public String content;    // 自定义消息的简要内容
}
