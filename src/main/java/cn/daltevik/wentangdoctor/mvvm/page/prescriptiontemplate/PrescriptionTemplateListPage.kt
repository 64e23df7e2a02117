/*
 * Shows a searchable, pull-to-refresh list of prescription templates and lets the user create,
 * open, select or delete one. As a BaseView subclass, onCreateView inflates the layout, onBindView
 * connects buttons, the list, search and refresh to view model calls, and initObservables turns
 * the view model's LiveData flags into the visibility of the empty state, list, spinner and bottom
 * bar. Creating and opening a template both start PrescriptionTemplateDetailActivity with the view
 * model's DETAIL_REQUEST_CODE. When the view model reports both showChinese and
 * hasChinesePermission, a two-tab header appears and a Flutter fragment is added to one tab's
 * container, with the other tab showing first.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.template.PrescriptionTemplateDetailActivity

import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welletix.utils.asFragmentActivity
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

import java.util.HashMap

import me.jessyan.autosize.utils.ScreenUtils

class PrescriptionTemplateListPage : BaseView<PrescriptionTemplateListViewModel>() {

    /**
     * Logs a tracker event, then opens the detail activity in edit mode, passing 0, a null
     * argument and the shared request code. It does nothing if the page is not attached to an
     * activity.
     */
    private fun createPrescriptionTemplate(){
        TrackerController.pushEvent("zyys-click-index-im-prescription-new")

        activity?.let {
            PrescriptionTemplateDetailActivity.startActivityForResultToEdit(it, 0, null, PrescriptionTemplateListViewModel.DETAIL_REQUEST_CODE)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, isAttachToRoot: Boolean): View? {
        return layoutInflater.inflate(R.layout.page_prescription_template_list, container, isAttachToRoot)
    }

    /**
     * Each observer looks up its views by id on every emission instead of caching them.
     */
    override fun initObservables(contentView: View, viewModel: PrescriptionTemplateListViewModel) {
        viewModel.isEmptyList.observe(this) {
            // takeIf keeps only a value that is not true, so false shows the list and hides the
            // empty layout. Both true and null make takeIf return null, so the elvis branch shows
            // the empty layout instead.
            it.takeIf { it != true }?.run {
                contentView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                contentView.findViewById<RelativeLayout>(R.id.rl_list).visibility = View.VISIBLE
            } ?: run {
                contentView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.rl_list).visibility = View.GONE
            }
        }
        // A null value counts as not refreshing, which stops the spinner.
        viewModel.isRefreshing.observe(this) { isRefreshing ->
            contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).run { this.isRefreshing = isRefreshing == true }
        }
        // A null value leaves the bottom bar's visibility unchanged.
        viewModel.isShowBottomButton.observe(this) { isShow ->
            isShow?.let {
                contentView.findViewById<FrameLayout>(R.id.fl_bottom).run { this.visibility = if (it == true) View.VISIBLE else View.GONE }
            }
        }
    }

    override fun onBindView(contentView: View, viewModel: PrescriptionTemplateListViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).run {
            setLeftFirstAreaClickListener { viewModel.finish() }
        }

        // The page-level empty layout starts hidden and only appears once isEmptyList emits true
        // or null.
        contentView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_desc).text = "无处方模板"
        val button = contentView.findViewById<TextView>(R.id.button)
        button.text = "新建处方模板"
        button.visibility = View.VISIBLE
        // The create action runs only when the global MultiClickHandler's handle() returns false.
        // The same guard wraps every create trigger on this page.
        button.setOnClickListener { if(!MultiClickHandler.globalInstance.handle()) { createPrescriptionTemplate() } }

        contentView.findViewById<TextView>(R.id.tv_create).setOnClickListener {
            if(!MultiClickHandler.globalInstance.handle()) {
                createPrescriptionTemplate()
            }
        }

        // The adapter gets its own empty view, inflated from a separate item layout with "no
        // search results" text. This is separate from the page-level ll_empty, which shows "no
        // templates".
        contentView.findViewById<RecyclerView>(R.id.rv_list).run {
            adapter = viewModel.mAdapter
            val view = LayoutInflater.from(contentView.context).inflate(R.layout.recycle_item_list_empty, this, false)
            view.findViewById<TextView>(R.id.tv_desc).text = "无搜索结果"
            view.findViewById<TextView>(R.id.button).text = "新建处方模板"
            view.findViewById<TextView>(R.id.button).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.button).setOnClickListener { if(!MultiClickHandler.globalInstance.handle()){createPrescriptionTemplate()} }
            viewModel.mAdapter.setEmptyView(view)
        }

        viewModel.mAdapter.clickListener = (object : PrescriptionTemplateAdapter.ClickListener {
            override fun itemClick(position: Int, bean: PrescriptionTemplateBean, iClick: Int) {
                // An iClick of 0 maps to mode 2 and any other value maps to mode 1. A template
                // with a null id is opened with -1.
                val mode = if (iClick == 0) 2 else 1
                activity?.let {
                    TrackerController.pushEvent("zyys-click-index-im-prescription-read")
                    PrescriptionTemplateDetailActivity.startActivityForResultToDetail(it, mode, bean.id ?: -1L, PrescriptionTemplateListViewModel.DETAIL_REQUEST_CODE)}
            }

            override fun select(position: Int, bean: PrescriptionTemplateBean) {

                // The dialog text warns that information already filled in will be cleared. Only
                // the confirm button logs the choose event, calls viewModel.select with the id (or
                // -1 if it is null) and dismisses the dialog. The cancel button has no handler
                // here.
                ZyDialogHelper.createSimpleDialogBuilder()
                    .content("选择处方模板后，已填写的信息将被清除，确定更换？")
                    .title("选择处方模板")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确定", TextStyle.TEXT_OK){_, dialog ->
                        TrackerController.pushEvent("zyys-click-index-im-prescription-choose")
                        viewModel.select(bean.id ?: -1L)
                        dialog.dismiss() }
                    .showIn(this@PrescriptionTemplateListPage.dialogQueue)
            }

            // Deletion also needs confirmation. Only the confirm button logs an event, calls
            // viewModel.delete with the id (or -1 if it is null) and dismisses the dialog.
            override fun delete(position: Int, bean: PrescriptionTemplateBean) {
                ZyDialogHelper.createSimpleDialogBuilder()
                    .content("确定删除处方模板？")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确认", TextStyle.TEXT_OK){_, dialog ->
                        TrackerController.pushEvent("zyys-click-index-im-prescription-delete")
                        viewModel.delete(bean.id ?: -1L)
                        dialog.dismiss()
                    }
                    .showIn(this@PrescriptionTemplateListPage.dialogQueue)


            }
        })

        // Pull-to-refresh runs the search again with whatever text is currently in the search box,
        // so refreshing keeps the active filter rather than reloading everything.
        contentView.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).run {
            setOnRefreshListener {
                viewModel.searchData(contentView.findViewById<EditText>(R.id.et_search).text.toString())
            }
        }

        contentView.findViewById<EditText>(R.id.et_search).run {
            // The tracker event fires on every editor action, before the action id is checked.
            // Only IME_ACTION_SEARCH starts a search and returns true to consume the event; any
            // other action returns false.
            setOnEditorActionListener { v, actionId, event ->
                TrackerController.trackEvent("zyys-click-index-im-prescription-template-search");
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.searchData(contentView.findViewById<EditText>(R.id.et_search).text.toString())
                    true
                }else {
                    false
                }
            }
        }

        //中药、西药切换
        if (viewModel.showChinese && viewModel.hasChinesePermission){
            // This toolbar id comes from another module's R class. Top padding equal to the status
            // bar height is applied only in this branch, together with a white status bar in dark
            // mode.
            contentView.findViewById<View>(com.welletix.doctor.im.sdk.R.id.toolbar).setPadding(0,ScreenUtils.getStatusBarHeight(),0,0)
            contentView.findViewById<View>(R.id.west_chinese_select_tab).visibility = View.VISIBLE
            StatusBarUtils.setStatusBarColor(contentView.context.asFragmentActivity(), Color.WHITE)
            StatusBarUtils.setDarkMode(contentView.context.asFragmentActivity()!!)
            val chinese_tv=contentView.findViewById<TextView>(R.id.chinese_tv)
            val chinese_tab_line=contentView.findViewById<View>(R.id.chinese_tab_line)
            val west_tv=contentView.findViewById<TextView>(R.id.west_tv)
            val west_tab_line=contentView.findViewById<View>(R.id.west_tab_line)
            chinese_tv.text="中药"
            west_tv.text="西药"
            //flutter 处方
            val fragment_chinese=contentView.findViewById<View>(R.id.fragment_chinese)
            val west_frament=contentView.findViewById<View>(R.id.west_frament)

            // This map is passed to the Flutter route as its URL parameters.
            var map :MutableMap<String,Any> = HashMap()
            map.put("showAppbar",false)

            // Builds a FlutterBoostFragment on a cached engine for the TCM template list route.
            val boostFragment = FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterBoostFragment::class.java)
                .url("flutter://zyTCMPrescriptionTemplateList")
                .urlParams(map)
                .build<FlutterBoostFragment>()

            // The fragment is added into the fragment_chinese container with its maximum lifecycle
            // capped at RESUMED. commit() schedules the transaction rather than running it
            // immediately.
            contentView.context.asFragmentActivity()!!.supportFragmentManager.beginTransaction()
                .add(R.id.fragment_chinese,boostFragment)
                .show(boostFragment)
                .setMaxLifecycle(boostFragment, Lifecycle.State.RESUMED)
                .commit()
            fragment_chinese?.visibility = View.GONE
            // Sets the starting tab state: the western tab uses the link colour, bold text and a
            // coloured underline. The Chinese tab uses grey, normal text and a white underline.
            west_tv.setTextColor(ContextCompat.getColor(context!!,R.color.zy_function_link_color_1E8DFF))
            west_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            west_tab_line.setBackgroundColor(ContextCompat.getColor(context!!,R.color.zy_function_link_color_1E8DFF))

            chinese_tv.setTextColor(ContextCompat.getColor(context!!,R.color.text_8c8c8c))
            chinese_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            chinese_tab_line.setBackgroundColor(ContextCompat.getColor(context!!,R.color.white))

            // The native list's container starts visible and the Flutter container starts hidden,
            // matching the highlighted western tab.
            fragment_chinese?.visibility = View.GONE
            west_frament.visibility = View.VISIBLE

            // Selecting the Chinese tab swaps the styling of both labels and shows the Flutter
            // container in place of the native list. The Flutter fragment stays attached; only its
            // container's visibility changes.
            chinese_tv.setOnClickListener {
                chinese_tv.setTextColor(ContextCompat.getColor(context!!,R.color.zy_function_link_color_1E8DFF))
                chinese_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                chinese_tab_line.setBackgroundColor(ContextCompat.getColor(context!!,R.color.zy_function_link_color_1E8DFF))

                west_tv.setTextColor(ContextCompat.getColor(context!!,R.color.text_8c8c8c))
                west_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                west_tab_line.setBackgroundColor(ContextCompat.getColor(context!!,R.color.white))
                fragment_chinese?.visibility = View.VISIBLE
                west_frament.visibility = View.GONE
            }

            // Mirrors the Chinese tab handler: it restores the western highlight and shows the
            // native list again.
            west_tv.setOnClickListener {
                west_tv.setTextColor(ContextCompat.getColor(context!!,R.color.zy_function_link_color_1E8DFF))
                west_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                west_tab_line.setBackgroundColor(ContextCompat.getColor(context!!,R.color.zy_function_link_color_1E8DFF))

                chinese_tv.setTextColor(ContextCompat.getColor(context!!,R.color.text_8c8c8c))
                chinese_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                chinese_tab_line.setBackgroundColor(ContextCompat.getColor(context!!,R.color.white))
                fragment_chinese?.visibility = View.GONE
                west_frament.visibility = View.VISIBLE
            }
        } else {
            // Without both flags the tab header stays hidden, so only the native template list is
            // shown.
            contentView.findViewById<View>(R.id.west_chinese_select_tab).visibility = View.GONE
        }

    }

}
