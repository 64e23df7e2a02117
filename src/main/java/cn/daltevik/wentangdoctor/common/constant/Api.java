/*
 * Collects relative backend request paths for the doctor app, each shaped as module, version and
 * action; for example, "api/user/1.0/dt_login" splits into module user, version 1.0 and action
 * dt_login. All are compile-time String constants, so Java inlines them into the classes that use
 * them, and those classes must be recompiled after a value changes. Entries are grouped by
 * feature: login and invitations, the mine pages, chat and group messaging, prescriptions and
 * products, health guidance, quick-reply templates, patient groups and details, health records,
 * and account, face authentication and credit.
 */
package cn.daltevik.wentangdoctor.common.constant;

/**
 * Paths carry no scheme or host, unlike the full URLs in H5Api.
 */
public class Api {
    public final static String COMMON_LOGIN_PATH = "api/user/1.0/dt_login";
    /**
     * Shares the send_sms_code action with GET_CHANGE_MOBILE_VERIFY_CODE, which appends _no_check;
     * they are separate strings, so editing one leaves the other unchanged.
     */
    public final static String COMMON_VERIFY_CODE_PATH = "api/doctorInfo/1.0/send_sms_code";
    public final static String LATEST_50_PATIENTS = "api/medication/1.0/md_find_latestPatients";
    /**
     * The two invitation paths live in different modules, sms and invite, so no single segment
     * change moves both.
     */
    public final static String INVITE_CLIENT_PATH = "api/sms/1.0/dt_new_invite_client";
    public final static String INVITE_DOCTOR_SHARE_INFO = "api/invite/1.0/invite_patient_info";
    /**
     * Differs from PATIENT_LIST_MYPATIENT further down only in the action, listAllMyPatient
     * against listMyPatient, within the same relation 1.0 module.
     */
    public final static String PATIENT_LIST_ALL_MYPATIENT = "api/relation/1.0/md_relation_listAllMyPatient";
    public final static String APP_UPGRADE = "api/sysconf/1.0/dt_validation_appver";
    public final static String MINE_MY_SERVICE_TEXT = "api/doctor/1.0/dt_my_service_text";
    /**
     * Despite the MINE prefix, the do-not-disturb query and update paths sit in the chat module,
     * paired by their query_ and update_ action names.
     */
    public final static String MINE_QUERY_NOT_DISTURBING = "api/chat/1.0/query_not_disturbing";
    /**
     * Collection confirmation and income share the myService module, while advisory price changes
     * use doctor_advisory.
     */
    public final static String MINE_MY_SERVICE_CONFIRM_COLLCETION = "api/myService/1.0/receipt_confirm";
    public final static String MINE_MY_SERVICE_DOCTOR_INCOME = "api/myService/1.0/query_doctor_income";
    public final static String MINE_MODIFY_ADVISORY_PRICE = "api/doctor_advisory/1.0/modify_advisory_price";
    public final static String MINE_UPDATE_NOT_DISTURBING = "api/chat/1.0/update_not_disturbing";
    public final static String IM_CHAT_GROUP_GATHER = "api/chat/1.0/md_group_gather";

    /**
     * Uses version 2.0 while the neighbouring chat paths use 1.0; the version is part of the path,
     * so each entry keeps its own.
     */
    public final static String IM_QUERY_CREATE_GROUP = "api/chat/2.0/im_query_create_group";

    public final static String IM_SYSTEM_CONFIG_PATH = "/api/chat/1.0/system_config";
    public final static String IM_CST_SERVICE_PATH = "api/feedback/1.0/dt_list_cstService";
    /**
     * Order status and advisory user info share one module with END_CHAT_PATH, separate from the
     * chat module.
     */
    public final static String IM_LAST_ORDERSTATUS = "api/jkys-doctor/1.0/doctor_advisory_last_status";
    public final static String IM_DOCTOR_ADVISORY_USER_INFO = "api/jkys-doctor/1.0/doctor_advisory_user_info";

    /**
     * Adding and replacing a prescription are sibling actions under the same prescription 1.0
     * module.
     */
    public final static String IM_SEND_PRESCRIPTION_ADD = "api/prescription/1.0/add";
    public final static String IM_REPLACE_PRESCRIPTION_ADD = "api/prescription/1.0/replace";
    public final static String IM_PRODUCT_RECOMMEND_ITEM_LIST = "api/orders/1.0/dt_recommend_item_list";
    public final static String IM_PRODUCT_RECOMMEND_CATEGORY = "api/orders/1.0/item_category";

    public final static String IM_HEALTH_GUIDE_PATH = "api/guide/1.0/md_health_guide";
    /**
     * Carries both a 2.0 version segment and a _v2 action suffix, and each is part of the literal
     * path.
     */
    public final static String IM_ADD_HEALTH_PRESCRIPTION = "api/guide/2.0/md_add_health_records_v2";
    public final static String IM_ADD_OR_UPDATE_HEALTH_RECIPELISTS = "api/guide/2.0/md_addOrUpdate_health";
    public final static String IM_DELETE_HEALTH_RECIPE = "api/guide/2.0/md_delete_user_health";
    public final static String IM_QUERY_HEALTH_RECIPE_DETAIL = "api/guide/2.0/md_health_detail";
    public final static String IM_CUSTOM_HEALTH_RECIPELISTS = "api/guide/2.0/md_health_template_list";

    // 聊天-快速回复导诊
    public final static String IM_GUIDE_TYPE_LIST_PATH = "api/drugstore/1.0/fastReply_listType";
    public final static String IM_GUIDE_TEMPLATE_LIST_PATH = "api/drugstore/1.0/fastReply_listTemplate";
    public final static String IM_GUIDE_DELETE_TEMPLATE_PATH = "api/drugstore/1.0/fastReply_deleteTemplate";
    public final static String IM_GUIDE_UPDATE_TEMPLATE_PATH = "api/drugstore/1.0/fastReply_updateTemplate";
    /**
     * The save constant points at an add action, fastReply_addTemplate, while its guide
     * counterpart uses md_guide_saveTemplate.
     */
    public final static String IM_GUIDE_SAVE_TEMPLATE_PATH = "api/drugstore/1.0/fastReply_addTemplate";
    /**
     * The PATH2 constants mirror the five drugstore quick-reply paths above one for one (type
     * list, template list, delete, update, save) but target the guide module, so the set a caller
     * picks decides which backend module receives the request.
     */
    public final static String IM_GUIDE_TYPE_LIST_PATH2 = "api/guide/1.0/md_guide_typeList";
    public final static String IM_GUIDE_TEMPLATE_LIST_PATH2 = "api/guide/1.0/md_guide_templateList";
    public final static String IM_GUIDE_DELETE_TEMPLATE_PATH2 = "api/guide/1.0/md_guide_deleteTemplate";
    public final static String IM_GUIDE_UPDATE_TEMPLATE_PATH2 = "api/guide/1.0/md_guide_updateTemplate";
    public final static String IM_GUIDE_SAVE_TEMPLATE_PATH2 = "api/guide/1.0/md_guide_saveTemplate";
    /**
     * Patient search for group messaging stays in the chat module, unlike PATIENT_SEARCH, which
     * uses the relation module.
     */
    public final static String IM_GROUP_SEARCH_PATIENT = "api/chat/1.0/md_group_search_patient";

    // IM发送图片与视频文件
    public final static String IM_UPLOAD = "api/file/1.0/upload";
    /**
     * The recipient, repeat and detail paths below belong to the same chat 1.0 module as this
     * group send path.
     */
    public final static String IM_GROUP_SEND = "api/chat/1.0/im_group_send";
    // 群发消息接收人
    public final static String IM_CHAT_GROUP_RECIPIENT = "api/chat/1.0/md_group_recipient";
    // 重发群发消息、查询群发消息结果[重发消息]
    public final static String IM_GROUP_SEND_MESSAGE_REPEAT = "api/chat/1.0/im_group_send_message_repeat";
    // 重发群发消息、查询群发消息结果[群发部分或全部人员成功、消息发送失败]
    public final static String IM_GROUP_SEND_MESSAGE_DETAIL = "api/chat/1.0/im_group_send_message_detail";

    /*** 分组下患者列表 ***/
    public final static String PATIENT_GROUP_LIST_PATIENTS = "api/medication/1.0/md_relation_listGroupPatient";
    /*** 患者分组列表 ***/
    public final static String PATIENT_GROUP_LIST_GROUP = "api/group/1.0/md_group_listGroup";
    //新-重构分组列表
    public final static String PATIENT_LISTGROUP = "api/group/3.0/md_group_listGroup";
    /*** 创建分组 ***/
    public final static String PATIENT_ADD_GROUP = "api/group/1.0/md_group_addGroup";
    /*** 修改分组信息 ***/
    public final static String PATIENT_MODIFY_GROUP = "api/group/1.0/md_group_modifyGroup";
    /*** 删除分组 ***/
    public final static String PATIENT_REMOVE_GROUP = "api/group/1.0/md_group_removeGroup";
    /*** 患者分组移动 ***/
    public final static String PATIENT_OPERATE_GROUP = "api/group/1.0/md_group_operateGroup";
    /*** 患者分组新消息角标去除 ***/
    public final static String PATIENT_GROUP_RED_READ = "api/medication/1.0/md_patient_group_red_read";
    /*** 药店图文咨询状态 ***/
    public final static String CHECK_SCEHDULE_ABILITY = "api/drugstore/1.0/doctor_check";
    /*** 结束图文咨询状态 ***/
    public final static String END_CHAT_PATH = "api/jkys-doctor/1.0/doctor_advisory_order_over";
    /*** 患者详情接口 ***/
    public final static String PATIENT_SMBG_TENDENCY_ADAPT = "api/patient/1.0/md_patient_smbgTendencyAdapt";
    /**
     * Patient detail reads share the patient 1.0 module, and each is selected only by its action
     * segment.
     */
    public final static String PATIENT_BASIC_INFO = "api/patient/1.0/md_patient_basicInfo";
    public final static String PATIENT_SMBG_DETECTSTAT = "api/patient/1.0/md_patient_smbgDetectStat";
    public final static String PATIENT_COMMENT_INFO = "api/patient/1.0/md_patient_commentInfo";
    public final static String PATIENT_PATIENTMEDICATIONPLAN = "api/patient/1.0/md_patient_medicationPlan";
    public final static String PATIENT_JUMP_REPORTITEMS = "api/patient/1.0/md_patient_jumpReportItems";
    /*** 与诊内就诊信息相关接口 ***/
    public final static String PATIENT_RELATION_INFO = "api/patient/1.0/md_patient_patientRelationInfo";
    /*** 诊内血糖模块 ***/
    public final static String PATIENT_SMBG_DETECT_INFO = "api/bloodsugar/2.0/md_sugars_smbgDetectInfo";
    /**
     * Target values use bloodsugar version 1.0, while PATIENT_SMBG_DETECT_INFO above uses 2.0, so
     * versions are chosen per action, not per module.
     */
    public final static String PATIENT_PATIENTSUGARTARGET = "api/bloodsugar/1.0/md_health_doctor_patient_target";
    /*** 远程诊断 ***/
    public final static String PATIENT_ADVISORY_INFO = "api/ih_patient_info/1.0/patient_advisory_info";
    /*** 保存黄名单标记 ***/
    public final static String PATIENT_DEPARTMENT_SAVE_PATIENTMARK = "api/group/1.0/md_department_modifyPatientMark";
    /*** 健康资料 ***/
    public final static String PATIENT_HEALTH_INFO = "api/health/1.0/overview";
    /**
     * Each health record type has its own path under health 1.0 ending in _record; the exercise
     * constant maps to user_sport_record.
     */
    public final static String PATIENT_HEALTH_INFO_WEIGHT = "api/health/1.0/user_weight_record";
    public final static String PATIENT_HEALTH_INFO_BLOODPRESSURE = "api/health/1.0/user_blood_pressure_record";
    public final static String PATIENT_HEALTH_INFO_HEART_RATE = "api/health/1.0/user_heart_rate_record";
    public final static String PATIENT_HEALTH_INFO_DIET = "api/health/1.0/user_diet_record";
    public final static String PATIENT_HEALTH_INFO_EXERCISE = "api/health/1.0/user_sport_record";
    public final static String PATIENT_HEALTH_INFO_BLOODFAT = "api/health/1.0/user_blood_fat_record";
    /*** 病历管理 ***/
    public final static String PATIENT_LIST_MYPATIENT = "api/relation/1.0/md_relation_listMyPatient";
    /*** 搜索患者 ***/
    public final static String PATIENT_SEARCH = "api/relation/1.0/md_search_patient";
    /**
     * The blood sugar list is served at version 2.0 of the bloodsugar module.
     */
    public final static String PATIENT_BLOODSUGARLIST_V2 = "api/bloodsugar/2.0/md_sugars_bloodsugar_list";
    public final static String PATIENT_LIST_DEPARTMENT_PATIENT = "api/relation/1.0/md_relation_listDepartmentPatient";
    /*** 获取群分组相关的全部患者id ***/
    public final static String PATIENT_GET_PATIENT_IDLIST = "api/group/1.0/md_group_getGroupPatientIdList";
    /*** 医生个人信息 ***/
    public final static String DOCTOR_ACCOUNT_BASEINFO = "api/user/2.0/md_user_basic_info";
    /*** 职称列表 ***/
    public final static String MINE_JOB_TITLE_LIST_PATH = "api/doctorInfo/1.0/list_job_title";

    /*** 改绑手机号-获取验证码 ***/
    public final static String GET_CHANGE_MOBILE_VERIFY_CODE = "api/doctorInfo/1.0/send_sms_code_no_check";
    /*** 科室信息 ***/
    public final static String MINE_SYSCONF_DEPARTMENT_PATH = "api/sysconf/1.0/dt_sysconf_department";
    /*** 意见反馈 ***/
    public final static String MINE_FEEDBACK_PATH = "api/feedback/1.0/dt_feedback";
    // 分页查询历史就诊信息
    public final static String PATIENT_GET_HOSPITAL_HISTORY_NEW = "api/hospital/1.0/md_hospitalHistory_new";
    // 查询就诊期间血糖记录
    public final static String PATIENT_GET_HOSPITAL_SUGAR_RECORDS_NEW = "api/hospital/1.0/md_hospitalSugarRecords_new";


    /*** 查询并校验该医生是否实名认证 ***/
    public final static String DOCTOR_DOCTOR_FACE_AUTH = "api/faceAuth/1.0/doctor_face_auth";
    /*** 人脸识别详情 ***/
    public final static String DOCTOR_QUERY_DOCTOR_AUTH = "api/faceAuth/1.0/query_doctor_auth";
    /*** 查询积分 ***/
    public final static String DOCTOR_MY_CREDIT = "api/mall/1.0/drug_scores_collect";
    /*** 绑定提现账号 ***/
    public final static String DOCTOR_MY_CREDIT_BIND_WITHDRAW_ACCOUNT = "api/user/1.0/md_user_save_bank_info";
    /*** 积分记录列表 ***/
    public final static String DOCTOR_MY_CREDIT_DETAIL = "api/mall/1.0/drug_scores_record";
}
