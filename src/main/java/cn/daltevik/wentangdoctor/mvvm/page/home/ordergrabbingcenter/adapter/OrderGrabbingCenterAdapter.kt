/*
 * Binds each order that can be grabbed into a list row, showing the patient name and a combined
 * gender/age line, the description, a countdown accept button, a referral-only section and the
 * bonus in yuan. A full bind sets every view. A partial refresh whose payload is the button's view
 * id rewrites only the button, so a countdown tick can redraw the remaining seconds without
 * rebinding the whole row.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter.adapter

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OrderGrabbingCenterAdapter(layoutResId: Int) : BaseQuickAdapter<GrabbingOrderItem, BaseViewHolder>(layoutResId), LoadMoreModule {

    init {
        // Registering the button as a child click view sends taps on it to the adapter's
        // child-click listener, not the item-click listener.
        addChildClickViewIds(R.id.btn_order_grabbing)
    }

    override fun convert(helper: BaseViewHolder, item: GrabbingOrderItem) {

        val genderStr = if (item.patientGender.isNullOrEmpty()) {
            ""
        } else {
            "${item.patientGender}"
        }

        // Joins whichever parts exist, so gender "F" with age 30 gives "F | 30 岁", age alone gives
        // "30 岁", and neither gives an empty string.
        val patientInfo = if (genderStr.isNotEmpty()) {
            if (item.patientAge != null) {
                "$genderStr | ${item.patientAge} 岁"
            } else {
                genderStr
            }

        } else {
            if (item.patientAge != null) {
                "${item.patientAge} 岁"
            } else {
                ""
            }
        }



        helper.setText(R.id.tv_prescription_desc, item.describe)
        helper.setText(R.id.btn_order_grabbing, "立即接诊 (${item.remainingTime}秒)")
        // 剩余时间大于0可以接诊
        helper.setEnabled(R.id.btn_order_grabbing, item.remainingTime > 0)
        helper.setText(R.id.tv_patient_info, patientInfo)
        helper.setText(R.id.tv_patient_name, item.patientName)
        // The section shows only when isReferral is exactly true, so null is treated as not a
        // referral.
        helper.setGone(R.id.ll_convert_section, item.isReferral != true)
        // bonusPoint is divided by 10 and shown with one decimal, so 125 gives "12.5元" and null
        // gives "0.0元".
        helper.setText(R.id.tv_prescription_credit, "${"%.1f".format((item.bonusPoint ?: 0L) / 10.0)}元")

    }

    override fun convert(holder: BaseViewHolder, item: GrabbingOrderItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)

        // Payload entries other than the button id are skipped, leaving the rest of the row as
        // last bound.
        for (p in payloads as List<Int>) {
            if (p == R.id.btn_order_grabbing) {
                holder.setEnabled(R.id.btn_order_grabbing, item.remainingTime > 0)
                holder.setText(R.id.btn_order_grabbing, "立即接诊 (${item.remainingTime}秒)")
            }
        }

    }

    companion object {
        private const val TAG = "OrderGrabbingCenterAdap"
    }
}
