/*
 * Captures BaseHttpResult<PrescriptionResponseBean> for Gson, the same payload type that
 * PrescriptionAddTypeReference uses.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionResponseBean

class PrescriptionReplaceTypeReference : ParameterizedTypeReference<BaseHttpResult<PrescriptionResponseBean>>()
