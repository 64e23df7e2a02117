/*
 * Deserializes the category-list response string into a BaseHttpResult wrapping a list of
 * CategoriesBean, through the shared globalGson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendCategoryBean
import io.reactivex.functions.Function

internal class HotGoodsCategoryJsonParser(private val typeReference: ParameterizedTypeReference<BaseHttpResult<List<ProductRecommendCategoryBean.CategoriesBean>>>): Function<String, BaseHttpResult<List<ProductRecommendCategoryBean.CategoriesBean>>> {
    override fun apply(it: String): BaseHttpResult<List<ProductRecommendCategoryBean.CategoriesBean>> {
        // The reference supplies the full generic Type, since a Class literal would lose the List
        // element type to erasure.
        return globalGson.fromJson(it, typeReference.type)
    }
}
