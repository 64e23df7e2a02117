/*
 * Fixes BaseHttpResult<Any> as this class's generic supertype, which is kept despite erasure, for
 * a parser to read through type.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference

class DoctorStartInquiryTypeReference :
    ParameterizedTypeReference<BaseHttpResult<Any>>()
