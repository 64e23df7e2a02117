/*
 * Maps a hospital DTO to a HospitalBean, passing flag, id, level and name in order.
 */
package cn.daltevik.wentangdoctor.ext

import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalDTO

fun HospitalDTO.toHospitalBean() = HospitalBean(flag, id, level, name)
