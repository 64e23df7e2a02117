package com.welletix.jkysim.action;

import com.linked.annotion.Provider;
import com.spinytech.macore.MaProvider;

/**
 * The IM module's router provider: IMActionUtil routes every call to "im"; its actions carry
 * providerName "im" in their annotation.
 */
@Provider(processName = "cn.daltevik.wentangdoctor")
public class IMProvider extends MaProvider {

    @Override
    protected String getName() {
        return "im";
    }
}
