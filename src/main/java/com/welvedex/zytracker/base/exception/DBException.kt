/*
 * Database exception carrying an integer code and text; the code-and-cause constructor leaves msg
 * empty, so any message then comes from the wrapped throwable.
 */
package com.welvedex.zytracker.base.exception

/**
 * 数据库异常
 */
class DBException : Exception {

    var msg: String= ""
    var code: Int= 0;

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
        this.msg = msg
    }

    constructor(errcode: Int , throwable: Throwable) : super(throwable) {
        this.code = errcode
    }

    constructor(code: Int, msg: String, throwable: Throwable) : super(msg, throwable) {
        this.code = code
        this.msg = msg
    }
}
