package com.welletix.doctor.im.sdk.exception

/**
 * 参数异常
 */
class IMParamException(error: String) : RuntimeException(error)
