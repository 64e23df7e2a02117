/*
 * Records BaseHttpResult<PrescriptionDetailBean> as a generic supertype, which survives erasure,
 * so a Gson parser gets the nested bean type through type.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.PrescriptionDetailBean

class GetConsultationDetailTypeReference :
    ParameterizedTypeReference<BaseHttpResult<PrescriptionDetailBean>>()
