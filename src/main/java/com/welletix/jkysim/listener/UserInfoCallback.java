package com.welletix.jkysim.listener;

/**
 * Supplies the info of the user with the given id, answering through the callback once it is known.
 */
public interface UserInfoCallback {

    void getUserInfo(UserInfoResponseCallback callback, long uid);
}
