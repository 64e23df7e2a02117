/*
 * Builds the addresses of web pages opened in the app by appending page paths to the user H5 base
 * URL from LoginInfoUtil, while three absolute addresses at the end bypass that base. The
 * initializers are not compile-time constants, so they run once, in declaration order, when H5Api
 * is first initialised, and a base URL that changes afterwards is not picked up.
 */
package cn.daltevik.wentangdoctor.common.constant;

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

/**
 * An exception from getUserH5BaseUrl during that initialisation surfaces as
 * ExceptionInInitializerError on first use of the class.
 */
public class H5Api {

    //积分规则说明
    public final static String CREDIT_RULE_URL = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "tms/jifenguize/index.html";
    //订单详情
    public final static String SPECIFIC_ORDER_URL = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "collection/zixundingdan/detail-doc.html";
    //地区协议
    public final static String YINCHUAN_AGREEMENT = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/ycba-agreement";
    /**
     * The regional agreement pages share one hash-routed page app and differ only in the route
     * after "#/".
     */
    public final static String HAINAN_AGREEMENT = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/hnba-agreement";
    public final static String TIANJIN_AGREEMENT = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/tjba-agreement";
    public final static String CHENGDU_AGREEMENT = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/cdba-agreement";
    //我的处方
    public final static String MY_PRESCRIPTION = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "collection/internetHospital/dist/page/recipe_list_gzz.html";
    //我的问诊单
    public final static String MY_CONSULTING_ORDERS = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/consult-list";
    //个人信息处理声明
    public final static String PRIVACY_AGREEMENT = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "/kaer/yishengyinsiquanzhengce/index.html";

    //人脸识别
    public final static String FACE_CERTIFICATION = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/customer-h5-im/#/faceAuth/auth";

    //订单详情
    public final static String DRUG_ORDER_DETAILS = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/medicationDetails";

    //用药处方详情
    public final static String CUSTOMER_PRESCRIPTION_DETAILS = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/customer-h5-im/#/prescription";

    //药品小百科
    public final static String DRUG_DETAILS = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/drug-detail?itemId=%s&settlementId=%s&type=newc";
    
    //医责险详情
    public final static String DOCTOR_LIABILITY_INSURANCE = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/insurance";

    //就诊记录详情
    public final static String MEDICAL_RECORD_DETAILS = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/more-project/doc-app/#/medicalRecordDetails";

    //阿里云实名认证h5链接
    public final static String ALI_REALPERSON_IDENTIFY = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "login-util/build/login/valid2.html";

    /**
     * Unlike DRUG_DETAILS, this route has no %s placeholders to fill.
     */
    public final static String PRESCRIPTION_PREVIEW = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "f2e/customer-h5-im/#/prescription-preview";

    /**
     * The remaining addresses are absolute and do not depend on the login base URL, so they are
     * the same for every user.
     */
    public final static String USER_AGREEMENT = "https://static.clinic.example//kaer/yishengyonghuxieyi/index.html";
    public final static String SHUZI_XIEYI = "https://static.clinic.example/kaer/eszzs/index.html#/";
    public final static String MY_SCHEDULE = "https://operate-admin.clinic.example/#/doctor_doctorSchedule/1";
}
