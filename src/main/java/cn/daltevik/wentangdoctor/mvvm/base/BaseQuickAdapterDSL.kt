/*
 * Pairs a lifecycle-bound stream of nullable responses with a quick adapter and a response
 * converter in an AdapterSubscriber.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import cn.daltevik.wentangdoctor.business.bean.NullableData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.uber.autodispose.ObservableSubscribeProxy

fun <T, R> ObservableSubscribeProxy<NullableData<T>>.proxyQuickAdapter(
    adapter: BaseQuickAdapter<R, *>, format: IResponseFormat<T, List<R>>? = null
): AdapterSubscriber<T, R> {
    // 未指定 format 时由 adapter 自身实现数据转换
    val implements = format ?: adapter as IResponseFormat<T, List<R>>
    return AdapterSubscriber(this, adapter, implements)
}
