package com.peldebex.avchat.manager.receiver;

/**
 * @ClassName PhoneCallStateEnum
 * @Description 呼叫状态：空闲、呼入、呼出
 */
public enum PhoneCallStateEnum {
    /**
     * 空闲状态
     */
    IDLE,

    /**
     * 响铃:来电
     */
    INCOMING_CALL,

    /**
     * 拨打电话
     */
    DIALING_OUT,

    /**
     * 通话中
     */
    DIALING_IN;

    /**
     * Enum constructors are implicitly private, so this one adds nothing.
     */
    private PhoneCallStateEnum() {
    }
}
