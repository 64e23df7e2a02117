/*
 * Mutable holder with one public field and no logic or validation.
 */
package com.peldebex.avchat.txavchat.demo.impl.base;

/**
 * 离线消息包装类。消息内容是 {@link #entity}
 */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
