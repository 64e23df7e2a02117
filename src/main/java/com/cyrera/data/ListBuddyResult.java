package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

import java.util.List;

/**
 * A page of community users; baseLine is the paging value to send for the next page.
 */
public class ListBuddyResult extends ActionBase {

    private String returnCode;
    private String baseLine;
    private List<Buddy> buddyList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getBaseLine() {
        return baseLine;
    }

    public List<Buddy> getBuddyList() {
        return buddyList;
    }
}
