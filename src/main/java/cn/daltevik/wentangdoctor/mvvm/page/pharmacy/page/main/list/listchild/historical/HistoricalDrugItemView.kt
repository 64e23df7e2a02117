/*
 * Shows historical drug rows with no operation button, so the button-styling hook does nothing.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.historical

import android.view.View

import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView

class HistoricalDrugItemView : BaseDrugItemView<HistoricalDrugModel>() {
    override fun needShowOperationButton(): Boolean = false

    override fun updateOperationButtonStyle(view: View, model: HistoricalDrugModel) = Unit

}
