package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference

/**
 * 删除处方模板
 */
class DeletePrescriptionTemplateTypeReference : ParameterizedTypeReference<BaseHttpResult<Any>>()
