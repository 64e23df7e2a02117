/*
 * A full-screen bottom dialog lets the user pick one preset string or type a custom value, then
 * hands the title and chosen text to callBack. build stores the title, options, current value and
 * length limit in arguments. onViewCreated reads them back, appends an empty-valued custom entry,
 * preselects the current value and wires the OK button. The adapter reports each tap through
 * chooseData, which shows the text field and keyboard for the custom entry and hides them for a
 * preset. inputMethodManager is assigned in onStart, so chooseData depends on onStart having run
 * before the first tap.
 */
package cn.daltevik.wentangdoctor.mvvm.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.graphics.drawable.ColorDrawable

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R

import com.welletix.jkysbase.ZernToast
import com.welletix.jkyscommon.DiagnosisInputFilter


class DrugUsageAndDosageDialog(var callBack: IChooseDrugDosageCallBack? = null) : AppCompatDialogFragment(), DrugUseageDosageAdapter.IChooseDrugUseageDosage {
  companion object {
    private const val TITLE = "title"
    private const val CUR_VALUE = "currentValue"
    private const val MAX_LENGTH = "maxTextLength"
    private const val ALL_VALUES = "allValues"
    const val TAG = "DrugUsageAndDosageDialog"
    /**
     * currentValue may be null; onViewCreated then preselects nothing, and OK asks the user to
     * choose.
     */
    fun build(
      title: String,
      allValues: Array<String>,
      currentValue: String?,
      back: IChooseDrugDosageCallBack?,
      maxTextLength: Int
    ): DrugUsageAndDosageDialog {
      val dialog = DrugUsageAndDosageDialog(back)
      val bundle = Bundle()
      bundle.putString(TITLE, title)
      bundle.putStringArray(ALL_VALUES, allValues)
      bundle.putString(CUR_VALUE, currentValue)
      bundle.putInt(MAX_LENGTH, maxTextLength)
      dialog.arguments = bundle
      return dialog
    }
  }

  /**
   * The dialog passes itself as the listener, so every accepted tap in the list arrives in
   * chooseData.
   */
  private val adapter = DrugUseageDosageAdapter(this)
  private lateinit var inputMethodManager: InputMethodManager

  override fun chooseData(data: CheckedDrugUseageDosageBean) {
    // Skips the work once detached or before the view exists, where requireView would throw.
    if (!isDetached && view != null) {
      if (data.showText == CheckedDrugUseageDosageBean.CUSTOM) {
        requireView().et_dialog_drug_usage_dosage_custom_input.apply {
          visibility = View.VISIBLE
          // The field is filled from realValue only when it is empty, so text typed earlier
          // survives switching away from the custom entry and back.
          if (text.isNullOrEmpty())
            setText(data.realValue)
        }.requestFocus()
        inputMethodManager.showSoftInput(requireView().et_dialog_drug_usage_dosage_custom_input, 0)
        // onViewCreated appends the custom entry last, so itemCount - 1 is its position. The 100
        // ms delay lets the keyboard show before the list scrolls to it.
        Handler().postDelayed({
          if (!isDetached && view != null) {
            requireView().rv_dialog_drug_usage_dosage_select.scrollToPosition(adapter.itemCount - 1)
          }
        }, 100)
      } else {
        requireView().et_dialog_drug_usage_dosage_custom_input.apply { visibility = View.GONE }
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    dialog!!.window?.setWindowAnimations(R.style.zy_bottom_sheet_slide_animal)
    return inflater.inflate(R.layout.dialog_drug_usage_dosage, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the caller reference once the view is gone, so a later OK cannot reach it.
    callBack = null
  }

  override fun onDetach() {
    super.onDetach()
    callBack = null
  }

  override fun onStart() {
    super.onStart()
    dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // The window gets a transparent background and fills the screen, so the inflated layout alone
    // decides what is visible.
    dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // The keyboard starts hidden even when onViewCreated has already focused the custom input for
    // an unmatched current value.
    dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    inputMethodManager = dialog!!.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Options are laid out three per row.
    view.rv_dialog_drug_usage_dosage_select.layoutManager = GridLayoutManager(view.context, 3)
    view.rv_dialog_drug_usage_dosage_select.adapter = adapter
    view.tv_dialog_drug_usage_dosage_title.text = arguments?.getString(TITLE)
    view.tv_dialog_drug_usage_dosage_cancel.setOnClickListener { dismiss() }
    // Bundle.getInt returns 0 for a missing key, so the fallback of 10 applies only when arguments
    // itself is null.
    val maxTextLength = arguments?.getInt(MAX_LENGTH) ?: 10
    view.et_dialog_drug_usage_dosage_custom_input.hint = "请输入，最多${maxTextLength}个字"
    view.et_dialog_drug_usage_dosage_custom_input.apply {
      // The length filter is appended to the filters the EditText already has, so any filters from
      // the layout stay in place.
      filters = filters.plus(DiagnosisInputFilter(maxTextLength, this@DrugUsageAndDosageDialog.context))
    }.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        view.tv_dialog_drug_usage_dosage_ok.performClick()
        return@setOnEditorActionListener true
      }
      return@setOnEditorActionListener false
    }
    view.et_dialog_drug_usage_dosage_custom_input.addTextChangedListener(object :TextWatcher{
      override fun afterTextChanged(s: Editable?) {

      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val changeStr=s.toString()
        val noSpaceStr = changeStr.replace(" ", "")
        // setText runs only when a space was actually removed. The nested onTextChanged then finds
        // no spaces and stops, so for example "1 g" becomes "1g" with a single extra pass.
        if(changeStr!=noSpaceStr){
          view.et_dialog_drug_usage_dosage_custom_input.setText(noSpaceStr)
        }
      }
    })
    view.tv_dialog_drug_usage_dosage_ok.setOnClickListener {
      adapter.currentCheck?.let {
        // A preset saves its own value. The custom entry has an empty value and saves the typed
        // text. Empty typed text shows a toast and returns without calling back or dismissing.
        val saveValue = if (it.value.isNotEmpty()) it.value else view.et_dialog_drug_usage_dosage_custom_input.text.toString().let { inputValue ->
          if (inputValue.isEmpty()) {
            ZernToast.showToast("请输入自定义内容")
            return@setOnClickListener
          }
          inputValue
        }
        callBack?.onChoosedDrugDosage(view.tv_dialog_drug_usage_dosage_title.text.toString(), saveValue)
        dismiss()
      } ?: ZernToast.showToast("请选择" + view.tv_dialog_drug_usage_dosage_title.text)
    }
    val allValues = arguments?.getStringArray(ALL_VALUES) ?: arrayOf()
    // Empty strings are dropped from allValues, so only the appended entry has an empty value,
    // which is how showText and savedValue recognise it. Example: ["a", "", "b"] becomes a, b,
    // custom.
    val list = allValues.filter { it.isNotEmpty() }.map { CheckedDrugUseageDosageBean(it,false, it) }.plus(CheckedDrugUseageDosageBean("",false,""))
    // A current value equal to a preset checks that preset. Otherwise the custom entry is checked,
    // given the value as realValue, and the field shows it.
    arguments?.getString(CUR_VALUE)?.let { curValue ->
      if (curValue.isNotEmpty()) {
        list.firstOrNull { it.value == curValue }
            ?.let { it.isChecked = true }
            ?: let {
              // no preset matches: select the trailing custom entry
              list.last().apply {
                isChecked = true
                realValue = curValue
              }
              view.et_dialog_drug_usage_dosage_custom_input.apply {
                setText(curValue)
                visibility = View.VISIBLE
              }.requestFocus()
            }
      }
    }
    adapter.setList(list)
    // currentCheck must mirror the checked item so the adapter can uncheck it on the next tap.
    // With no match it stays null, and OK asks for a choice.
    adapter.currentCheck = adapter.data.firstOrNull { it.isChecked }
    if (adapter.currentCheck != null) {
      // The scroll is delayed so the list has laid out its rows before it moves to the preselected
      // position.
      Handler().postDelayed({
        if (!isDetached && view != null) {
          requireView().rv_dialog_drug_usage_dosage_select.scrollToPosition(adapter.getItemPosition(adapter.currentCheck))
        }
      }, 100)
    }
  }

  interface IChooseDrugDosageCallBack {
    fun onChoosedDrugDosage(title: String, chooseValue: String)
  }


}

private val View.rv_dialog_drug_usage_dosage_select: RecyclerView get() = findViewById(R.id.rv_dialog_drug_usage_dosage_select)
private val View.tv_dialog_drug_usage_dosage_title: TextView get() = findViewById(R.id.tv_dialog_drug_usage_dosage_title)
private val View.tv_dialog_drug_usage_dosage_cancel: TextView get() = findViewById(R.id.tv_dialog_drug_usage_dosage_cancel)
private val View.tv_dialog_drug_usage_dosage_ok: TextView get() = findViewById(R.id.tv_dialog_drug_usage_dosage_ok)
private val View.et_dialog_drug_usage_dosage_custom_input: EditText get() = findViewById(R.id.et_dialog_drug_usage_dosage_custom_input)
