/*
 * Type token for a BaseHttpResult wrapping a List of CategoriesBean; HotGoodsCategoryJsonParser
 * reads its type to tell Gson the element class.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendCategoryBean

internal class HotGoodsCategoryTypeReference : ParameterizedTypeReference<BaseHttpResult<List<ProductRecommendCategoryBean.CategoriesBean>>>()
