/*
 * Binds a DividerModel to the MedicalRecordDividerBinding layout under the TYPE_DIVIDER view type.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.databinding.MedicalRecordDividerBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType

class DividerViewBinder: ViewBinder<MedicalRecordDividerBinding, DividerModel>() {
    override fun getViewType(): Int = CommonViewType.TYPE_DIVIDER

    /**
     * The body is empty, so each divider row keeps the look of its inflated layout, and no model
     * value is applied to it.
     */
    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDividerBinding>,
        data: DividerModel,
        lifecycleOwner: LifecycleOwner
    ) {

    }
}
