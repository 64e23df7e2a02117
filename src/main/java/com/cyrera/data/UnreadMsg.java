package com.cyrera.data;

import java.io.Serializable;

/**
 * The unread community messages a push announces: their number.
 */
public class UnreadMsg implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
