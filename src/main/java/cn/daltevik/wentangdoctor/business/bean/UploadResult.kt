package cn.daltevik.wentangdoctor.business.bean

/**
 * Answer of the file upload; code "NO_ERROR" means the file is stored at data.url.
 */
data class UploadResult(val code: String?, val message: String?, val data: UploadResultInfo?)
