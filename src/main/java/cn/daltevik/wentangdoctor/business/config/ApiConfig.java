/*
 * Collects, as String constants, the request paths the doctor app uses for its server calls. They
 * cover splash and home screens, login and account, identity and CA certification, profile
 * editing, prescriptions and their templates, drugs, medical records, patient lists,
 * recommendations, bank details and follow-up reminders. Each path reads as a module segment, a
 * version segment and an action name, and most have no leading slash. Nothing here builds or sends
 * a request: callers read the static fields directly, so the class holds no changing state and
 * needs no order of calls.
 */
package cn.daltevik.wentangdoctor.business.config;

public final class ApiConfig {
    /**
     * The only instance, since the constructor is private. Every field below is static, so this
     * object carries no data of its own, and ApiConfig.INSTANCE.X gives the same value as
     * ApiConfig.X.
     */
    public static final ApiConfig INSTANCE = new ApiConfig();

    /**
     * Private, so no other instance can be created outside this class. The class is also final, so
     * a subclass cannot be used to get round this.
     */
    private ApiConfig() {
    }

    /**
     * All fields are static final Strings set from literals, which makes them Java constant
     * expressions. Their text is copied into each class that reads them, so a changed path reaches
     * a caller only once that caller is rebuilt.
     */
    public static final String COMMON_SPLASH_ADVERTISEMENT = "api/index/1.0/dt_app_open_screen";
    /**
     * Segments read left to right as module, version and action: here the module is index, the
     * version is 1.0 and the action is dt_app_index_banner. The splash path above shares the same
     * module and version.
     */
    public static final String HOME_BANNER = "api/index/1.0/dt_app_index_banner";
    /**
     * Warn-module path for an unread count of glycemic records. HOME_WARNING_MANAGER_NUM further
     * down uses glycemic_record_todo_num in the same module, so the two are separate requests, not
     * one value.
     */
    public static final String HOME_WARNING_MANAGER_REDPOINT = "api/warn/1.0/glycemic_record_unread_num";
    /**
     * Holds exactly the same path as QUERY_ADVISORY_PRICE below. They are separate constants, so
     * editing one leaves the other, and the code that reads it, on the old path.
     */
    public static final String MINE_QUERY_ADVISORY_PRICE = "api/doctor_advisory/1.0/query_advisory_price";
    /**
     * Read-side partner of MODIFY_ADVISORY_PRICE just below. Both sit in the doctor_advisory
     * module at version 1.0 and differ only in the action name.
     */
    public static final String QUERY_ADVISORY_PRICE = "api/doctor_advisory/1.0/query_advisory_price";
    /**
     * 修改价格接口
     */
    public static final String MODIFY_ADVISORY_PRICE = "api/doctor_advisory/1.0/modify_advisory_price";
    /**
     * Upload path under the doctorInfo module. The two file-module upload paths that follow,
     * h5_upload and direct_upload, are distinct paths too, so each caller's choice of constant
     * decides which of the three actions it hits.
     */
    public static final String API_UPLOAD_FILE = "api/doctorInfo/1.0/doctor_upload_file";

    /**
     * Begins with '/', as do the next two paths, while most others here start directly with api.
     * Keep each value's first character as it is when editing, because any code that joins a base
     * string to these paths gets a different result for the two forms.
     */
    public final static String API_NEW_UPLOAD_FILE = "/api/file/1.0/h5_upload";
    /**
     * Second upload action in the file module, kept apart from h5_upload above. Both share the
     * /api/file/1.0/ prefix.
     */
    public static final String API_DIRECT_UPLOAD_FILE = "/api/file/1.0/direct_upload";
    /**
     * Sits under the share-im-center module, with a hyphenated module name unlike the underscore
     * or camelCase names used elsewhere in this class. The action fetches an image upload token.
     */
    public static final String API_GET_IMAGE_UP_TOKEN = "/api/share-im-center/1.0/get_image_up_token";
    /**
     * 保存签名和认证待审核状态
     */
    public static final String API_SAVE_SIGN = "api/doctorInfo/1.0/save_sign_url";
    /**
     * 查询当前是否有处方单待接诊
     */
    public static final String HOME_DOCTOR_CAN_RECEIVE_PRESCRIPTION = "api/drugstore/1.0/get_doctor_info";
    /**
     * 验证码下发
     */
    public static final String COMMON_VERIFY_CODE_PATH = "api/doctorInfo/1.0/send_sms_code";
    /**
     * 提交认证申请
     */
    public static final String API_COMMIT_AUTH = "api/doctorInfo/1.0/doctor_approve_apply";
    /**
     * 登录
     */
    public static final String COMMON_LOGIN = "api/doctorInfo/1.0/doctor_login";
    /**
     * 打开APP，查询用户状态
     */
    public static final String COMMON_OPEN_APP = "api/doctorInfo/1.0/open_app";
    /**
     * 同意用户协议
     */
    public static final String COMMON_AGREE_AGREEMENT = "api/doctorInfo/1.0/agree_protocol";
    /**
     * 医院列表
     */
    public final static String API_HOSPITAL_LIST = "api/doctorInfo/1.0/list_hospital";
    /**
     * The department-marking paths come as a pair in doctorInfo: this one queries and the next one
     * lists. They are separate paths, not two parameters of one call.
     */
    public final static String API_QUERY_DEPT = "api/doctorInfo/1.0/query_department_marking";
    /**
     * List counterpart of API_QUERY_DEPT. Like the hospital, job title and region list paths
     * around it, it belongs to doctorInfo at version 1.0.
     */
    public final static String API_DEPT_LIST = "api/doctorInfo/1.0/list_department_marking";
    /**
     * 职位列表
     */
    public final static String API_JOB_TITLE_LIST = "api/doctorInfo/1.0/list_job_title";
    /**
     * 省市区列表
     */
    public final static String GET_REGION_LIST = "api/doctorInfo/1.0/list_region";

    /**
     * 获取签名确认弹窗的消息内容
     */
    public final static String API_SIGN_CONFIRM_POPUP = "api/doctorInfo/1.0/confirm_popup";

    /**
     * 三要素和两要素认证
     */
    public final static String API_TWO_FACTORS_AUTH = "api/identity_auth/1.0/two_factors_auth";

    /**
     * Three-factor member of the identity_auth paths. The comment above covers both two-factor and
     * three-factor, but they are separate paths, and a third, SMS-based three-factor path follows.
     */
    public final static String API_THREE_FACTORS_AUTH = "api/identity_auth/1.0/three_factors_auth";

    /**
     * Adds an sms_auth step to the three-factor action. It is declared static final while its
     * neighbours write final static; Java treats the two orders the same.
     */
    public static final String API_THREE_FACTORS_SMS_AUTH = "api/identity_auth/1.0/three_factors_sms_auth";

    /**
     * 申请CA认证
     */
    public final static String API_AUTH_APPLY_CA = "api/doctorInfo/1.0/auth_apply_ca";

    /**
     * 个人信息类型修改【更新个人信息】
     */
    public final static String API_SAVE_PERSONAL_INFO = "api/doctorInfo/1.0/update_doctor_info";

    /**
     * 查询个人信息信息
     */
    public final static String API_PERSONAL_INFO = "api/doctorInfo/1.0/doctor_my_info";

    /**
     * 个人简单信息信息
     */
    public final static String API_PERSONAL_SHORT_INFO = "api/doctorInfo/1.0/doctor_base_info";

    //签约数字证书
    public final static String API_SIGN_DIGITAL_CERTIFICATE = "api/doctorInfo/1.0/sign_digital_certificate";

    /**
     * 保存基本信息
     */
    public static final String API_SAVE_BASIC_INFO = "api/doctorInfo/1.0/edit_doctor_info";

    /**
     * 暂存基本信息
     */
    public static final String API_TEMP_SAVE_BASIC_INFO = "api/doctorInfo/1.0/hold_doctor_info";

    /**
     * 暂存认证信息
     */
    public final static String API_TEMP_SAVE_AUTH_INFO = "api/doctor_auth/1.0/hold_doctor_auth_info";

    /**
     * 检查医院
     */
    public final static String API_CHECK_HOSPITAL_NAME = "api/doctorInfo/1.0/check_hospital";

    /**
     * 医生认证信息
     */
    public final static String API_AUTH_INFO = "api/doctorInfo/1.0/doctor_approve_info";

    /**
     * Write side of the doctor activation state, save_activate_status. The path just below reads
     * that state back through get_activate_info.
     */
    public final static String COMMON_CHANGE_DOCTOR_ACTIVE_STATUS = "api/doctorInfo/1.0/save_activate_status";

    /**
     * Read side paired with COMMON_CHANGE_DOCTOR_ACTIVE_STATUS above. Both are in doctorInfo at
     * version 1.0.
     */
    public final static String COMMON_REQUEST_DOCTOR_ACTIVE_STATUS = "api/doctorInfo/1.0/get_activate_info";

    /**
     * 获取全局或公共常量接口
     */
    public final static String API_GLOBAL_COMMON_CONSTANT = "api/doctor_common/1.0/global_common_contants";

    /**
     * 查询系统配置，用于更新app以及H5地址，图片域名
     */
    public static final String SYNCHRONIZE_PUSH_PATH = "api/sysconf/1.0/dt_sysconf_push";
    /**
     * 修改手机号
     */
    public static final String COMMON_MODIFY_MOBILE_PATH = "api/doctorInfo/1.0/modify_mobile";
    /**
     * 安全验证
     */
    public static final String COMMON_SECURITY_CHECK = "api/doctorInfo/1.0/doctor_security_check";
    /**
     * 申请静默认证
     */
    public static final String API_APPLY_SILENT_CA_AUTH = "api/doctor_auth/1.0/apply_silent_ca_auth";
    /**
     * 创建CA电子签章
     */
    public static final String API_CREATE_CA_ACCOUNT = "api/doctor_auth/1.0/create_ca_account";

    /**
     * Its action is modules_switch_by_doctor_type, in the same doctor_common module as
     * API_GLOBAL_COMMON_CONSTANT. Each value must match the server path character for character,
     * so copy it exactly when editing.
     */
    public final static String API_DOCTOR_CONFIG_INFO = "api/doctor_common/1.0/modules_switch_by_doctor_type";

    /**
     * 创建处方页面 - 添加非标准药品
     */
    public static final String COMMON_PRESCRIPTION_ADD = "api/prescription/3.0/add";
    /**
     * 创建处方页面 - 药品智能添加
     */
    public static final String COMMON_PRESCRIPTION_OPTIONS = "api/prescription/2.0/options";
    /**
     * 创建处方页面 - 根据开方次数切药品换被替换的药品
     */
    public static final String COMMON_PRESCRIPTION_REPLACE = "api/prescription/2.0/replace";
    /**
     * 查询患者信息
     */
    public static final String COMMON_PRESCRIPTION_QUERY_PATIENT_INFO = "api/medical_history/1.0/take_patient_info";
    /**
     * 查询病人已开方过去的用药信息
     */
    public static final String COMMON_PRESCRIPTION_REQUEST_BY_ID = "api/prescription/2.0/detail";
    /**
     * 处方单价计算接口
     */
    public static final String COMMON_PRESCRIPTION_CALCULATE = "api/prescription/2.0/calculate";

    /**
     * 添加诊断（携带诊断和ICD码）
     */
    public static final String API_DIAGNOSIS_ADD = "api/medical_history/1.0/diagnosis_add";
    /**
     * 搜索诊断
     */
    public static final String API_SEARCH_DIAGNOSIS = "api/medical_history/1.0/diagnosis_list";
    /**
     * 常用诊断
     */
    public static final String API_COMMONLY_DIAGNOSIS = "api/medical_history/1.0/diagnosis_commonly";
    /**
     * 添加病历模板
     */
    public static final String ADD_OPINION_TEMPLATE = "api/medical_history/1.0/template_add";
    /**
     * 更新病历模板
     */
    public static final String UPDATE_OPINION_TEMPLATE = "api/medical_history/1.0/template_update";
    /**
     * 删除病历模板
     */
    public static final String DELETE_OPINION_TEMPLATE = "api/medical_history/1.0/template_delete";
    /**
     * 获取所有模板
     */
    public static final String OPINION_TEMPLATE_LIST = "api/medical_history/1.0/template_list";

    /**
     * 快速新增处方
     */
    public static final String CREATE_FAST_PRESCRIPTION = "api/prescription/3.0/create_fast_prescription";
    /**
     * 新增处方模板
     */
    public static final String COMMON_PRESCRIPTION_ADD_TEMPLATE = "api/prescription/3.0/add_template";
    /**
     * 第一次进入
     */
    public static final String PATIENT_LIST_FIRST = "api/doctor_patient/1.0/total_list";
    /**
     * 加载全部
     */
    public static final String PATIENT_LIST = "api/doctor_patient/1.0/modify_list";
    /**
     * 获取总览信息
     */
    public static final String PATIENT_UNREAD_INFO = "api/doctor_patient/1.0/data_overview";
    /**
     * 搜索病人
     */
    public static final String SEARCH_PATIENT = "api/doctor_patient/1.0/search";
    /**
     * 系统消息未读数
     */
    public static final String HOME_SYSTEM_MESSAGE_COUNT = "api/sms/1.0/dt_msg_unread_count";
    /**
     * 查询处方列表
     */
    public static final String PRESCRIPTION_LIST = "api/drugstore/1.0/query_doctor_prescription";
    /**
     * 获取处方模版列表
     */
    public static final String PRESCRIPTION_TEMPLATE_LIST = "api/prescription/2.0/template_List";
    /**
     * 获取处方模版详情
     */
    public static final String COMMON_PRESCRIPTION_TEMPLATE_DETAIL = "api/prescription/3.0/template_detail";
    /**
     * 修改处方模板
     */
    public static final String COMMON_PRESCRIPTION_UPDATE_TEMPLATE = "api/prescription/3.0/update_template";
    /**
     * 查询当前总体血糖管理待办人数
     */
    public static final String HOME_WARNING_MANAGER_NUM = "api/warn/1.0/glycemic_record_todo_num";

    /**
     * 查询用药使用说明详情
     */
    public static final String CHECK_USAGE_DETAIL = "api/prescription/3.0/check_usage_detail";

    /**
     * 添加常用药品
     */
    public static final String API_ADD_COMMON_DRUG = "api/pharmacy/2.0/add_common_drug";
    /**
     * 删除常用药品
     */
    public static final String API_DELETE_COMMON_DRUG = "api/pharmacy/1.0/delete_common_drug";
    /**
     * 搜索药品点点出现某些listtips
     */
    public static final String SEARCH_TIPS_LIST = "api/pharmacy/1.0/search_tips_list";
    /**
     * 查询用药使用详情
     */
    public static final String PRESCRIPTION_DRUG_USAGE_DETAIL = "api/prescription/3.0/usage_drug_detail";
    /**
     * 查询用药历史
     */
    public static final String API_DRUG_USED_HISTORY_LIST = "api/pharmacy/1.0/buy_drug_list";
    /*我开的处方单列表*/
    public static final String API_MY_DRUG_USED_HISTORY_LIST = "api/pharmacy/2.0/history_prescription_list";

    /**
     * 删除处方模板
     */
    public static final String DELETE_PRESCRIPTION_TEMPLATE = "api/prescription/2.0/delete_template";
    /**
     * 创建自定义药品
     */
    public static final String API_ADD_CUSTOM_DRUG = "api/pharmacy/1.0/add_custom_drug";
    /**
     * 查询病历详情信息
     */
    public static final String API_MEDICAL_RECORD_DETAILS = "api/medical_history/1.0/medical_history_detail";
    /**
     * 添加病历详情
     */
    public static final String API_MEDICAL_RECORD_SUBMIT = "api/medical_history/1.0/medical_history_add";
    /**
     * 我的常用药品
     */
    public static final String API_MY_COMMON_DRUG_LIST = "api/pharmacy/2.0/common_drug_list";
    /**
     * 药品分类
     */
    public static final String API_DRUG_CATEGORY_LIST = "api/pharmacy/2.0/drug_category_list";
    /**
     * 分类药品列表
     */
    public static final String API_DRUG_LIST_BY_CATEGORY = "api/pharmacy/2.0/drug_list";
    /**
     * 药品详情
     */
    public static final String API_DRUG_DETAIL = "api/pharmacy/2.0/drug_detail";
    /**
     * 药品剂型简单列表
     */
    public static final String API_DRUG_TYPE_LIST = "api/pharmacy/2.0/drug_type";
    /**
     * 推荐产品分类
     */

    public static final String IM_PRODUCT_RECOMMEND_CATEGORY = "api/doctor_advisory/1.0/recommend_category";

    /**
     * 疑难杂症推荐产品列表
     */
    public static final String IM_PRODUCT_RECOMMEND_ITEM_LIST = "api/doctor_advisory/1.0/recommend_item_list";
    /**
     * 疑难杂症推荐产品列表 -  信息查询
     */
    public static final String IM_PRODUCT_RECOMMEND_SEARCH_ITEM_LIST = "api/doctor_advisory/1.0/recommend_search";
    /**
     * 自建药方列表
     */
    public static final String IM_CUSTOM_HEALTH_RECIPELISTS = "api/doctor_advisory/1.0/query_recommend_list";
    /**
     * 新增药方列表 - 接口
     */
    public static final String IM_ADD_HEALTH_RECIPELISTS = "api/doctor_advisory/1.0/add_recommend";
    /**
     * 更新药方列表 - 接口
     */
    public static final String IM_UPDATE_HEALTH_RECIPELISTS = "api/doctor_advisory/1.0/modify_recommend";
    /**
     * 药方详情查询
     */
    public static final String IM_QUERY_HEALTH_RECIPE_DETAIL = "api/doctor_advisory/1.0/query_recommend_detail";
    /**
     * 删除自建药方
     */
    public static final String IM_DELETE_HEALTH_RECIPE = "api/doctor_advisory/1.0/delete_recommend";
    /**
     * 查询推荐记录列表
     */
    public static final String IM_QUERY_HEALTH_RECIPE_RECORD = "api/doctor_advisory/1.0/query_recommend_record";
    /**
     * 推荐药方
     */
    public static final String IM_ADD_HEALTH_PRESCRIPTION = "api/doctor_advisory/1.0/push_recommend";
    /**
     * 患者分组
     */
    public static final String PATIENT_GROUPS = "api/doctor_patient/1.0/group_list";
    /**
     * 根据条件查询患者
     */
    public static final String PATIENT_BY_CONDITION = "api/medication/1.0/md_page_patient_by_condition";

    /**
     * 升级配置
     */
    public static final String UPGRADE_CONFIGE = "api/doctorInfo/1.0/global_config";
    /**
     * 购药明细接口
     */
    public static final String API_SETTLLEMENT_DETAIL = "api/prescription/2.0/outside_medication_query_detail";
    /**
     * 签名获取医师编号
     */
    public static final String GET_OCR_NUMBER = "api/doctorInfo/1.0/get_ocr_number";
    /**
     * 签名保存医师编号
     */
    public static final String SAVE_OCR_NUMBER = "api/doctorInfo/1.0/save_ocr_number";

    /**
     * 点点百科
     */
    public static final String COMMON_MEDICAL_ADVICE = "api/index/1.0/dt_article_list";
    /*获取银行卡信息*/
    public static final String GET_BACK_INFO = "api/doctorInfo/1.0/get_bank_info";
    /*保存银行卡信息*/
    public static final String SAVE_BACK_INFO = "api/doctorInfo/1.0/save_bank_info";
    /*退出登录*/
    public static final String APP_LOGOUT = "api/doctorInfo/1.0/logout";
    /*处方业务查询存坐起止状态*/
    public static final String PRESCRIPTION_DOCTOR_REST_STATUS = "api/drugstore/1.0/doctor_off_line_query";
    /*处方业务存坐*/
    public static final String PRESCRIPTION_DOCTOR_REST_START = "api/drugstore/1.0/doctor_off_line_start";
    /*处方业务挂起*/
    public static final String PRESCRIPTION_DOCTOR_REST_END = "api/drugstore/1.0/doctor_off_line_end";

    //复诊提醒弹窗内容。
    public static final String FOLLOW_UP_CLINIC_POP_INFO = "api/doctor_patient/1.0/follow_up_popup_message";
    //复诊提醒列表。
    public static final String FOLLOW_UP_CLINIC_LIST = "api/doctor_patient/1.0/follow_up_list";
    //复诊取消。
    public static final String FOLLOW_UP_CLINIC_CANCEL = "api/doctor_patient/1.0/follow_up_cancel";
    //复诊提醒数量，顶部弹窗数字。
    public static final String FOLLOW_UP_CLINIC_COUNT = "api/doctor_patient/1.0/follow_up_count";
}
