/*
 * Captures BaseHttpResult<PrescriptionResponseBean> for Gson, the same payload type that
 * PrescriptionReplaceTypeReference uses.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionResponseBean

class PrescriptionAddTypeReference : ParameterizedTypeReference<BaseHttpResult<PrescriptionResponseBean>>()
