/*
 * Captures BaseHttpResult<PrescriptionTypeBean> as a concrete ParameterizedTypeReference so a
 * parser can give its type to Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.PrescriptionTypeBean

class GetPrescriptionTypeTypeReference : ParameterizedTypeReference<BaseHttpResult<PrescriptionTypeBean>>()
