package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.databinding.MedicalRecordDividerBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder

class DividerViewBinder: ViewBinder<MedicalRecordDividerBinding, DividerModel>() {
    /**
     * View type 1 keeps the plain divider apart from the thin divider (2).
     */
    override fun getViewType(): Int = 1

    /**
     * No binding needed; DividerModel carries nothing to show.
     */
    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDividerBinding>,
        data: DividerModel,
        lifecycleOwner: LifecycleOwner
    ) {

    }
}
