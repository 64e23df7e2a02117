package com.welletix.jkysim.model;

import com.welletix.im.model.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description 用户信息
 * The chat users' names and avatars asked for by id.
 */
public class GetUsersResp implements Serializable {

    List<UserInfo> userInfoList;

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
