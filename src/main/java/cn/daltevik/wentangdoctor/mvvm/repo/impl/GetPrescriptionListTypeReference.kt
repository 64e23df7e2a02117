/*
 * Records BaseHttpResult<PrescriptionListBean> in the generic supertype, kept despite erasure, so
 * a parser reading type decodes the nested bean.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.home.consultation.data.PrescriptionListBean

class GetPrescriptionListTypeReference :
    ParameterizedTypeReference<BaseHttpResult<PrescriptionListBean>>()
