/*
 * Captures BaseHttpResult<DrugUsageSelectionsBean> as the generic supertype, which survives
 * erasure, so a parser's type gives Gson the full nested type.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.DrugUsageSelectionsBean

class GetDrugUsageSelectionsTypeReference :
    ParameterizedTypeReference<BaseHttpResult<DrugUsageSelectionsBean>>()
