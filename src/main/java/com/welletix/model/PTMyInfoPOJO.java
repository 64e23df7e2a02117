package com.welletix.model;

import com.welletix.api.gw.model.resp.MyInfo;

/**
 * The user's own profile (api/myinfo/1.0/clt_myinfo), kept by MyInfoUtil under "MY_INFO".
 */
public class PTMyInfoPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private MyInfo myinfo;

    public MyInfo getMyinfo() {
        return myinfo;
    }

    public void setMyinfo(MyInfo myinfo) {
        this.myinfo = myinfo;
    }
}
