/*
 * Records BaseHttpResult<List<WzzlItemData>> in the generic supertype, so Gson can build the list
 * with its element type despite erasure.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.WzzlItemData

class GetDoctorSuggestionListTypeReference :
    ParameterizedTypeReference<BaseHttpResult<List<WzzlItemData>>>()
