/*
 * One selectable option; an empty value marks the custom entry, which displays CUSTOM and saves
 * realValue instead.
 */
package cn.daltevik.wentangdoctor.mvvm.dialog

data class CheckedDrugUseageDosageBean(val value: String, var isChecked: Boolean = false, var realValue: String) {

  companion object {
    const val CUSTOM = "自定义"
  }

  val savedValue: String
    get() = if (value.isEmpty()) realValue else value

  val showText: String
    get() = if (value.isEmpty()) CUSTOM else value
}
