/*
 * Shows one prescription template, with a name field, diagnosis chips, a drug list and a bottom
 * action button, in either an editable or a read-only layout. initObservables wires every listener
 * and then observes two view model values: mPrescriptionInfo redraws the name, the chips and the
 * drug list, and mIsEditable switches the layout and labels based on getTemplateDetailType (0, 1
 * and 3 are the values tested). The view model is kept in mViewModel so that the back key and the
 * lifecycle callbacks can reach it. Both the toolbar back button and the hardware back key go
 * through back and then backLastPage.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.template

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class PrescriptionTemplateDetailPage : BaseView<PrescriptionTemplateDetailViewModel>() {

    /**
     * Stays null until initObservables runs; until then onKeyDown falls through to default
     * handling and the resume and destroy callbacks do nothing.
     */
    private var mViewModel: PrescriptionTemplateDetailViewModel? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(R.layout.page_prescription_template_detail, container, attachToRoot)
    }

    override fun onBindView(contentView: View, viewModel: PrescriptionTemplateDetailViewModel) {
    }

    override fun initObservables(contentView: View, viewModel: PrescriptionTemplateDetailViewModel) {
        mViewModel = viewModel
        // Assigning filters replaces the whole array, so only the emoji filter applies afterwards,
        // including in place of any filters set from the layout.
        contentView.findViewById<EditText>(R.id.et_template_name).filters = arrayOf(EmojiInputFilter())
        contentView.findViewById<EditText>(R.id.et_template_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Mutates the current info object in place without posting, so observers do not
                // rerun on typing. If the value is null, the typed name is dropped.
                viewModel.mPrescriptionInfo.value?.name = editable.toString()
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
        contentView.findViewById<CustomToolbar>(R.id.ctl_template_toolbar).setRightSecondAreaClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                TrackerController.pushEvent("zyys-click-index-im-prescription-read-edit")

                activity?.let {
                    // Reopens this same screen in edit mode (type 3) with the current info,
                    // expecting a result under REQUEST_CODE_EDIT_TEMPLATE.
                    PrescriptionTemplateDetailActivity.startActivityForResultToEdit(it, 3, viewModel.mPrescriptionInfo.value, PrescriptionTemplateDetailViewModel.REQUEST_CODE_EDIT_TEMPLATE)
                }
            }
        })

        contentView.findViewById<CustomToolbar>(R.id.ctl_template_toolbar).setLeftFirstAreaClickListener {
            // Routed through back so the toolbar button behaves exactly like the hardware back key
            // in onKeyDown.
            back(viewModel)
        }

        contentView.findViewById<FrameLayout>(R.id.fl_disease_diagnosis).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(view: View) {
                // In read-only mode the tap is ignored.
                if (viewModel.mIsEditable.value == true) {
                    viewModel.gotoDiseaseDiagnosisPage(view.context)
                }
            }
        })

        contentView.findViewById<TextView>(R.id.tv_template_add_drug).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(view: View) {
                    // The tracking event fires only for type 3, the edit mode that the toolbar
                    // edit button opens; the drug-count check below runs for every type.
                    if (viewModel.getTemplateDetailType().value == 3) {
                        TrackerController.trackEvent("zyys-click-index-im-prescription-edit-AddDrugs")
                    }
                // The cap is five drugs: with 5 items a toast is shown, while with 4 the add page
                // opens with the current list.
                if (viewModel.mSelectedDrugListAdapter.data.size >= 5) {
                    ZernToast.showToast(App.context, "可添加药品数量已上限")
                } else
                    viewModel.gotoAddDrugPage(view.context, viewModel.mSelectedDrugListAdapter.data)

            }
        })

        contentView.findViewById<Button>(R.id.btn_action).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(view: View) {
                // The button's role is read from its label, which the mIsEditable observer sets to
                // "选择" only for read-only type 1. Every other label leads to a save.
                if (contentView.findViewById<Button>(R.id.btn_action).text.toString() == "选择") {
                    ZyDialogHelper.createSimpleDialogBuilder()
                        .content("选择处方模板后，已填写的信息将被清除，确定更换？")
                        .title("选择处方模板")
                        .addButton("取消", TextStyle.TEXT_CANCEL)
                        .addButton("确定", TextStyle.TEXT_OK) { _, _ ->
                            TrackerController.pushEvent("zyys-click-index-im-prescription-read-choose")
                            // The chosen template id is handed back as the page result under
                            // "result_key_select_id", and the page then closes.
                            val intent = Intent().apply {
                                putExtra("result_key_select_id", viewModel.mTemplatedId)
                            }
                            viewModel.setPageResult(Activity.RESULT_OK, intent)
                            viewModel.finish()
                        }.showIn(dialogQueue)
                } else {
                        if (viewModel.getTemplateDetailType().value == 3) {
                            TrackerController.trackEvent("zyys-click-index-im-prescription-edit-save")
                        }
                    viewModel.saveTemplateInfo()
                }
            }
        })
        // The adapter is attached to the RecyclerView before the observers are registered, so the
        // setList call in the info observer fills a list that is already shown.
        initDrugList(contentView,viewModel)

        viewModel.mPrescriptionInfo.observe(this) {
            // setText also fires the TextWatcher above, which writes the same name back into the
            // info object.
            contentView.findViewById<EditText>(R.id.et_template_name).setText(viewModel.mPrescriptionInfo.value?.name)
            if (!it.illness.isNullOrEmpty()) {
                contentView.findViewById<TextView>(R.id.tv_template_disease_diagnosis_hint).visibility = View.GONE
                // Chips are rebuilt from scratch on every emission, so removing all views first
                // keeps a repeated emission from duplicating them.
                contentView.findViewById<ChipGroup>(R.id.cg_template_disease_diagnosis).removeAllViews()
                it.illness!!.forEach {
                    contentView.findViewById<ChipGroup>(R.id.cg_template_disease_diagnosis).addView(createChipView(it))
                }
            } else {
                contentView.findViewById<ChipGroup>(R.id.cg_template_disease_diagnosis).removeAllViews()
                // The empty case leaves an empty chip group visible and shows the hint text in its
                // place.
                contentView.findViewById<ChipGroup>(R.id.cg_template_disease_diagnosis).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_template_disease_diagnosis_hint).visibility = View.VISIBLE

            }
            // The adapter receives itemList directly, so the delete handler's removeAt on that
            // list and this setList refer to the same data.
            viewModel.mSelectedDrugListAdapter.setList(it.itemList)
        }

        viewModel.mIsEditable.observe(this) {
            // A null editable flag leaves the current layout untouched.
            if (it == null) return@observe
            if (it) {
                contentView.findViewById<RelativeLayout>(R.id.rl_bottom_action).visibility = View.VISIBLE
                contentView.findViewById<EditText>(R.id.et_template_name).isEnabled = true
                contentView.findViewById<TextView>(R.id.tv_template_disease_diagnosis_hint).isEnabled = true
                contentView.findViewById<ImageView>(R.id.iv_template_disease_diagnosis).show()
                viewModel.mSelectedDrugListAdapter.setEditable(true)
                contentView.findViewById<FrameLayout>(R.id.fl_template_add_drug).show()

                // A missing type counts as 0. Type 0 gets the "new template" labels, and any other
                // type gets the "edit" labels.
                val templateDetailType = viewModel.getTemplateDetailType().value ?: 0
                val actionBtnText = if (templateDetailType == 0)
                    "保存模板"
                else
                    "保存"

                val toolbarTitle = if (templateDetailType == 0)
                    "新建处方模板"
                else
                    "编辑处方模板"

                contentView.findViewById<Button>(R.id.btn_action).text = actionBtnText
                contentView.findViewById<CustomToolbar>(R.id.ctl_template_toolbar).run {
                    tvCenterTitle.text = toolbarTitle
                    showRightSecondCell(true)
                    showRightSecText(false)
                }
                return@observe
            }

            // In read-only mode only type 1 keeps the bottom bar, relabelled as a select button;
            // other types hide it.
            val templateDetailType = viewModel.getTemplateDetailType().value ?: 0
            if(templateDetailType == 1) {
                contentView.findViewById<RelativeLayout>(R.id.rl_bottom_action).visibility = View.VISIBLE
                contentView.findViewById<Button>(R.id.btn_action).text = "选择"
            } else {
                contentView.findViewById<RelativeLayout>(R.id.rl_bottom_action).visibility = View.GONE
            }

            contentView.findViewById<EditText>(R.id.et_template_name).isEnabled = false
            contentView.findViewById<TextView>(R.id.tv_template_disease_diagnosis_hint).isEnabled = false
            contentView.findViewById<ImageView>(R.id.iv_template_disease_diagnosis).hide()
            viewModel.mSelectedDrugListAdapter.setEditable(false)
            contentView.findViewById<FrameLayout>(R.id.fl_template_add_drug).hide()

            contentView.findViewById<CustomToolbar>(R.id.ctl_template_toolbar).run {
                tvCenterTitle.text = "处方模板详情"
                showRightSecondCell(true)
                showRightSecText(true)
            }
        }
    }

    private fun back(viewModel: PrescriptionTemplateDetailViewModel) {
        if(viewModel.mIsEditable.value == true) {
            // When editable, leaving asks whether to save. "保存" calls saveTemplateInfo and does
            // not close the page here, while "不保存" leaves through backLastPage. The cancel and OK
            // text styles are assigned in that order.
            ZyDialogHelper.createSimpleDialogBuilder()
                    .content("是否保存本次编辑？")
                    .addButton("保存", TextStyle.TEXT_CANCEL) { _, dialog ->
                        dialog.dismiss()
                        viewModel.saveTemplateInfo()
                    }
                    .addButton("不保存", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        backLastPage(viewModel)
                    }.showIn(dialogQueue)

        }else{
            // When read-only, the page leaves at once with no prompt.
            backLastPage(viewModel)
        }
    }

    private fun backLastPage(viewModel: PrescriptionTemplateDetailViewModel) {
        // If isDataChange reports true, the page exits through finishDataChange instead of a plain
        // finish.
        if(viewModel.isDataChange().value == true){
            viewModel.finishDataChange()
            return
        }
        viewModel.finish()
    }

    private fun createChipView(text: String): Chip {
        // context!! throws if the page is not attached when a chip is built.
        val chip = Chip(context)
        chip.setTextColor(ContextCompat.getColor(context!!, R.color.zy_neutrals_body_color_595959))
        chip.setChipBackgroundColorResource(R.color.zy_neutrals_default_bg_color_F5F5F5)
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        chip.text = text
        chip.gravity = Gravity.CENTER
        chip.setPadding(DeviceUtil.dp2px(12f), DeviceUtil.dp2px(6f), DeviceUtil.dp2px(12f), DeviceUtil.dp2px(6f))
        // The minimum touch target is turned off so the chips keep only their 12/6 dp padding. The
        // chip is also disabled and not clickable, so it serves as a display-only label.
        chip.setEnsureMinTouchTargetSize(false)
        chip.setButtonDrawable(null)
        chip.chipCornerRadius = DeviceUtil.dp2px(4f).toFloat()
        chip.rippleColor = null
        chip.isEnabled = false
        chip.isClickable = false
        return chip
    }

    private fun initDrugList(contentView: View, viewModel: PrescriptionTemplateDetailViewModel) {
        val layoutManager = LinearLayoutManager(contentView.context)
        contentView.findViewById<RecyclerView>(R.id.rv_template_drug_list).setLayoutManager(layoutManager)
        contentView.findViewById<RecyclerView>(R.id.rv_template_drug_list).adapter = viewModel.mSelectedDrugListAdapter
        viewModel.mSelectedDrugListAdapter.setOnItemClickListener { adapter, view, position ->
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnItemClickListener
            }
            if (viewModel.mIsEditable.value == true) {
                // Editing a drug opens only in editable mode and passes the item with its
                // position, so the edit page can report which row it changed.
                val item = adapter.data[position] as DrugInfo
                viewModel.gotoEditDrugPage(view.context, item, position)
            }
        }
        // The delete child click does not check the editable flag itself; it always asks for
        // confirmation first.
        viewModel.mSelectedDrugListAdapter.setOnItemChildClickListener { _, _, position ->
            ZyDialogHelper.createSimpleDialogBuilder()
                .content("是否确定删除药品？")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("确定", TextStyle.TEXT_OK){_,dialog->
                    val drugList = viewModel.mPrescriptionInfo.value?.itemList
                    // The position is checked against the live list when the dialog is confirmed,
                    // so an index that has since gone out of range removes nothing.
                    if (drugList != null && position < drugList.size) {
                        drugList.removeAt(position)
                        viewModel.mPrescriptionInfo.value?.itemList = drugList
                        // Posting the same object again re-triggers the info observer, which
                        // rebuilds the chips and calls setList with the shortened list.
                        viewModel.mPrescriptionInfo.postValue(viewModel.mPrescriptionInfo.value)
                    }
                    dialog.dismiss()
                }.showIn(dialogQueue)
        }
    }

    /**
     * The back key is consumed (returns true) and sent to back only once a view model is stored;
     * otherwise the default handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mViewModel == null){
                return super.onKeyDown(keyCode, event)
            }
            back(mViewModel!!)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The temp pool is cleared every time the page returns to the foreground, including the first
     * resume after creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        //页面返回前台时，清空临时存储池
        mViewModel?.clearTempPool()
    }


    /**
     * The pool is cleared again on destroy, so nothing is left in it after the page is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        //销毁时，清空临时存储池
        mViewModel?.clearTempPool()
    }
}
