package com.cyrera.event;

/**
 * Posted when a push tells of new community posts; type is the push's type (101).
 */
public class ChangSocialLatestDynamicEvent {

    private int type;

    public ChangSocialLatestDynamicEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
