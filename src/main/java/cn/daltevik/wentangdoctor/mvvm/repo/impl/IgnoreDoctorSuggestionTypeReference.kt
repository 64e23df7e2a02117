/*
 * Captures BaseHttpResult<Any>, naming no specific bean for the payload a parser decodes with
 * Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference

class IgnoreDoctorSuggestionTypeReference :ParameterizedTypeReference<BaseHttpResult<Any>>()
