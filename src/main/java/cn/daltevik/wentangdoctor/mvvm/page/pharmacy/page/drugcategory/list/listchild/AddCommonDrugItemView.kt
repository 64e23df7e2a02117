/*
 * Picks the row button style for the common-drug list from each drug's market status and whether
 * it is already added, and hands that style to the row model. The three styles are built once in
 * the companion object and shared by every row.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild

import android.view.View

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.OperationButtonStyle

class AddCommonDrugItemView : BaseDrugItemView<AddCommonDrugModel>() {

    companion object {
        //“+常用药”
        private val addBtnStyle = OperationButtonStyle(
            "+常用药", R.color.zy_neutrals_whole_bg_color_FFFFFF,
            R.drawable.pharmacy_add_common_drug_add_btn_bg
        )

        //“已添加”
        private val deleteBtnStyle = OperationButtonStyle(
            "已添加", R.color.zy_basic_brand_color_6_4991FD,
            R.drawable.pharmacy_delete_common_drug_btn
        )

        //“+常用药”半透明
        private val disableBtnStyle = OperationButtonStyle(
            "+常用药", R.color.zy_neutrals_whole_bg_color_FFFFFF,
            R.drawable.pharmacy_add_common_drug_add_btn_bg_half_transparent
        )
    }

    /**
     * 获取按钮样式
     */
    private fun getOperationBtnStyle(info: DrugInfo): OperationButtonStyle {
        // Unavailable status comes before addStatus: a drug that is already added but out of stock
        // still shows the half-transparent add style. Otherwise, addStatus true gives the added
        // style, and false or null gives the add style.
        return if (info.status == DrugInfo.STATUS_WIPED_OFF_MARKET
            || info.status == DrugInfo.STATUS_STOCK_OUT
        ) {
            disableBtnStyle
        } else if (info.addStatus == true) {
            deleteBtnStyle
        } else {
            addBtnStyle
        }
    }

    override fun updateOperationButtonStyle(view: View, model: AddCommonDrugModel) {
        // The view argument is not read here; the style is applied through the model.
        model.applyOperationButtonStyle(getOperationBtnStyle(model.drugInfo))
    }
}
