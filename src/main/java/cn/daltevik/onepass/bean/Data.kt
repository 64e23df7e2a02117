/*
 * Holds a single nullable secret string.
 */
package cn.daltevik.onepass.bean

data class Data(val secret: String?)
