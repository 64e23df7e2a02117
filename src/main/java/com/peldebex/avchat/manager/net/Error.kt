/*
 * Service error carried inside BaseEntity, made of a string code and its message.
 */
package com.peldebex.avchat.manager.net

data class Error(
    val code: String,
    val message: String
)
