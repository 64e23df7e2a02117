package com.welvedex.zytracker.base.exception

class ParseException : Exception {

    var msg: String= ""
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

    /**
     * 手动捕获异常，并抛出自定义异常
     *
     * @param throwable   异常
     * @param code        错误码
     */
    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    /**
     * 程序捕获的异常，进行包装处理
     *
     * @param throwable
     */
    constructor(throwable: Throwable) : super(throwable) {

    }
}
