/*
 * Pairs numeric status codes with default Chinese messages for order grabbing, consultation return
 * and referral outcomes. Each constant holds one immutable code and message pair, which callers
 * read back through the two getters.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription;

/**
 * 抢单成功 200
 * 快速问诊服务异常 10000,
 * 问诊单id为空 10001,
 * 退诊原因为空 10002,
 * 问诊单类型不支持退诊 10003,
 * 问诊单状态不支持退诊 10004,
 * 转诊原因为空 10005,
 * 请选择需转诊科室 10006,
 * 退诊成功，如遇特殊情况请及时联系工作人员 10007,
 * 订单已转诊成功，感谢您的支持！ 10008,
 * 问诊单类型不支持转诊 10009,
 * 问诊单状态不支持转诊 10010,
 * 您还有未回复的快速问诊单，请先回复患者 10011,
 * 医生id为空 10012,
 * 您当日接诊已达上限，请明天再试 10013,
 */

public enum GrabbingOrderStates {

    /**
     * A code other than 200 does not by itself mean failure: 10007 and 10008 are success messages
     * too.
     */
    GRABBING_ORDER_SUCCESSFUL(200, "抢单成功"),

    QUICK_ADVISORY_SERVICE_ERROR(10000, "快速问诊服务异常"),

    ADVISORY_ID_IS_NULL(10001, "问诊单id为空"),

    RETREAT_ADVISORY_REASON_IS_NULL(10002, "请选择退诊原因"),

    ADVISORY_TYPE_IS_ERROR(10003, "问诊单类型不支持退诊"),

    ADVISORY_STATUS_IS_ERROR(10004, "问诊单状态不支持退诊"),

    TURN_ADVISORY_REASON_IS_NULL(10005, "请选择转诊原因"),

    TURN_ADVISORY_DEP_ID_IS_NULL(10006, "请选择需转诊科室"),

    ADVISORY_SUCCESS(10007, "退诊成功，如遇特殊情况请及时联系工作人员"),

    TURN_SUCCESS(10008, "订单已转诊成功，感谢您的支持！"),

    TURN_TYPE_IS_ERROR(10009, "问诊单类型不支持转诊"),

    TURN_STATUS_IS_ERROR(10010, "问诊单状态不支持转诊"),

    GRABBING_ERROR(10011, "您还有未回复的快速问诊单，请先回复患者"),

    DOCTOR_ID_IS_NULL(10012, "医生id为空"),

    GRAB_ORDER_ERROR_LIMIT(10013, "您当日接诊已达上限，请明天再试"),

    GRAB_ORDER_ERROR_OUT(10014, "订单已被抢单"),

    GRAB_SEND_MQ_ERROR(10015, "抢单成功后发送延时mq消息失败"),

    GRABBING_ERROR_EXIST(10016, "存在未结束的专家问诊咨询单"),

    TURN_SUCCESS_REFUND_ERROR(10017, "退诊时退款失败"),

    ADVISORY_INFO_IS_NULL(10018, "问诊单信息为空"),

    IM_GROUP_ID_INFO_IS_NULL(10019, "imGroupId为空"),

    GRABBING_ERROR_1(10020, "您与该患者有其他问诊中的订单"),

    GRABBING_ERROR_2(10021, "问诊单类型不支持抢单"),

    GRABBING_ERROR_3(10022, "问诊单状态不支持抢单"),

    GRABBING_ERROR_4(10023, "抢单后聊天组创建失败"),

    TURN_SUCCESS_QUERY_USER_ERROR(10023, "退诊时查询用户信息失败"),

    TURN_SUCCESS_QUERY_ORDER_ERROR(10024, "退诊时查询订单信息失败"),

    /**
     * 500 is the generic fallback and the last constant, so any new constant goes before it and
     * its semicolon.
     */
    OTHER_ERROR(500, "服务异常");

    /**
     * This is the explicit code, not ordinal(), so reordering constants does not change it.
     */
    private final int states;
    /**
     * The message stored with the code; nothing here localizes or overrides it.
     */
    private final String defaultDesc;

    GrabbingOrderStates(int states, String defaultDesc) {
        this.states = states;
        this.defaultDesc = defaultDesc;
    }

    public final String getDefaultDesc() {
        return defaultDesc;
    }
    
    /**
     * Returns the numeric code, for example 10013 for GRAB_ORDER_ERROR_LIMIT.
     */
    public final int getStates() {
        return states;
    }
}
