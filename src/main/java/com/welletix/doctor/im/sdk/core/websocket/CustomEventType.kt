/*
 * Lists custom event kinds, each with a Chinese description in value; toName and toEnum convert a
 * constant to its name string and back.
 */
package com.welletix.doctor.im.sdk.core.websocket

/**
 * @desc 自定义事件类型枚举
 */
enum class CustomEventType(val value: String) {

    /**
     * Returned by toEnum for any unmatched input.
     */
    NULL("")
    , INQUIRY_STATUS_CHANGE("获取问诊状态变化")
    ,DrugstoreRefreshData("刷新问诊列表数据")
    ,RefreshImage("刷新图片")//刷新图片
    ,GrabbingOrderMsg("首页抢单区新入列表数据")
    ,USER_SPEAK_STATUS("药店业务线,图文咨询过程中更改用户的发言能力")
    , /**
     * 抢单的推送
     */
    NEW_GRAB_ORDER_APPLY("抢单的推送")
    /* 医生的排班状态 */
    ,DOCTOR_IN_SCHEDULE("进入排班状态")
    ;

    companion object {
        /**
         * Matches the exact constant name, not value: "RefreshImage" gives RefreshImage, but
         * "刷新图片" gives NULL.
         */
        fun toEnum(value: String): CustomEventType {
            return when(value){
                INQUIRY_STATUS_CHANGE.name->{ INQUIRY_STATUS_CHANGE }
                DrugstoreRefreshData.name->{ DrugstoreRefreshData }
                RefreshImage.name->{ RefreshImage }
                GrabbingOrderMsg.name->{ GrabbingOrderMsg }
                USER_SPEAK_STATUS.name->{ USER_SPEAK_STATUS }
                NEW_GRAB_ORDER_APPLY.name->{ NEW_GRAB_ORDER_APPLY }
                DOCTOR_IN_SCHEDULE.name->{ DOCTOR_IN_SCHEDULE }
                else ->{
                    NULL
                }
            }
        }
        /**
         * Gives the string toEnum matches on, so every constant round-trips.
         */
        fun toName(type: CustomEventType): String {
            return type.name
        }
    }
}
