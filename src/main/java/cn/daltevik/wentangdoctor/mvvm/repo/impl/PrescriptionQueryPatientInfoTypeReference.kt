/*
 * Captures BaseHttpResult<PrescriptionPatientBasicInfoBean> as a concrete
 * ParameterizedTypeReference, whose type property a parser hands to Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.PrescriptionPatientBasicInfoBean

class PrescriptionQueryPatientInfoTypeReference : ParameterizedTypeReference<BaseHttpResult<PrescriptionPatientBasicInfoBean>>()
