/*
 * Keeps BaseHttpResult<PrescriptionTemplateBean> as a generic supertype that survives erasure, so
 * Gson receives the full nested type through type.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean

class GetPrescriptionTemplateDetailTypeReference :
    ParameterizedTypeReference<BaseHttpResult<PrescriptionTemplateBean>>()
