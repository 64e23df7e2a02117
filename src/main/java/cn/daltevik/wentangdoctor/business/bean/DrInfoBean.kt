/*
 * Wraps one nullable integer code, so the value may be missing.
 */
package cn.daltevik.wentangdoctor.business.bean

data class DrInfoBean (val code: Int?)
