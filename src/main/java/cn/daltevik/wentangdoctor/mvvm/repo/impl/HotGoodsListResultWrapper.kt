/*
 * Unwraps a parsed goods-page response into a NullableData holding just the result list, which is
 * what hotGoodsList finally emits.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean
import io.reactivex.functions.Function

internal object HotGoodsListResultWrapper: Function<BaseHttpResult<List<ProductRecommendListBean.ItemsBean.DataBean>>, NullableData<List<ProductRecommendListBean.ItemsBean.DataBean>>> {
    override fun apply(it: BaseHttpResult<List<ProductRecommendListBean.ItemsBean.DataBean>>): NullableData<List<ProductRecommendListBean.ItemsBean.DataBean>> {
        // Other BaseHttpResult fields are not carried past this step.
        return NullableData(it.result)
    }
}
