/*
 * Subclass that fixes the generic type to BaseHttpResult<DoctorAuditPreCheck>, usable as
 * DoctorAuditPreCheckJsonParser's typeReference.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.DoctorAuditPreCheck

class DoctorAuditPreCheckTypeReference :
    ParameterizedTypeReference<BaseHttpResult<DoctorAuditPreCheck>>()
