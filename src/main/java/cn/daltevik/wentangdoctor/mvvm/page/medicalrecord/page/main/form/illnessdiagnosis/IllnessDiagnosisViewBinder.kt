/*
 * Binds an IllnessDiagnosisFlexModel to its view, showing each diagnosis string as an item in a
 * RecyclerView with a wrapping flexbox layout. The layout manager and adapter are created only
 * when the holder has no adapter yet, and are reused when a recycled holder is bound again. Each
 * bind replaces the LiveData observer for the given owner and pushes list changes into the
 * adapter.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingAdapter
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelIllnessDiagnosisBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.MedicalRecordWidgetViewType

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class IllnessDiagnosisViewBinder :
    ViewBinder<MedicalRecordDataModelIllnessDiagnosisBinding, IllnessDiagnosisFlexModel>() {

    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDataModelIllnessDiagnosisBinding>,
        data: IllnessDiagnosisFlexModel,
        lifecycleOwner: LifecycleOwner
    ) {
        val binding = viewHolder.binding
        // A null adapter marks a holder that has not been set up yet.
        var illnessDiagnosisListAdapter =
            binding.rlvBodyCheckInfo.adapter as AutoDataBindingAdapter<String>?
        if (illnessDiagnosisListAdapter == null) {
            // Items run left to right, wrap to a new line when a row is full, and are centered
            // vertically within each line.
            val layoutManager = FlexboxLayoutManager(binding.root.context).also {
                it.flexDirection = FlexDirection.ROW
                it.justifyContent = JustifyContent.FLEX_START
                it.flexWrap = FlexWrap.WRAP
                it.alignItems = AlignItems.CENTER
            }
            binding.rlvBodyCheckInfo.layoutManager = layoutManager
            illnessDiagnosisListAdapter =
                AutoDataBindingAdapter(R.layout.medical_record_recycle_item_flex_info)
            binding.rlvBodyCheckInfo.adapter = illnessDiagnosisListAdapter
        }
        illnessDiagnosisListAdapter.inject(lifecycleOwner.lifecycle)
        // Clears earlier observers for this owner so that rebinding the same model does not stack
        // observers writing into adapters.
        data.illnessStringListLiveData.removeObservers(lifecycleOwner)
        data.illnessStringListLiveData.observe(lifecycleOwner, {
            // Structural list equality skips setData when the adapter already holds an equal list,
            // avoiding a redundant refresh.
            if (it == illnessDiagnosisListAdapter.data) {
                return@observe
            }
            if (!it.isNullOrEmpty()) {
                // A non-empty list hides the error tip; a null or empty list leaves its visibility
                // as it was.
                data.errorTipsVisibleLiveData.value = false
            }
            illnessDiagnosisListAdapter.setData(it)
        })
    }

    override fun getViewType(): Int {
        return MedicalRecordWidgetViewType.TYPE_ILLNESS_DIAGNOSIS
    }
}
