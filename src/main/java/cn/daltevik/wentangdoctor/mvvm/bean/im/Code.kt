/*
 * Wraps a single nullable code string and has no behaviour of its own.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

data class Code(val code: String?)
