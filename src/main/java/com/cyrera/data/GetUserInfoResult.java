package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * One community user's profile.
 */
public class GetUserInfoResult extends ActionBase {

    private Buddy buddy;

    public Buddy getBuddy() {
        return buddy;
    }
}
