package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference

/**
 * 新增处方模板
 */
class CreatePrescriptionTemplateTypeReference : ParameterizedTypeReference<BaseHttpResult<Any>>()
