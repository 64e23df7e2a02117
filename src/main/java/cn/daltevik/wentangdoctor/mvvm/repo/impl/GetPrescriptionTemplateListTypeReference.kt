/*
 * Fixes the full generic type BaseHttpResult<BaseDataBean<List<PrescriptionTemplateBean>>> in a
 * ParameterizedTypeReference subclass, whose type property a parser hands to Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean

class GetPrescriptionTemplateListTypeReference : ParameterizedTypeReference<BaseHttpResult<BaseDataBean<List<PrescriptionTemplateBean>>>>()
