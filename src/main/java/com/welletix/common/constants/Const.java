package com.welletix.common.constants;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;

/**
 * The older pages' constants: those of com.ixrelor.util.Const, and the device and app facts their requests
 * and channel records carry, read once from the running app (BaseCommonUtil.context) when first used.
 */
public class Const extends com.ixrelor.util.Const {

    public static final String DEVICE_UUID = DeviceUtil.getDeviceUUID(BaseCommonUtil.context);
    public static final String DEVICE_NAME = DeviceUtil.getDeviceName();
    public static final String OS_VER = DeviceUtil.getOsVer();
    public static final String APP_VER = DeviceUtil.getAppVer(BaseCommonUtil.context);

    /** The pages the older screens count in the channel log (LogUtil.addLog), each under its own name. */
    public static final class PageAction {
        public static final String page_sign = "page_sign";
        public static final String page_convert = "page_convert";
        public static final String page_submit = "page_submit";
        public static final String page_change_record = "page_change_record";
        public static final String page_im_advice = "page_im_advice";
    }
}
