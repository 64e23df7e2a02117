/*
 * Room lifecycle states, each with a fixed integer code from 1 to 4.
 */
package com.peldebex.avchat.manager.log;

/**
 * @ClassName RoomState
 * @Description 房间状态
 */
public enum RoomState {
    INIT(1), CALLING(2), END(3), ERROR_END(4);

    private final int value;

    RoomState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
