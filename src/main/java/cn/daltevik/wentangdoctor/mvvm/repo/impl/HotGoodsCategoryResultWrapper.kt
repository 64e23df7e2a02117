/*
 * Unwraps a parsed category response, keeping only its result list inside NullableData for the
 * repository stream.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendCategoryBean
import io.reactivex.functions.Function

/**
 * Holds no state, so every hotGoodsCategory chain shares this one instance.
 */
internal object HotGoodsCategoryResultWrapper: Function<BaseHttpResult<List<ProductRecommendCategoryBean.CategoriesBean>>, NullableData<List<ProductRecommendCategoryBean.CategoriesBean>>> {
    override fun apply(it: BaseHttpResult<List<ProductRecommendCategoryBean.CategoriesBean>>): NullableData<List<ProductRecommendCategoryBean.CategoriesBean>> {
        return NullableData(it.result)
    }
}
