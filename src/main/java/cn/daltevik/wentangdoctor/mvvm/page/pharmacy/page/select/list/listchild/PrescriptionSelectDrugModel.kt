/*
 * Wraps a DrugInfo for the prescription selection list, with a flag for whether it is already
 * added.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild

import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel

class PrescriptionSelectDrugModel(drugInfo: DrugInfo) : BaseDrugInfoItemModel(drugInfo) {
    var isAddedToPrescription: Boolean = false
}
