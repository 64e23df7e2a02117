/*
 * Subclass fixing the generic type as BaseHttpResult<CheckUsageDetailResponseBean>, suitable as
 * the typeReference of CheckUsageDetailJsonParser.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CheckUsageDetailResponseBean

class CheckUsageDetailTypeReference :
    ParameterizedTypeReference<BaseHttpResult<CheckUsageDetailResponseBean>>()
