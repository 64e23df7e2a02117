/*
 * Runtime exception carrying a message and a code that defaults to empty.
 */
package com.welletix.doctor.business.exception

class HttpResultErrorException(override var message: String, val code: String) : RuntimeException() {
    constructor(message: String) : this(message, "")
}
