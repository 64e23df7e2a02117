/*
 * Runtime exception with a mutable message and a code, empty when omitted.
 */
package cn.daltevik.wentangdoctor.business.exception

/**
 * Desc: 自定义异常
 */
class HttpResultErrorException(override var message: String, val code: String) : RuntimeException() {
    constructor(message: String) : this(message, "")
}
