/*
 * Sets the action button of a drug row on the prescription selection list. The drug's status
 * decides the style first and the added flag second. The chosen style is written into the model
 * through applyOperationButtonStyle.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild

import android.view.View

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.OperationButtonStyle

class PrescriptionSelectDrugItemView : BaseDrugItemView<PrescriptionSelectDrugModel>() {
    companion object {
        private val addToPrescription = OperationButtonStyle(
            "+处方签", R.color.zy_neutrals_whole_bg_color_FFFFFF,
            R.drawable.pharmacy_add_common_drug_add_btn_bg
        )

        private val alreadyAddToPrescription = OperationButtonStyle(
            "已添加", R.color.zy_neutrals_whole_bg_color_FFFFFF,
            R.drawable.pharmacy_add_common_drug_add_btn_bg_half_transparent
        )

        /**
         * Has the same label as the add style but on the half-transparent background, so it looks
         * unavailable, not already added.
         */
        private val disableBtnStyleByPrescription = OperationButtonStyle(
            "+处方签", R.color.zy_neutrals_whole_bg_color_FFFFFF,
            R.drawable.pharmacy_add_common_drug_add_btn_bg_half_transparent
        )
    }

    private fun getOperationBtnStyleByPrescription(model: PrescriptionSelectDrugModel): OperationButtonStyle {
        // Withdrawn or out-of-stock drugs get the disabled style even if already added; for
        // example, an added, out-of-stock drug shows the add label dimmed.
        return if (model.drugInfo.status == DrugInfo.STATUS_WIPED_OFF_MARKET ||
            model.drugInfo.status == DrugInfo.STATUS_STOCK_OUT
        ) {
            disableBtnStyleByPrescription
        } else {
            if (model.isAddedToPrescription) {
                alreadyAddToPrescription
            } else {
                addToPrescription
            }
        }
    }

    override fun updateOperationButtonStyle(
        view: View, model: PrescriptionSelectDrugModel
    ) {
        val btnStyle: OperationButtonStyle = getOperationBtnStyleByPrescription(model)
        model.applyOperationButtonStyle(btnStyle)
    }
}
