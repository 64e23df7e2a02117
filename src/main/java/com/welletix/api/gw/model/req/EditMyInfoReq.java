/*
 * Request wrapping one MyInfo object as the exposed myinfo field. It can be built empty and filled
 * later, or built with the object directly.
 */
package com.welletix.api.gw.model.req;

import com.google.gson.annotations.Expose;
import com.welletix.api.gw.model.resp.MyInfo;

/**
 * 修改本人信息
 */
public class EditMyInfoReq extends ReqBase {

    private static final long serialVersionUID = 1L;
    
    @Expose
    private MyInfo myinfo;

    /**
     * No-argument form for reflective construction. myinfo stays null until it is set.
     */
    public EditMyInfoReq() {
    }

    public EditMyInfoReq(MyInfo myInfo) {
        myinfo = myInfo;
    }

    public MyInfo getMyinfo() {
        return myinfo;
    }

    public void setMyinfo(MyInfo myinfo) {
        this.myinfo = myinfo;
    }



}
