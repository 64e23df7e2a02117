/*
 * Plain holder for a prescription response, in which ok is true unless it is set otherwise.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

data class PrescriptionResponseBean(
  var id: String?,
  var itemList: List<Item>?,
  var linkAddress: String?,
  var message: String?,
  var ok: Boolean = true
)
