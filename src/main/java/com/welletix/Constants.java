/*
 * Holds shared public string constants: one app name and six scene keys, each a short lowercase
 * tag, two of them marked as identity card and signature.
 */
package com.welletix;

public class Constants {
    public static final String APP_NAME = "zhiyun_doctor";

    //身份证
    public static final String SCENE_ID_CARD = "id_card";

    //医生签名
    public static final String SCENE_SIGN_FILE = "sign_file";

    public static final String SCENE_STATIC_FILE = "static_file";

    public static final String SCENE_LICENSE_FILE = "license_file";

    public static final String SCENE_IM_FILE = "im_file";
    public static final String SCENE_IM_PRI_FILE = "im_pri_file";
}
