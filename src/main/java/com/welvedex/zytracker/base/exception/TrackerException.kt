/*
 * Base exception holding an integer code and text in its own fields; the three-argument
 * constructor passes only the cause upward, so Exception's message comes from that cause, not msg.
 */
package com.welvedex.zytracker.base.exception

open class TrackerException : Exception {

    var msg: String = ""
    var code: Int = 0

    constructor()
    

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
     * 程序捕获的异常，进行包装处理
     *
     * @param throwable
     */
    constructor(code: Int, msg: String, throwable: Throwable) : super(throwable) {
        this.code = code
        this.msg = msg
    }


}
