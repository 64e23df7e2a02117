/*
 * Fixes the generic type as BaseHttpResult<Any>, leaving the shape of result open.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference

class AccecptInquiryTypeReference : ParameterizedTypeReference<BaseHttpResult<Any>>()
