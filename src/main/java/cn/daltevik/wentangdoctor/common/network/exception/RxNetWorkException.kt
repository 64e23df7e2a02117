package cn.daltevik.wentangdoctor.common.network.exception

import com.welletix.model.BaseErrorBean

/**
 * A request the server answered with an error; the error travels with it.
 */
class RxNetWorkException(@JvmField val mErrorBean: BaseErrorBean) : RuntimeException(mErrorBean.toString())
