package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a mass message sent to a group of patients: text and pictures, as in a rich text message.
 */
public class AssistantBody extends RichTextBody {

    /** How many patients the message went to. */
    @Expose
    private int uidCount;
    /** The patients' names, as the mass list shows them. */
    @Expose
    private String receiveNames;

    public int getUidCount() {
        return uidCount;
    }

    public void setUidCount(int uidCount) {
        this.uidCount = uidCount;
    }

    public String getReceiveNames() {
        return receiveNames;
    }

    public void setReceiveNames(String receiveNames) {
        this.receiveNames = receiveNames;
    }
}
