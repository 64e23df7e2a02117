package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.home.consultation.data.DoctorRestStatusBean

/**
 * 开始出诊接口 返回类typeReference
 */
class DoctorRestStartTypeReference :
    ParameterizedTypeReference<BaseHttpResult<DoctorRestStatusBean>>()
