/*
 * Captures the generic type BaseResponse of DietRecordBean, which is passed to httpResultToBean
 * when the diet record response is parsed.
 */
package unnamed

import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.patient.bean.DietRecordBean
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference

class DietRecordResponseType : ParameterizedTypeReference<BaseResponse<DietRecordBean>>()
