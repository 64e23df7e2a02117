/*
 * Lists the home screen action buttons, each with a label, an icon resource, a route type, a route
 * string and a code. The two companion lookups map an incoming route string or code back to a
 * constant by checking the constants in declaration order, so the first match wins where values
 * repeat. The unread and credit fields are var on enum singletons, so a change to them is seen
 * everywhere that constant is used in the process.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.model

import androidx.annotation.DrawableRes
import cn.daltevik.wentangdoctor.R

/**
 * actionName is private and is read only through getActionName. code is the key that
 * addActionItems matches on.
 */
enum class HomeActionButton(private val actionName: String, //动作功能名称
                            @DrawableRes val actionIcon: Int, //动作图标
                            val routeType: Int,  //动作跳转类型
                            val routeUrl: String = "",  //动作跳转的路由地址
                            var unreadCount: Int = 0, //不同功能消息角标的个数
                            var unreadReadPoint: Boolean = false,  //功能的角标类型选择
                            var getCredit: Boolean = false, //是否在该按钮下增加获得学分的标志
                            val code: String) {
    INVITE_PATIENT("邀请患者", R.drawable.home_top_action_invite_patient, 1,
            "native://zyInvitePatient", code = "PATIENT_INVITE"),//邀请患者
    MEDICATION_APPLICATION("用药申请", R.drawable.home_top_action_medication_application, 1,
            "native://invitePatient", code = "MEDICATION_APPLICATION"),//用药申请
    /**
     * Shares its route string with INVITE_PATIENT, so matchingType on that string returns
     * INVITE_PATIENT and never this constant.
     */
    MASS_MESSAGE_ASSISTANT("群发助手", R.drawable.mass_logo, 1,
            "native://zyInvitePatient", code = "SEND_ASSISTANT"),//群发助手
    WARNING_MANAGER("预警管理", R.drawable.home_top_action_warning_manager, 1,
            "native://zyWarningManager", code = "WARN_MANAGEMENT"),//预警管理
    SERVICE_PACKAGE("服务包", R.drawable.home_top_action_service_package, 1,
            "native://zyServicePackage", code = "SERVICE_PACKAGE"),//服务包
    GOODS_RECOMMEND("商品推荐", R.drawable.home_top_action_goods_recommend, 1,
            "native://zyGoodsRecommend", code = "RECOMMEND"),//商品推荐
    QUICK_PRESCRIPTION("快速开方", R.drawable.home_top_action_quick_prescription, 1,
            "native://zyQuickPrescription", code = "QUICK_PRESCRIPTION"),//快速开方
    MY_PRESCRIPTION("我的处方", R.drawable.home_top_action_my_prescription, 1,
            "native://zyMyPrescription", code = "MY_PRESCRIPTION"),//我的处方
    CONTENT_MANAGEMENT_NEW("内容管理", R.drawable.home_top_action_content_service, 1,
            "native://zyContentService", code = "CONTENT_MANAGEMENT_NEW"),//内容管理
    RECORD_LESSON_ONLINE("在线录课", R.drawable.home_top_action_online_record, 1,
            "native://zyRecordLessonOnline", code = "RECORD_LESSON_ONLINE"),//在线录课
    /**
     * COURSE_CENTER and TASK_CENTER are the only constants with route type 3. DEFAULT_ROUTE alone
     * uses 2, and every other constant uses 1.
     */
    COURSE_CENTER("课程中心", R.drawable.home_top_action_course_center, 3,
            "native://zyCourceCenter", code = "COURSE_CENTER"),
    TASK_CENTER("任务中心", R.drawable.home_top_action_task_center, 3,
            "native://zyTaskCenter", code = "TASK_CENTER"),
    FOLLOW_UP_PLAN_MAIN("随访计划", R.drawable.home_top_action_follow_up_plan, 1,
            "native://page-follow-up-plan-main", code = "FOLLOW_UP_PLAN_MAIN"),
    MEDICAL_CENTER("课程中心", R.drawable.home_top_action_medical_center, 1,
            "native://page-medical-center", code = "MEDICAL_CENTER"),
    /**
     * Its code repeats the code of INVITE_PATIENT, so addActionItems("PATIENT_INVITE") returns
     * INVITE_PATIENT and never reaches this constant.
     */
    DEFAULT_ROUTE("预警管理", R.drawable.home_top_action_warning_manager, 2,
            "h5://zyDefaultRoute", code = "PATIENT_INVITE");

    /**
     * Both lookups list the constants by hand, so a new constant is found only after a branch for
     * it is added to each when.
     */
    companion object {
        fun matchingType(value: String): HomeActionButton {
            return when (value) {
                INVITE_PATIENT.routeUrl -> INVITE_PATIENT
                MEDICATION_APPLICATION.routeUrl -> MEDICATION_APPLICATION
                MASS_MESSAGE_ASSISTANT.routeUrl -> MASS_MESSAGE_ASSISTANT
                WARNING_MANAGER.routeUrl -> WARNING_MANAGER
                SERVICE_PACKAGE.routeUrl -> SERVICE_PACKAGE
                GOODS_RECOMMEND.routeUrl -> GOODS_RECOMMEND
                QUICK_PRESCRIPTION.routeUrl -> QUICK_PRESCRIPTION
                MY_PRESCRIPTION.routeUrl -> MY_PRESCRIPTION
                CONTENT_MANAGEMENT_NEW.routeUrl -> CONTENT_MANAGEMENT_NEW
                RECORD_LESSON_ONLINE.routeUrl -> RECORD_LESSON_ONLINE
                COURSE_CENTER.routeUrl -> COURSE_CENTER
                TASK_CENTER.routeUrl -> TASK_CENTER
                FOLLOW_UP_PLAN_MAIN.routeUrl -> FOLLOW_UP_PLAN_MAIN
                MEDICAL_CENTER.routeUrl -> MEDICAL_CENTER
                DEFAULT_ROUTE.routeUrl -> DEFAULT_ROUTE
                else -> DEFAULT_ROUTE
            }
        }

        /**
         * Unlike matchingType, this returns null for an unknown code, so callers must handle a
         * missing button. For example, "RECOMMEND" gives GOODS_RECOMMEND and "OTHER" gives null.
         */
        fun addActionItems(code:String):HomeActionButton? {
            return when (code) {
                INVITE_PATIENT.code -> INVITE_PATIENT
                MEDICATION_APPLICATION.code -> MEDICATION_APPLICATION
                MASS_MESSAGE_ASSISTANT.code -> MASS_MESSAGE_ASSISTANT
                WARNING_MANAGER.code -> WARNING_MANAGER
                SERVICE_PACKAGE.code -> SERVICE_PACKAGE
                GOODS_RECOMMEND.code -> GOODS_RECOMMEND
                QUICK_PRESCRIPTION.code -> QUICK_PRESCRIPTION
                MY_PRESCRIPTION.code -> MY_PRESCRIPTION
                CONTENT_MANAGEMENT_NEW.code -> CONTENT_MANAGEMENT_NEW
                RECORD_LESSON_ONLINE.code -> RECORD_LESSON_ONLINE
                COURSE_CENTER.code -> COURSE_CENTER
                TASK_CENTER.code -> TASK_CENTER
                FOLLOW_UP_PLAN_MAIN.code -> FOLLOW_UP_PLAN_MAIN
                MEDICAL_CENTER.code -> MEDICAL_CENTER
                DEFAULT_ROUTE.code -> DEFAULT_ROUTE
                else -> null
            }
        }
    }

    /**
     * This is the only read access to the private label; for example, TASK_CENTER returns its own
     * label.
     */
    fun getActionName():String{
        return actionName
    }

}
