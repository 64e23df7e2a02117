/*
 * Holds the request addresses used by the business module's network calls, one string constant per
 * endpoint. Most entries are full addresses on a mock server under one mock project path. The
 * follow-up, basic-info, signature and authentication entries are bare relative paths with no
 * host. Callers read the constants straight off the class, since every one is static.
 */
package cn.daltevik.wentangdoctor.business.config;

public final class ApiMockConfig {
    /**
     * The private constructor means the INSTANCE field below is the only object of this class that
     * can exist.
     */
    private ApiMockConfig() { }
    /**
     * The single shared instance; the constants are static, so code can read them through the
     * class name without touching this field.
     */
    public final static ApiMockConfig INSTANCE = new ApiMockConfig();

    /**
     * Region list for doctor info, served from the mock project like the patient and pharmacy
     * entries below.
     */
    public static final String GET_REGION_LIST = "http://mock.qa.example/api/project/mock/56/doctorInfo/1.0/list_region";

    /**
     * Patient search endpoint, under the same doctor_patient 1.0 group as the list, overview and
     * group endpoints that follow.
     */
    public static final String SEARCH_PATIENT ="http://mock.qa.example/api/project/mock/56/doctor_patient/1.0/search";

    /** 最新更新列表接口 */
    public static final String PATIENT_LIST_FIRST = "http://mock.qa.example/api/project/mock/56/doctor_patient/1.0/total_list";
    /** 用途: 获取未读信息数量接口 */
    public static final String PATIENT_UNREAD_INFO = "http://mock.qa.example/api/project/mock/56/doctor_patient/1.0/data_overview";

    /** 用途: 获取我或他人的小组列表 */
    public static final String PATIENT_GROUPS = "http://mock.qa.example/api/project/mock/56/doctor_patient/1.0/group_list";

    /** 用途: 根据上次传的修改时间获取用户列表 */
    public static final String PATIENT_LIST = "http://mock.qa.example/api/project/mock/56/doctor_patient/1.0/modify_list";

    /**常用药统计*/
    public static final String API_MY_COMMON_DRUG_LIST = "http://mock.qa.example/api/project/mock/56/pharmacy/1.0/common_drug_list";

    /**常用药方统计*/
    public static final String API_MY_DRUG_USED_HISTORY_LIST = "http://mock.qa.example/api/project/mock/56/pharmacy/1.0/history_prescription_list";

    /**
     * Drug category list; it has no description of its own and sits in the pharmacy 1.0 group with
     * the type, by-category and purchase history entries.
     */
    public static final String API_DRUG_CATEGORY_LIST = "http://mock.qa.example/api/project/mock/56/pharmacy/1.0/drug_category_list";


    /**药品分类列表*/
    public static final String API_DRUG_TYPE_LIST = "http://mock.qa.example/api/project/mock/56/pharmacy/1.0/drug_type";

    /**根据药品分类ID列表*/
    public static final String API_DRUG_LIST_BY_CATEGORY = "http://mock.qa.example/api/project/mock/56/pharmacy/1.0/drug_list";

    /**历史购药列表*/
    public static final String API_DRUG_USED_HISTORY_LIST = "http://mock.qa.example/api/project/mock/56/pharmacy/1.0/buy_drug_list";

    /**复诊患者是否存在列表接口*/
    public static final String FOLLOW_UP_CLINIC_LIST = "doctor_patient/1.0/follow_up_list";

    /**复诊患者取消入口*/
    public static final String FOLLOW_UP_CLINIC_CANCEL = "doctor_patient/1.0/follow_up_cancel";

    /**复诊患者数量*/
    public static final String FOLLOW_UP_CLINIC_COUNT = "doctor_patient/1.0/follow_up_count";

    /**复诊患者次数提醒*/
    public static final String FOLLOW_UP_CLINIC_POP_INFO = "doctor_patient/1.0/follow_up_popup_message";


    /**常用处方计算*/
    public static final String COMMON_PRESCRIPTION_CALCULATE = "http://mock.qa.example/api/project/mock/56/prescription/2.0/calculate";

    /**最近就诊详情*/
    public static final String API_CURRENT_MEDICAL_DETAILS = "http://mock.qa.example/api/project/mock/56/medical_history/1.0/current_medical_detail";

    /**历史病历记录*/
    public static final String API_MEDICAL_HISTORY_LIST = "http://mock.qa.example/api/project/mock/56/medical_history/1.0/medical_history_list";

    /**病历记录详情*/
    public static final String API_MEDICAL_RECORD_DETAILS = "http://mock.qa.example/api/project/mock/56/medical_history/1.0/medical_history_detail";

    /**提交病历记录*/
    public static final String API_MEDICAL_RECORD_SUBMIT = "http://mock.qa.example/api/project/mock/56/medical_history/1.0/medical_history_add";

    /**
     * 保存个人信息（医生端）
     */
    public static final String API_SAVE_BASIC_INFO = "doctorInfo/1.0/edit_doctor_info";

    /**
     * 接口描述：保存电子签名（医生端）
     */
    public static final String API_SAVE_SIGN = "doctorInfo/1.0/save_sign_url";

    /**
     * 医生认证信息提交接口
     */
    public static final String API_COMMIT_AUTH = "doctorInfo/1.0/doctor_approve_apply";
}
