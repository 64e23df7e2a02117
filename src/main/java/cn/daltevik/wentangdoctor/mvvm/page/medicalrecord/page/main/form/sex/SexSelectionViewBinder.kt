/*
 * Binds the sex selection row to its SexKeyValueSelectionModel for the TYPE_SEX_SELECTION view
 * type. Tapping the row focuses it and opens the model's own dialog controller, and the chosen
 * code flows back through onSelectedSex, which updates the LiveData the layout shows.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex

import android.view.View
import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelSexSelectionBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.dialog.SexSelectorDialogController
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.MedicalRecordWidgetViewType

class SexSelectionViewBinder :
        ViewBinder<MedicalRecordDataModelSexSelectionBinding, SexKeyValueSelectionModel>() {

    /**
     * Returns the same constant as the model's getViewType.
     */
    override fun getViewType(): Int {
        return MedicalRecordWidgetViewType.TYPE_SEX_SELECTION
    }

    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDataModelSexSelectionBinding>,
        data: SexKeyValueSelectionModel,
        lifecycleOwner: LifecycleOwner
    ) {
        // The base binding runs first; the click listener is then replaced on every bind, so a
        // recycled holder acts only on the model it is currently bound to.
        super.onBindView(viewHolder, data, lifecycleOwner)

        viewHolder.binding.llvInputRow.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                // Moves focus to the row, taking it from any other focused view when the row is
                // focusable.
                viewHolder.binding.llvInputRow.requestFocus()
                data.sexSelectDialogController.show(v.context, object : SexSelectorDialogController.OnSexSelectListener {
                    override fun onSexSelect(sex: Int, sexText: String) {
                        // Only the numeric code is passed on; the model checks it and derives the
                        // displayed label itself.
                        data.onSelectedSex(sex)
                    }
                })
            }
        })
    }
}
