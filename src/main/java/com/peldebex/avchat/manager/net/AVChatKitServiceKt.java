package com.peldebex.avchat.manager.net;

/**
 * @ClassName AVChatKitServiceKt
 * @Description 视频、语音通话相关接口地址定义
 */
public final class AVChatKitServiceKt {
    //创建房间
    public static final String CREATE_ROOM = "api/zy-operation-tcsp/1.0/createRoom";
    //获取他人对应的tunnelID
    public static final String GET_OTHER_ACCOUNTS = "api/zy-operation-tcsp/1.0/getOtherAccounts";
    //获取房间详情
    public static final String GET_ROOM_DETAIL = "api/zy-operation-tcsp/1.0/getRoomDetail";
    //获取用户自己的tunnelID
    public static final String GET_SELF_ACCOUNT = "api/zy-operation-tcsp/1.0/getSelfAccount";
    //上报数据质量
    public static final String REPORT_DATA_QUALITY = "api/zy-operation-tcsp/1.0/reportDataQuality";
    //上报异常日志
    public static final String REPORT_EXCEPTION = "api/zy-operation-tcsp/1.0/reportException";
    //修改房间内用户的通话状态
    public static final String UPDATE_CHANNEL_STATUS = "api/zy-operation-tcsp/1.0/updateChannelStatus";
    //更新roomID
    public static final String UPDATE_ROOMID = "api/zy-operation-tcsp/1.0/updateRoomId";
    //更新房间状态
    public static final String UPDATE_ROOM_STATUS = "api/zy-operation-tcsp/1.0/updateRoomStatus";
}
