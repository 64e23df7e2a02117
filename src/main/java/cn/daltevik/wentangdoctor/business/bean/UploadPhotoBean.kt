package cn.daltevik.wentangdoctor.business.bean

/**
 * Answer of the doctor photo upload; its callers only check that it arrived.
 */
class UploadPhotoBean
