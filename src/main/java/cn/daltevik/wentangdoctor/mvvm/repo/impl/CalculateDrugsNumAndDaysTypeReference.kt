/*
 * Subclass that fixes the generic type to BaseHttpResult<CalculateDrugsNumAndDaysBean>, a type
 * reference that CalculateDrugsNumAndDaysJsonParser can take as its typeReference.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CalculateDrugsNumAndDaysBean

class CalculateDrugsNumAndDaysTypeReference :
    ParameterizedTypeReference<BaseHttpResult<CalculateDrugsNumAndDaysBean>>()
