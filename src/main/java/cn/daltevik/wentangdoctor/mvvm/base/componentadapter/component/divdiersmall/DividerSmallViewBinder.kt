/*
 * Binds a DividerSmallModel to the MedicalRecordThinDividerBinding layout under the
 * TYPE_DIVIDER_SMALL view type.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divdiersmall

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.databinding.MedicalRecordThinDividerBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType

class DividerSmallViewBinder: ViewBinder<MedicalRecordThinDividerBinding, DividerSmallModel>() {
    override fun getViewType(): Int = CommonViewType.TYPE_DIVIDER_SMALL

    /**
     * The body is empty, so each thin divider row looks exactly as its layout was inflated, and
     * nothing from the model is applied to it.
     */
    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordThinDividerBinding>,
        data: DividerSmallModel,
        lifecycleOwner: LifecycleOwner
    ) {

    }
}
