/*
 * Type token for a BaseHttpResult wrapping a List of DataBean items, consumed by
 * HotGoodsListJsonParser when handing the target type to Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean

internal class HotGoodsListTypeReference : ParameterizedTypeReference<BaseHttpResult<List<ProductRecommendListBean.ItemsBean.DataBean>>>()
