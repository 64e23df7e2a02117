/*
 * Adapts MyInfoUtil to the shared MyInfoUtilProxy contract by exposing the user info stored inside
 * its DrInfoPOJO.
 */
package com.welletix.socialproxy;

import com.welletix.jkysbase.model.BaseUserInfo;
import com.welletix.proxy.MyInfoUtilProxy;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.area_patient.area_mine.MyInfoUtil;

public class SocialMyInfoUtilProxy extends MyInfoUtilProxy {

    private final MyInfoUtil myInfoutil = MyInfoUtil.getInstance();


    @Override
    public BaseUserInfo getMyInfo() {

        return myInfoutil.getDrInfo().getMyinfo();
    }

    @Override
    public void saveMyInfo(BaseUserInfo baseUserInfo) {

        DrInfoPOJO drInfoPOJO = myInfoutil.getDrInfo();
        // The new info is merged with the current one through getNewMyInfo before the whole
        // DrInfoPOJO is saved back.
        drInfoPOJO.setMyinfo(DrInfoPOJO.getNewMyInfo(baseUserInfo, drInfoPOJO.getMyinfo()));
        myInfoutil.saveDrInfo(drInfoPOJO);


    }
}
