/*
 * Lists the websocket event kinds, each with a Chinese description in value; toName and toEnum
 * convert a constant to its name string and back, with NULL for unknown names.
 */
package com.welletix.doctor.im.sdk.core.websocket

/**
 * @desc 事件类型枚举
 */
enum class EventType(val value: String) {

    /**
     * Fallback from toEnum; its value is empty.
     */
    NULL("")
    , SendMsg("发消息")                        //客户端向服务器发送消息
    , ReceiveMsg("接收消息")                    //服务器向客户端推送消息
    , REV("服务端对客户端回执")                  //服务器对客户端发送消息进行回执,服务器收到消息
    , ACK("消息回执")                         //客户端对服务器发送消息进行回执,客户端收到消息
    , ReadStatus("更新已读状态")                //更新已读状态
    , Withdraw("消息回撤")                     //消息回撤
    , LOGIN("登录")
    , LoginKeep("心跳")                        //用来检测连接是否正常
    , LoginOut("登出")
    , CustomEvent("自定义事件")
    , Compensate("消息补偿")                   //消息补偿
    ;

    companion object {
        /**
         * Case-sensitive lookup by constant name; every constant except NULL has a branch, so
         * "LoginKeep" gives LoginKeep while "心跳" or "loginkeep" gives NULL.
         */
        fun toEnum(value: String): EventType {
            return when(value){
                SendMsg.name->{SendMsg}
                ReceiveMsg.name->{ReceiveMsg}
                REV.name->{REV}
                ACK.name->{ACK}
                ReadStatus.name->{ReadStatus}
                LOGIN.name->{LOGIN}
                LoginKeep.name->{LoginKeep}
                LoginOut.name->{LoginOut}
                CustomEvent.name->{CustomEvent}
                Compensate.name->{Compensate}
                Withdraw.name->{Withdraw}
                else ->{
                    NULL
                }
            }
        }
        /**
         * Returns the same string toEnum matches on.
         */
        fun toName(type: EventType): String {
            return type.name
        }
    }
}
