package com.peldebex.avchat.txavchat.demo.impl.base;

/**
 * 离线推送消息的内容，由 {@link OfflineMessageContainerBean#entity} 携带；the app reads none of its
 * fields, so it holds none.
 */
public class OfflineMessageBean {
}
