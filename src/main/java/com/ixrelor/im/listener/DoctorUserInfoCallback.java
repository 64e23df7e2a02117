package com.ixrelor.im.listener;

import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.listener.UserInfoCallback;
import com.welletix.jkysim.listener.UserInfoResponseCallback;

import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

/**
 * The older IM's user info for a uid, which its host hands in (com.ixrelor.App.initIM): the signed-in doctor as the
 * program's login keeps him (LoginInfoUtil), anyone else as the IM's user table keeps him. The answer comes at once;
 * a user known to neither fails.
 */
public class DoctorUserInfoCallback implements UserInfoCallback {

    @Override
    public void getUserInfo(UserInfoResponseCallback callback, long uid) {
        UserInfo userInfo;
        DoctorCompleteInfo doctor = LoginInfoUtil.INSTANCE.getLoginInfo();
        if (uid != BaseCommonUtil.getUid() || doctor == null) {
            userInfo = UserDBService.getInstance().findUserByUid(uid);
        } else {
            userInfo = new UserInfo();
            userInfo.setUid(uid);
            userInfo.setNickName(doctor.getName());
            userInfo.setAvatar(doctor.getAvatar());
            userInfo.setSex(doctor.getSex());
            userInfo.setSignUrl(doctor.getSignUrl());
        }
        if (userInfo == null) {
            callback.onFail();
        } else {
            callback.onResponse(userInfo);
        }
    }
}
