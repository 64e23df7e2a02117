/*
 * Keeps BaseHttpResult<DoctorRestStatusBean> in the generic supertype, where erasure does not
 * remove it, so parsers can hand Gson the full type.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.home.consultation.data.DoctorRestStatusBean

class GetDoctorStatusTypeReference :
    ParameterizedTypeReference<BaseHttpResult<DoctorRestStatusBean>>()
