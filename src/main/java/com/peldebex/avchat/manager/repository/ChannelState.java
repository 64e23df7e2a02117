/*
 * Channel presence states mapped to integer codes 0 to 2, read with getState.
 */
package com.peldebex.avchat.manager.repository;

public enum ChannelState {
    OFFLINE (0),//离线
    ONLINE (1),//在线未通话
    BUSY (2);//忙线（通话中）
    private final int state;

    ChannelState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
