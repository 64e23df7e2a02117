package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divdiersmall

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.databinding.MedicalRecordThinDividerBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder

class DividerSmallViewBinder: ViewBinder<MedicalRecordThinDividerBinding, DividerSmallModel>() {
    /**
     * View type 2 keeps the thin divider apart from the plain divider (1) in the same mapper.
     */
    override fun getViewType(): Int = 2

    /**
     * Nothing to bind: the thin divider layout takes no data.
     */
    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordThinDividerBinding>,
        data: DividerSmallModel,
        lifecycleOwner: LifecycleOwner
    ) {

    }
}
