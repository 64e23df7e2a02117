/*
 * Supplies the logged-in user's UserInfo when asked.
 */
package com.welletix.jkysim.listener;

import com.welletix.im.model.UserInfo;

/**
 * 设置登录用户回调
 */
public interface LoginUserInfoCallback {
    UserInfo getUserInfo();
}
