/*
 * Converts a doctor's complete profile into the parameter bean used for saving it, and flags
 * editable statuses.
 */
package cn.daltevik.wentangdoctor.ext

import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.bean.SaveInfoParamBean

/**
 * Arguments are positional, so their order must match SaveInfoParamBean's constructor exactly.
 */
fun DoctorCompleteInfo.toSaveInfoParamBean(): SaveInfoParamBean {
    return SaveInfoParamBean(birthday, department, departmentId, hospital, hospitalId, jobTitle, markingDepartmentLevel1, markingDepartmentLevel1Id,
            markingDepartmentLevel2, markingDepartmentLevel2Id, name, teachingTitle, title, signUrl, prescribeFailReason, canPrescribe, status,
            authFailReason, education, isIdentityAuthResult)
}

val DoctorCompleteInfo.isCanEditZhiYunAuth
    get() = status == 2 || status == 4
