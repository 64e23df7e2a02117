/*
 * Binds a BodyCheckFlexModel to its row by showing the model's label list in a wrapping flexbox
 * RecyclerView. The list is kept in sync through LiveData tied to the given lifecycle owner.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingAdapter
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelBodyCheckBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.MedicalRecordWidgetViewType

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class BodyCheckViewBinder :
    ViewBinder<MedicalRecordDataModelBodyCheckBinding, BodyCheckFlexModel>() {


    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDataModelBodyCheckBinding>,
        data: BodyCheckFlexModel,
        lifecycleOwner: LifecycleOwner
    ) {
        viewHolder.binding.run {
            // A recycled holder keeps its adapter, so the layout manager and adapter are created
            // only on the first bind.
            var adapter =
                rlvBodyCheckInfo.adapter as AutoDataBindingAdapter<String>?
            if (adapter == null) {
                val layoutManager = FlexboxLayoutManager(root.context)
                // Row direction with wrap lets labels flow left to right and break onto new lines,
                // vertically centred.
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.justifyContent = JustifyContent.FLEX_START
                layoutManager.flexWrap = FlexWrap.WRAP
                layoutManager.alignItems = AlignItems.CENTER
                rlvBodyCheckInfo.layoutManager = layoutManager

                adapter = AutoDataBindingAdapter(
                    R.layout.medical_record_recycle_item_flex_info
                )
                rlvBodyCheckInfo.adapter = adapter
            }
            // Runs on every bind, including when the adapter already existed.
            adapter.inject(lifecycleOwner.lifecycle)
            // Clearing this owner's observers first keeps repeated binds of the same model from
            // stacking observers that would each call setData.
            data.flexTextLiveData.removeObservers(lifecycleOwner)
            data.flexTextLiveData.observe(lifecycleOwner, Observer {
                // Skips setData when the posted list equals the adapter's current data.
                if (it != adapter.data) {
                    adapter.setData(it)
                }
            })
        }
    }

    override fun getViewType(): Int {
        return MedicalRecordWidgetViewType.TYPE_BODY_CHECK
    }
}
