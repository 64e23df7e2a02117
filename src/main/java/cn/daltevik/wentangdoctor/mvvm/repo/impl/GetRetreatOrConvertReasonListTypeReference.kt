/*
 * Captures BaseHttpResult<List<RetreatOrConvertReason>>, so Gson decodes the payload as a list of
 * reasons rather than one bean.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.RetreatOrConvertReason

class GetRetreatOrConvertReasonListTypeReference : ParameterizedTypeReference<BaseHttpResult<List<RetreatOrConvertReason>>>()
