/*
 * Pairs a nullable Data payload with a nullable status flag.
 */
package cn.daltevik.onepass.bean

data class OnePassSecretModel(
    val data: Data?,
    val status: Boolean?
)
