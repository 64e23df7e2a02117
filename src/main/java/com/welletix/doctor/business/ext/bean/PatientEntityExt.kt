/*
 * A patient counts as deleted only when modifyType equals 1.
 */
package com.welletix.doctor.business.ext.bean

import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientEntity

val PatientEntity.isDeleted: Boolean get() = modifyType == 1
