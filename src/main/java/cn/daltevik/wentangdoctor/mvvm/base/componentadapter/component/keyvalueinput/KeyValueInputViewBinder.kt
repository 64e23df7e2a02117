/*
 * Pairs every BaseKeyValueInputModel subclass with the MedicalRecordDataModelInputBinding layout
 * under TYPE_KEY_VALUE_INPUT, the same view type those models report.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelInputBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType

class KeyValueInputViewBinder: ViewBinder<MedicalRecordDataModelInputBinding, BaseKeyValueInputModel>() {
    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDataModelInputBinding>,
        data: BaseKeyValueInputModel,
        lifecycleOwner: LifecycleOwner
    ) {
        // Only the inherited binding runs; this override adds no steps of its own beyond
        // delegating to ViewBinder.
        super.onBindView(viewHolder, data, lifecycleOwner)
    }

    override fun getViewType(): Int = CommonViewType.TYPE_KEY_VALUE_INPUT
}
