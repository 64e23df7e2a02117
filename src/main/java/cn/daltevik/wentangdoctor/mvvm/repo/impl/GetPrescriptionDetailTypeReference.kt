/*
 * Holds BaseHttpResult<AddOrReplacePrescriptionBean> in the generic supertype, which erasure
 * leaves intact, so parsers can give Gson the complete nested type through type.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.AddOrReplacePrescriptionBean

class GetPrescriptionDetailTypeReference :
    ParameterizedTypeReference<BaseHttpResult<AddOrReplacePrescriptionBean>>()
