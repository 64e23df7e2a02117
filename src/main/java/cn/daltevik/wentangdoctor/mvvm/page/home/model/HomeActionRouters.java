package cn.daltevik.wentangdoctor.mvvm.page.home.model;

/**
 * 首页点击操作跳转路由集合类
 */
public final class HomeActionRouters {
    /**
     * This is the only instance there can be, because the constructor below is private and no
     * other code can call it.
     */
    public static final HomeActionRouters INSTANCE = new HomeActionRouters();
    private HomeActionRouters() {
    }

    /**
     * 任务中心
     */
    public static final String TASK_CENTER = "native://zyTaskCenter";
    /**
     * 免费用药点评
     */
    public static final String MEDICAL_CENTER = "native://page-medical-center";

    /**
     * 课程中心
     */
    public static final String COURSE_CENTER = "native://zyCourceCenter";

    /**
     * 我的处方
     */
    public static final String MY_PRESCRIPTION = "native://zyMyPrescription";

    /**
     * 服务包
     */
    public static final String SERVICE_PACKAGE = "native://zyServicePackage";
    /**
     * 内容管理
     */
    public static final String CONTENT_MANAGEMENT_NEW = "native://zyContentService";
    /**
     * 系统消息
     */
    public static final String SYS_MESSAGE = "native://zySystemMessage";
    /**
     * 录播课程线上讲
     */
    public static final String RECORD_LESSON_ONLINE = "native://zyRecordLessonOnline";
    /**
     * 快捷开方
     */
    public static final String QUICK_PRESCRIPTION = "native://zyQuickPrescription";
    /**
     * 用药预警
     */
    public static final String WARNING_MANAGER = "native://zyWarningManager";
    /**
     * 邀请患者
     */
    public static final String INVITE_PATIENT = "native://zyInvitePatient";
    /**
     * 推广好药
     */
    public static final String GOODS_RECOMMEND = "native://zyGoodsRecommend";
    /**
     * 群发助手
     */
    public static final String MASS_MESSAGE_ASSISTANT = "native://zyInvitePatient";
    /**
     * 用药申请记录
     */
    public static final String MEDICATION_APPLICATION = "native://invitePatient";

    /**
     * 我的-随访计划-首页
     */
    public static final String FOLLOW_UP_PLAN_MAIN = "native://page-follow-up-plan-main";
    /**
     * 默认路由
     */
    public static final String DEFAULT_ROUTE = "h5://zyDefaultRoute";
}
