// Stand-in for Alipay's ZIM face verification SDK (com.alipay.face.api), which is not served.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
