/*
 * Wraps a DrugInfo as the row model of the common-drug list and adds nothing to the base item
 * model.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild

import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel

class AddCommonDrugModel(
    drugInfo: DrugInfo
) : BaseDrugInfoItemModel(drugInfo)
