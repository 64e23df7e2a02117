package com.cyrera.event;

/**
 * Posted when a push brings the number of unread community messages.
 */
public class ChangSocialMessageEvent {

    private int count;

    public ChangSocialMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
