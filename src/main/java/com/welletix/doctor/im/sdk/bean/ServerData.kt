package com.welletix.doctor.im.sdk.bean

/**
 * 服务器返回字段格式
 * 成功时 code 为 "NO_ERROR"
 */
class ServerData<T>(val code: String,val message: String, val data: T){
    /**
     * Exact, case-sensitive match; any other code, including empty, means failure.
     */
    val isSuccess: Boolean
        get() = ("NO_ERROR" == code)
}
