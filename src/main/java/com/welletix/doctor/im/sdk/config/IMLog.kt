/*
 * Writes each message to JkysLog at error or info level, then records it as a tracker event under
 * the same tag.
 */
package com.welletix.doctor.im.sdk.config

import com.welletix.jkysbase.JkysLog
import com.welletix.utils.TrackerController

object IMLog {

    fun e(tag:String ,msg: String) {
        JkysLog.e(tag, msg)
        TrackerController.pushCustomEvent(tag, "msg", msg)
    }

    fun i(tag:String,msg:String){
        JkysLog.i(tag,msg)
        TrackerController.pushCustomEvent(tag,"msg",msg)
    }
}
