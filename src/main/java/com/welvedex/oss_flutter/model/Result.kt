package com.welvedex.oss_flutter.model

/**
 * 上传结果: where the uploaded file can be read.
 */
data class Result(val url: String)
