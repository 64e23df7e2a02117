/*
 * Holds the request paths of the medical server API as public string constants, grouped by
 * feature: patients, groups, reports, alarms, prescriptions and hospital data. Most are relative
 * paths of the form api/module/version/endpoint, a few begin with a slash, and two are full URLs.
 * The class has no methods or mutable state, so callers read the constants directly. They are
 * compile-time constants, so their values are copied into calling classes when those compile, and
 * changing one needs those classes rebuilt.
 */
package com.albebex.manager;

public class MedicalApi {

    //我的患者
    public static final String LIST_MYPATIENT = "api/relation/1.0/md_relation_listMyPatient";    //主页列表
    /**
     * Differs from LIST_MYPATIENT only in the listAllMyPatient endpoint name; the module and
     * version are the same.
     */
    public static final String LIST_ALL_MYPATIENT = "api/relation/1.0/md_relation_listAllMyPatient"; //好友列表
    public static final String LSIT_DEPARTMENT_PATIENT = "api/relation/1.0/md_relation_listDepartmentPatient";
    public static final String MALL_SEARCH_LIST = "api/mall/1.0/mall_search_list";
    public static final String PATIENT_SEARCH = "api/relation/1.0/md_search_patient";
    public static final String PATIENT_SEARCH_BYIDS = "api/relation/1.0/md_search_patient_by_id";
    // 分组的分组列表
    public static final String LISTGROUP = "api/group/1.0/md_group_listGroup";
    // 群发列表
    public static final String CHAT_GROUP_RECIPIENT = "api/chat/1.0/md_group_recipient";
    // 群聊列表
    public static final String CHAT_GROUP_GATHER = "api/chat/1.0/md_group_gather";
    // 分组的添加
    public static final String ADD_GROUP = "api/group/1.0/md_group_addGroup";
    // 分组的修改
    public static final String MODIFY_GROUP = "api/group/1.0/md_group_modifyGroup";
    // 分组的类型:分组的运算(添加患者至分组，从分组中移除患者)
    public static final String OPERATE_GROUP = "api/group/1.0/md_group_operateGroup";
    //分组的删除
    public static final String REMOVE_GROUP ="api/group/1.0/md_group_removeGroup";
    //保存备注
    public static final String departmentSavePatientMark = "api/group/1.0/md_department_modifyPatientMark";
    //检验数录入限制
    public static final String PROTO_DOCTOR = "api/bloodsugar/1.0/md_protocol_doctor";
    //标识是否接触
    public static final String USER_PATIENTFLAG = "api/user/1.0/md_patientFlag";
    // 健康周报
    public static final String weekList = "api/medication/1.0/md_medication_glucoseUser";
    // 糖化进展
    public static final String hba1cList = "api/medication/1.0/md_medication_hba1cUser";

    /**
     * Sits under the medication module even though its endpoint name contains relation, so match
     * the path exactly rather than by naming pattern.
     */
    public static final String GROUP_LIST_PATIENTS = "api/medication/1.0/md_relation_listGroupPatient";// 群发列表

    // 详情页
    public static final String doctorInfo = "api/medication/1.0/md_doctor_info"; // 医生信息
    public static final String glucoseIdList = "api/medication/1.0/md_medication_glucoseIdList"; //上周血糖
    public static final String hbacIdList = "api/medication/1.0/md_medication_hbacIdList"; // hbA1c
    public static final String gcAndHbStatistics = "api/medication/1.0/md_medication_gcAndHbStatistics"; // 图表

    // 指导建议页
    public static final String saveGuidanceRecord = "api/medication/1.0/md_medication_saveGuidanceRecord"; // 保存指导记录

    // 用药指导
    public static final String GET_PATIENT_IDLIST = "api/group/1.0/md_group_getGroupPatientIdList"; // IDList
    /**
     * Holds the same path as LISTGROUP; the two are separate constants, so editing one leaves the
     * other on the old value.
     */
    public static final String groupListGroup = "api/group/1.0/md_group_listGroup"; // 用药指导批量分组
    /**
     * Same path as OPERATE_GROUP, with the same split: each copy must be changed on its own.
     */
    public static final String operateGroup = "api/group/1.0/md_group_operateGroup"; // 移动患者组别
    /**
     * A full URL with its own scheme and host, unlike the relative paths around it, so it does not
     * share whatever base they are joined to.
     */
    public static final String warnList = "https://api.clinic-app.example/medical/warn/list"; // 撩一撩列表后下拉刷新
    /**
     * Same host as warnList, using the sended endpoint in place of list.
     */
    public static final String warnSended = "https://api.clinic-app.example/medical/warn/sended"; // 批量撩一撩
    public static final String redPointIndex = "api/alarm/1.0/md_red_point_index"; // 入口红点
    public static final String redPointClick = "api/alarm/1.0/md_red_point_click"; // 红点清除

    //列表
    public static final String WARN_LIST = "api/alarm/1.0/md_warn_v2_list"; // 未处理列表
    /**
     * Uses the 2.0 version segment of the bloodsugar module, as patientSmbgDetectInfo does below.
     */
    public static final String BLOODSUGARLIST_V2 = "api/bloodsugar/2.0/md_sugars_bloodsugar_list"; // 列表-v2
    //已处理
    public static final String WARN_TREATED = "api/alarm/1.0/md_warn_v2_treated";
    public static final String SOCIAL_BANNER_PATH = "api/social/1.0/md_v46App_banners";
    /**
     * Starts with a slash, as the three push paths below do, while most paths here do not; the
     * leading character is part of the value callers get.
     */
    public static final String GET_BABYINFO_LIST_WITH_180DAY = "/api/user/1.0/md_getBabyInfoListWith180Day";

    //push
    public static final String DOCTOR_PUSH_MSG_STATUS = "/api/user/1.0/md_doctorPushMsgStatus"; // 获取某些功能开关状态
    /**
     * Shares the user module and leading slash with DOCTOR_PUSH_MSG_STATUS and
     * GET_REMIND_USER_LIST.
     */
    public static final String DOCTOR_PUSH_REMIND_MSG = "/api/user/1.0/md_doctorPushRemindMsg";
    public static final String GET_REMIND_USER_LIST = "/api/user/1.0/md_getRemindUserList";

    //warnUntreatedIds
    public static final String warnUntreatedIds = "api/alarm/1.0/md_warn_untreated_ids";

    //安全检测
    public static final String SECURITY_CHECK = "api/user/1.0/security_check";

    // 历史
    public static final String patientCommentInfo = "api/patient/1.0/md_patient_commentInfo"; //大家评论
    public static final String patientBasicInfo = "api/patient/1.0/md_patient_basicInfo"; //基本信息
    public static final String patientBiochemical = "api/patient/1.0/md_patient_biochemical"; //生化指标
    public static final String patientMedicationPlan = "api/patient/1.0/md_patient_medicationPlan"; //用药方案
    public static final String patientSmbgTendencyAdapt = "api/patient/1.0/md_patient_smbgTendencyAdapt";
    public static final String patientSmbgDetectInfo = "api/bloodsugar/2.0/md_sugars_smbgDetectInfo"; //列表-v2
    public static final String patientSmbgDetectStat = "api/patient/1.0/md_patient_smbgDetectStat"; //达标统计
    /**
     * Blood sugar targets come from the bloodsugar module, while other targets in
     * patientBasicTarget come from the patient module.
     */
    public static final String patientSugarTarget = "api/bloodsugar/1.0/md_health_doctor_patient_target"; //list 血糖目标值
    public static final String patientBasicTarget = "api/patient/1.0/md_patient_basicTarget"; //血糖目标以外的目标值
    public static final String patientJumpReportItems = "api/patient/1.0/md_patient_jumpReportItems"; //其他报告
    public static final String GET_GESTATION_WEIGHT = "api/user/1.0/md_get_gestation_weight_list"; // 孕期体重


    //追加处方
    public static final String Send_Prescription_Add = "api/prescription/1.0/add";
    /**
     * The add, replace and detail prescription paths share the api/prescription/1.0 prefix; this
     * one uses the medication_guide module instead.
     */
    public static final String Send_Medication_Guide_Add = "api/medication_guide/1.0/add";
    public static final String Replace_Prescription_Add = "api/prescription/1.0/replace";
    public static final String QueryPrescription = "api/prescription/1.0/detail";
    public static final String QueryDrugsByids = "api/mall/1.0/mall_item_ids";//查询商品详情
    /**
     * Pairs with WARN_EXPIRED below, just as WARN_TREATED pairs with WARN_LIST for alarms that are
     * not expired.
     */
    public static final String WARN_EXPIRED_TREAED = "api/alarm/1.0/md_warn_v2_expired_treated";  //过期-已经处理
    public static final String WARN_EXPIRED = "api/alarm/1.0/md_warn_v2_expired";         //过期-待处理

    /**
     * Uses the servicePack module, whose name mixes upper and lower case, so the casing must be
     * kept exactly.
     */
    public static final String SERVICEPACKET_PATIENT_INFO = "api/servicePack/1.0/md_servicePack_patient_info";
    // 血糖数据
    public static final String GET_HOSPITAL_SUGAR_RECORDS = "api/hospital/1.0/md_getHospitalSugarRecords";
}
