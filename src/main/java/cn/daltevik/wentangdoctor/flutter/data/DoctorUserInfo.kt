/*
 * Holds a doctor's numeric user id and token as one value.
 */
package cn.daltevik.wentangdoctor.flutter.data

data class DoctorUserInfo(
     var userId: Long,
     val token: String
 )
