/*
 * Wraps one DrugInfo as a row item for the historical drug list, adding nothing to the base model.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.historical

import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel

class HistoricalDrugModel(drugInfo: DrugInfo) : BaseDrugInfoItemModel(drugInfo)
