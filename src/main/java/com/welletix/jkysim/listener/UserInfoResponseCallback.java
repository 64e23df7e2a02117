/*
 * Reports a user-info lookup: onResponse with the UserInfo, or onFail without details.
 */
package com.welletix.jkysim.listener;

import com.welletix.im.model.UserInfo;

public interface UserInfoResponseCallback {
    void onResponse(UserInfo userInfo);
    void onFail();
}
