/*
 * Captures BaseHttpResult<PrescriptionPreCheckResult> as a concrete ParameterizedTypeReference so
 * a parser can give its type to Gson.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionPreCheckResult

class PrescriptionPreCheckTypeReference : ParameterizedTypeReference<BaseHttpResult<PrescriptionPreCheckResult>>()
