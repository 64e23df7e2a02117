package com.welletix.im.model;

import android.content.Intent;

/**
 * Request of the IM provider's "queryGroupAndJump" action: the chat screen's intent and the user
 * whose chat group it opens.
 */
public class QueryGroupAndJumpModel {

    private Intent intent;
    private long to;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }
}
