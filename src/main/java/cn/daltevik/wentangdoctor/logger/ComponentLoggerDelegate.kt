/*
 * Forwards the component library's errors, warnings and caught exceptions to JkysLog, keeping tag
 * and message unchanged.
 */
package cn.daltevik.wentangdoctor.logger

import com.welletix.jkysbase.JkysLog
import com.welvedex.databinding.log.LoggerDelegate

/**
 * 组件库的日志打印实现委托
 */
class ComponentLoggerDelegate : LoggerDelegate {
    override fun e(tag: String, message: String) {
        JkysLog.e(tag,message)
    }

    override fun w(tag: String, message: String) {
        JkysLog.w(tag,message)
    }

    override fun printStackTrace(e: Exception) {
        // The exception message fills both tag and text, and the exception is passed along so its
        // trace is logged.
        JkysLog.e(e.message,e.message,e)
    }

}
