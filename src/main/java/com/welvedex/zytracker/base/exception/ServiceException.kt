/*
 * Service error with a code and nullable msg; the msg-only constructor leaves code 0, and neither
 * sets Exception's message.
 */
package com.welvedex.zytracker.base.exception

class ServiceException : Exception {

    var msg: String?= ""
    var code: Int= 0;

    /**
     * 手动捕获异常，并抛出自定义异常
     *
     * @param msg 异常信息
     */
    constructor(code: Int, msg: String) : super() {
        this.code = code
        this.msg = msg
    }

    constructor(msg: String?) : super() {
        this.msg = msg
    }
}
