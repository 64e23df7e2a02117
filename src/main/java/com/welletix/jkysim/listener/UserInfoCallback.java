package com.welletix.jkysim.listener;

/**
 * Supplies the logged-in user's info, answering through the callback once it is known.
 */
public interface UserInfoCallback {

    void getUserInfo(UserInfoResponseCallback callback);
}
