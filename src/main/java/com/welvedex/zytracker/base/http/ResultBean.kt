/*
 * Open base bean for responses, with string code and message defaulting empty.
 */
package com.welvedex.zytracker.base.http

open class ResultBean {
    var code: String= ""
    var message: String= ""
}
