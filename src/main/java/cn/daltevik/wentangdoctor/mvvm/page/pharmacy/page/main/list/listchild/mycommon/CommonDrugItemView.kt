/*
 * Styles the operation button on every common drug row as a remove button, using one style
 * instance shared by all rows.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.mycommon

import android.view.View

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.OperationButtonStyle

class CommonDrugItemView : BaseDrugItemView<CommonDrugModel>() {

    override fun updateOperationButtonStyle(view: View, model: CommonDrugModel) {
        // The style is applied to the model, not the view, so each row keeps the same delete
        // style.
        model.applyOperationButtonStyle(deleteButtonStyle)
    }

    companion object {
        /**
         * Created once in the companion object and reused for every row.
         */
        val deleteButtonStyle = OperationButtonStyle("移除", R.color.zy_basic_brand_color_6_4991FD, R.drawable.pharmacy_delete_common_drug_btn)
    }
}
