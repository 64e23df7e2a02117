/*
 * Type token for BaseHttpResult<MedicalRecordDataBean>, giving MedicalDetailJsonParser the full
 * generic Type to pass to Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean

internal class MedicalDetailTypeReference : ParameterizedTypeReference<BaseHttpResult<MedicalRecordDataBean>>()
