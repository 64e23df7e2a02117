/*
 * Gives every receiver the same fixed tag string, ignoring the receiver.
 */
package cn.daltevik.wentangdoctor.business.ext

fun <T : Any> T.globalTag(): String = "zhiyun_doctor:"
