/*
 * Collects string constants for events. Each action string shares one prefix, and most actions
 * have a KEY constant naming the entry under which that event's data is stored.
 */
package com.welletix.doctor.im.sdk.client.event;

/**
 * ReceiverEvent服务常量
 */

public final class ReveiverEventKt {

    /**
     * The unread count action; its data goes under RECEIVER_ACTION_KEY_UN_READ_COUNT.
     */
    public static final String RECEIVER_ACTION_UN_READ_COUNT = "cn.daltevik.wentangdoctor.reveiver.un_read_count";

    public static final String RECEIVER_ACTION_KEY_UN_READ_COUNT = "un_read_count_data";

    /**
     * No KEY carries this action's name; RECEIVER_ACTION_KEY_ERROR_REASON is the only
     * error-related key here.
     */
    public static final String RECEIVER_ACTION_IM_ERROR = "cn.daltevik.wentangdoctor.reveiver.im_error";

    public static final String RECEIVER_ACTION_IM_LOGOUT = "cn.daltevik.wentangdoctor.reveiver.im_logout";

    /**
     * Key for the logout event's data.
     */
    public static final String RECEIVER_ACTION_KEY_IM_LOGOUT= "im_logout_data";

    public static final String RECEIVER_ACTION_KEY_ERROR_REASON = "error_reason";


    /**
     * 药店:更换会话的聊天发言状态
     */
    public static final String RECEIVER_ACTION_DRUGSTORE_CHANGE_CHAT_SPEAK_STATUS = "cn.daltevik.wentangdoctor.reveiver.drugstore_change_chat_speak_status";
    /**
     * Key for the speak status data; the group id and unread count keys below are not tied by name
     * to any single action.
     */
    public static final String RECEIVER_ACTION_KEY_DRUGSTORE_CHANGE_CHAT_SPEAK_STATUS = "drugstore_change_chat_speak_status";
    public static final String RECEIVER_ACTION_KEY_GROUP_GROUP_ID = "receiver_action_groupId";
    public static final String RECEIVER_ACTION_KEY_GROUP_UNREADCOUNT = "receiver_action_unreadcount";
    //抢单reveiver Action
    public static final String RECEIVER_ACTION_GRAB_MEDICINE_ORDER = "cn.daltevik.wentangdoctor.reveiver.grab_medicine_order";
    /**
     * Key for the grab medicine order event's data.
     */
    public static final String RECEIVER_ACTION_KEY_GRAB_MEDICINE_ORDER = "grab_medicine_order";
    //MT 当前查询的医生在值班中
    public static final String RECEIVER_ACTION_DOCTOR_IN_SCHEDULE = "cn.daltevik.wentangdoctor.reveiver.doctor_in_schedule";
    /**
     * Key for the data of the on-duty doctor event.
     */
    public static final String RECEIVER_ACTION_KEY_DOCTOR_IN_SCHEDULE = "doctor_in_schedule";

    //抢单列表刷新
    public static final String RECEIVER_ACTION_GRABBING_ORDER_LIST = "cn.daltevik.wentangdoctor.reveiver.grabbing_order_list";
    /**
     * Key for the refreshed order list data.
     */
    public static final String RECEIVER_ACTION_KEY_GRABBING_ORDER_LIST = "grabbing_order_list_data";


    /*抢药*/
    public static final String RECEIVER_ACTION_DRUGSTORE_REFRESH="cn.daltevik.wentangdoctor.reveiver.drugstore_refresh";
    /**
     * Key for the drugstore refresh data.
     */
    public static final String RECEIVER_ACTION_KEY_DRUGSTORE_REFRESH="drugstore_refresh_data";

    /*MT 问诊单状态刷新*/
    public static final String RECEIVER_ACTION_INQUIRY_ORDER_STATE="cn.daltevik.wentangdoctor.reveiver.inquiry_order_state";
    /**
     * Key for the inquiry order state data.
     */
    public static final String RECEIVER_ACTION_KEY_INQUIRY_ORDER_STATE="inquiry_order_state_data";

    /*MT 获取所有群组类型*/
    public static final String RECEIVER_ACTION_GROUP_TYPES = "cn.daltevik.wentangdoctor.reveiver.group_type";

    /**
     * Unlike RECEIVER_ACTION_GROUP_TYPES, which has no key, this action has a matching key on the
     * next line.
     */
    public static final String RECEIVER_ACTION_COUNT_UNREAD_GROUPS_BY_GROUP_TYPES = "cn.daltevik.wentangdoctor.reveiver.count_unread_groups_by_group_types";
    public static final String RECEIVER_ACTION_KEY_COUNT_UNREAD_GROUPS_BY_GROUP_TYPES = "count_unread_groups_by_group_types";
    /*MT avchat_finish_message*/
    public static final String RECEIVER_ACTION_AVCHAT_FINISH_MESSAGE = "cn.daltevik.wentangdoctor.reveiver.avchat_finish_message";
    /**
     * Key for the data of the finished audio or video chat message event.
     */
    public static final String RECEIVER_ACTION_KEY_AVCHAT_FINISH_MESSAGE = "avchat_finish_message";
}
