/*
 * Call details carried in the call's extra JSON; groupId and prescriptionId may be null.
 */
package cn.daltevik.wentangdoctor.thirdparty.yunxin

import java.io.Serializable

data class CallingInfoDataBean(
  val callName: String,
  val groupId: Long?,
  val prescriptionId: String?,
  val groupTitle: String
) : Serializable
