package cn.daltevik.wentangdoctor.business.exception

/**
 * Desc: KV 异常
 */
class KVException(override val message: String) : RuntimeException()
