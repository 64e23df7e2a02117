/*
 * Shows a one-column bottom picker of two sex labels and reports the confirmed label with its
 * numeric code to the caller's listener. show builds the picker only on its first call and keeps
 * it in mPvAge, so later calls reuse that view and the context it was built with. currentItem
 * holds the last confirmed index and is restored as the preselected row each time the picker
 * opens. The custom layout's confirm and cancel views are wired to return the selection or
 * dismiss.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.dialog

import android.content.Context
import android.view.View

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class SexSelectorDialogController {

    private var mPvAge: OptionsPickerView<*>? = null
    private var currentItem: Int = 0
    /**
     * sexList and sexTypeList are parallel lists: one index picks both the label and its code,
     * e.g. index 1 gives sexList[1] and code 2.
     */
    private val sexList: MutableList<String> = arrayListOf("男","女")
    private val sexTypeList: MutableList<Int> = arrayListOf(1,2)


    /**
     * The cancel and confirm views are only captured inside the layout callback, so their click
     * listeners are attached after build(). If the layout has no view with either id, that button
     * gets no listener.
     */
    private fun initSinglePicker(
        context: Context,
        listener: OnOptionsSelectListener,
        onOptionsSelectChangeListener: OnOptionsSelectChangeListener?
    ): OptionsPickerView<String> {
        var vTvCancel: View? = null
        var vTvConfirm: View? = null
        val optionsPickerView: OptionsPickerView<String> = OptionsPickerBuilder(context, listener)
            .setLayoutRes(R.layout.medical_record_sex_selector_layout) { v ->
                vTvCancel = v.findViewById<View>(com.welletix.doctor.im.sdk.R.id.tv_cancel)
                vTvConfirm = v.findViewById<View>(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm)
            }
            .setOptionsSelectChangeListener(onOptionsSelectChangeListener)
            .setOutSideCancelable(true)
            .setLabels("", "", "")
            .build()
        vTvConfirm?.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                // returnData hands the current row to the OnOptionsSelectListener given to the
                // builder, which is the callback built in show.
                optionsPickerView.returnData()
            }
        })
        vTvCancel?.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                optionsPickerView.dismiss()
            }
        })
        return optionsPickerView
    }


    fun show(context: Context, onSelectListener: OnSexSelectListener) {
        if (mPvAge == null) {
            val pickerView = initSinglePicker(context,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    currentItem = options1
                    val sexType = sexTypeList[options1]
                    onSelectListener.onSexSelect(sexType,sexList[options1])
                    // mPvAge is already assigned by the time the user can confirm, so this closes
                    // the picker after reporting.
                    mPvAge?.dismiss()
                }, null)
            pickerView.setPicker(sexList)
            mPvAge = pickerView

        }
        // Runs on every show, not just the first, so a reused picker reopens on the last confirmed
        // row instead of wherever it was scrolled.
        mPvAge!!.setSelectOptions(currentItem)
        mPvAge!!.show()
    }


    interface OnSexSelectListener {
        fun onSexSelect(sexType:Int,sex: String)
    }
}
