/*
 * Wraps a payload of any type under a single data field.
 */
package cn.daltevik.wentangdoctor.business.bean

data class BaseDataBean<T>(val data: T)
