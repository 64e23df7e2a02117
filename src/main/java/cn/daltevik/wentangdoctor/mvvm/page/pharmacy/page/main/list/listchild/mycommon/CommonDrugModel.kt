/*
 * Wraps one DrugInfo as a row item for the common drug list, adding nothing to the base model.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.mycommon

import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel

class CommonDrugModel(drugInfo: DrugInfo) : BaseDrugInfoItemModel(drugInfo)
