package cn.daltevik.wentangdoctor.business.bean

/**
 * Answer of signing the digital certificate; its callers only check that it arrived.
 */
class SignDigitalCertificateResult
