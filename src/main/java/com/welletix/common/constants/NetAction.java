/*
 * Defines final string constants, each a lowercase hyphenated identifier. The comments label them
 * as unqualified-template and qualification handling, certification uploads and listings,
 * messages, calendar, followed users, follow-up details and order details.
 */
package com.welletix.common.constants;

public class NetAction {

    public final static String PTMNG_UNQUALIFIED_TEMPLATE_REMOVE    = "ptmng-unqualified-template-remove"; //不合格模板删除
    public final static String PTMNG_UNQUALIFIED_TEMPLATE_ADD       = "ptmng-unqualified-template-add"; //不合格模板添加
    public final static String PTMNG_UNQUALIFIED_TEMPLATE_MODIFY    = "ptmng-unqualified-template-modify"; //不合格模板修改
    public final static String PTMNG_UNQUALIFIED_TEMPLATE_LIST      = "ptmng-unqualified-template-list"; //不合格模板列表
    public final static String PTMNG_QUALIFICATION_LIST             = "ptmng-qualification-list"; //资质列表
    public final static String UPLOAD_CERT_RESOURCE                 = "upload-cert-resource"; //审核上传接口
    public final static String LIST_CERT_RESOURCE                   = "list-cert-resource"; //审核资料
    public final static String PTMNG_UNQUALIFIED_HANDLE             = "ptmng-unqualified-handle"; //不合格处理
    public final static String MSG_LIST                             = "msg-list"; //消息列表
    public final static String MSG_UNREAD_COUNT                     = "msg-unread-count"; //未读消息数量
    public final static String MSG_READ                             = "msg-read"; //标记为已读消息
    /**
     * Constant names do not always match their values: GET_CALENDAR_LSIT holds "my-calendar" and
     * GET_MYPATIENTS holds "my-follow-user". To find where a string itself appears, search for the
     * value, not the name.
     */
    public final static String GET_CALENDAR_LSIT                    = "my-calendar"; //获取日曆列表
    public final static String GET_MYPATIENTS                       = "my-follow-user";//拉取MYPATIENTS数据
    public final static String GET_MYVISIT_INFO                     = "follow-detail";                //拉去回访详细信息
    public final static String FOLLOW_DETAIL_SAVE                   = "follow-time-save";                //保存回访时间
    public final static String ORDER_DETAIL                         = "order-detail";            //订单详情


}
