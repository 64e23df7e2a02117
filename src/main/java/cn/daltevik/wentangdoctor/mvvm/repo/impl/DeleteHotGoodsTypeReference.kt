/*
 * Carries the BaseHttpResult<Any> type that DeleteHotGoodsJsonParser hands to Gson for the delete
 * response.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference

internal class DeleteHotGoodsTypeReference : ParameterizedTypeReference<BaseHttpResult<Any>>()
