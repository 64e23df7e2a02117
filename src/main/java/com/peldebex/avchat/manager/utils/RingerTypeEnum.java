package com.peldebex.avchat.manager.utils;

/**
 * @ClassName RingerTypeEnum
 * @Description 声音播放类型
 */
public enum RingerTypeEnum {
    /**
     * The constants have no explicit values, so ordinal() changes if they are reordered.
     */
    CONNECTING,         ///< 连接服务器提示音
    NO_RESPONSE,
    PEER_BUSY,          ///< 对方正忙提示音
    PEER_REJECT,        ///< 对方拒绝提示音
    RING                ///< 有电话拨入时地提示音
}
