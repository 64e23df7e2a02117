/*
 * Runs a diagnosis-picking screen with three lists (search suggestions, selected diagnosis tags
 * and recently used tags), each bound to an adapter taken from the shared view model.
 * onViewCreated sets up layout managers and the touch and scroll handling that hides the keyboard.
 * onBindView attaches the adapters and buttons, and initObservables reacts to view-model LiveData
 * by switching between the custom-input area and the recent area. Whenever the custom-input row is
 * visible, the recent area stays hidden, whatever showHideRecentLiveData says. The back key and
 * the toolbar back button both go through checkBackPressed, which offers to save when the view
 * model reports changes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

import android.annotation.SuppressLint
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.utils.SystemKeyboardHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkyswidget.BoldTextView
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

@SuppressLint("ClickableViewAccessibility")
class DiseaseDiagnosisPage : BaseView<DiseaseDiagnosisViewModel>() {
    /**
     * Set on the first DRAGGING state and cleared on IDLE, so the keyboard is hidden once per drag
     * instead of on every state change.
     */
    private var isScrolling = false
    /**
     * Only assigned in initObservables; until then onKeyDown leaves back-key handling to the
     * superclass.
     */
    private var mViewModel: DiseaseDiagnosisViewModel? = null
    override fun isViewModelShared(): Boolean {
        return true
    }

    /**
     * Shows or hides the custom-diagnosis row and the suggestion list together, so suggestions are
     * only visible while a custom entry is being typed.
     */
    private fun changeCustomInputAreaVisibility(contentView: View, visibility: Int) {
        contentView.findViewById<RelativeLayout>(R.id.rl_add_custom_diagnosis)
            .visibility = visibility
        contentView.findViewById<RecyclerView>(R.id.rv_suggest_disease_diagnosis)
            .visibility = visibility
    }

    /**
     * Toggles the recent-tag list, its heading and the bottom view as one unit.
     */
    private fun changeRecentAreaVisibility(contentView: View, visibility: Int) {
        contentView.findViewById<RecyclerView>(R.id.rv_tag_recent_diagnosis)
            .visibility = visibility
        contentView.findViewById<BoldTextView>(R.id.tv_recent_disease_desc)
            .visibility = visibility
        contentView.findViewById<View>(R.id.bottm_view)
            .visibility = visibility
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return inflater.inflate(R.layout.activity_disease_diagnose, container, attachToRoot)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed only once a view model is known; then checkBackPressed decides
        // between prompting and leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mViewModel?.let {
                checkBackPressed(it)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        rootView.findViewById<RecyclerView>(R.id.rv_suggest_disease_diagnosis)
            .layoutManager =
            LinearLayoutManager(rootView.context)
        // The recent area starts hidden and is shown only when showHideRecentLiveData or a cleared
        // input reveals it.
        changeRecentAreaVisibility(rootView, View.GONE)
        rootView.findViewById<RecyclerView>(R.id.rv_tag_recent_diagnosis).layoutManager =
            FlexboxLayoutManager(rootView.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
        rootView.findViewById<RecyclerView>(R.id.rv_tag_selected_diagnosis).layoutManager =
            FlexboxLayoutManager(rootView.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }

        val rv = rootView.findViewById<RecyclerView>(R.id.rv_tag_recent_diagnosis)
        // Returning false hides the keyboard on touch-down but still lets the list handle the
        // touch for scrolling and tag clicks.
        rv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                activity?.let { BaseCommonUtil.hideKeyBoard(it) }
            }
            return@setOnTouchListener false
        }
        // The root only gets touches that no child consumed, so tapping empty space hides the
        // keyboard.
        rootView.setOnTouchListener { _, _ ->
            activity?.let { BaseCommonUtil.hideKeyBoard(it) }
            return@setOnTouchListener false
        }
        rootView.findViewById<RecyclerView>(R.id.rv_suggest_disease_diagnosis).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isScrolling = false
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            if (!isScrolling) {
                                isScrolling = true
                                SystemKeyboardHelper.hide(rootView)
                            }
                        }
                        else -> {
                        }
                    }
                }

            }
        )

        // These empty listeners make both views clickable, so touches on them are consumed there
        // and never reach the root listener that hides the keyboard.
        rootView.findViewById<LinearLayout>(R.id.rl_disease_tag_desc)
            .setOnClickListener {}

        rootView.findViewById<RelativeLayout>(R.id.rl_add_custom_diagnosis)
            .setOnClickListener {}
    }

    override fun initObservables(rootView: View, viewModel: DiseaseDiagnosisViewModel) {
        mViewModel = viewModel
        // Runs after a suggestion is picked. It closes the custom input, clears the highlight
        // keyword and restores the recent area if it is allowed.
        viewModel.selectSuggestLiveData.observe(this, Observer {
            changeCustomInputAreaVisibility(rootView, View.GONE)
            viewModel.searchDiagnosisAdapter?.currentKeyWord = ""
            if (viewModel.showHideRecentLiveData.value == true) {
                changeRecentAreaVisibility(rootView, View.VISIBLE)
            }
            val itemCount = rootView.findViewById<RecyclerView>(R.id.rv_tag_selected_diagnosis)
                .adapter?.itemCount ?: 0
            // With no selected tags there is nothing to scroll to.
            if (itemCount > 0) {
                val timer = Handler()
                // The scroll is posted 300 ms later instead of run at once, so fullScroll measures
                // the tag list after it has had time to lay out the new item.
                timer.postDelayed(Runnable {
                    rootView.findViewById<NestedScrollView>(R.id.nested_rv_tag_selected_diagnosis)
                        .fullScroll(View.FOCUS_DOWN)
                }, 300)
            }
        })
        // An empty hint means the input was cleared: the custom area is closed and the recent area
        // returns if allowed. Any text opens the custom area and hides the recent one.
        viewModel.editSelectTagHintLiveData.observe(this, Observer { value ->
            (rootView.findViewById<TextView>(R.id.tv_custom_diagnosis))
                .let { editText ->
                    editText.text = value
                }
            if (value.isEmpty()) {
                // The visibility checks skip the toggle when the area is already in the target
                // state. For example, a second non-empty value does not hide the recent area
                // again.
                if (rootView.findViewById<RelativeLayout>(R.id.rl_add_custom_diagnosis).visibility != View.GONE) {
                    changeCustomInputAreaVisibility(rootView, View.GONE)
                    if (viewModel.showHideRecentLiveData.value == true) {
                        changeRecentAreaVisibility(rootView, View.VISIBLE)
                    }
                }
            } else {
                if (rootView.findViewById<RelativeLayout>(R.id.rl_add_custom_diagnosis).visibility != View.VISIBLE) {
                    changeCustomInputAreaVisibility(rootView, View.VISIBLE)
                    changeRecentAreaVisibility(rootView, View.GONE)
                }
            }
        })

        viewModel.showHideRecentLiveData.observe(this, Observer {
            // Ignored while the custom-input row is visible, so typing keeps the recent area
            // hidden until the input is cleared.
            if (rootView.findViewById<RelativeLayout>(R.id.rl_add_custom_diagnosis).visibility != View.VISIBLE) {
                if (it) {
                    changeRecentAreaVisibility(rootView, View.VISIBLE)
                } else {
                    changeRecentAreaVisibility(rootView, View.GONE)
                }
            }
        })
    }

    override fun onBindView(rootView: View, viewModel: DiseaseDiagnosisViewModel) {
        rootView.findViewById<RecyclerView>(R.id.rv_suggest_disease_diagnosis).adapter =
            viewModel.searchDiagnosisAdapter
        rootView.findViewById<RecyclerView>(R.id.rv_tag_selected_diagnosis).adapter =
            viewModel.selectedDiagnosisAdapter
        rootView.findViewById<RecyclerView>(R.id.rv_tag_recent_diagnosis).adapter =
            viewModel.recentDiagnosisAdapter
        // Fills the recent-tag adapter just after it is attached.
        viewModel.requestRecentDiagnosisData()
        rootView.findViewById<TextView>(R.id.tv_add_custom_diagnosis)
            .setOnClickListener {
                // The click is ignored whenever handle() returns true.
                if (!MultiClickHandler.globalInstance.handle()) {
                    viewModel.addCustomDiagnosis(
                        rootView.findViewById<TextView>(R.id.tv_custom_diagnosis).text.toString()
                    )
                }
            }
        rootView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            checkBackPressed(viewModel)
        }
        rootView.findViewById<CustomToolbar>(R.id.toolbar).setRightSecondAreaClickListener {
            TrackerController.trackEvent("zyys-click-quickRp-AddDiagnostics-save")
            // The screen closes only when the save request reports success; otherwise it stays
            // open.
            if (viewModel.requestSaveResult()) {
                viewModel.finish()
            }
        }
    }

    private fun checkBackPressed(viewModel: DiseaseDiagnosisViewModel) {
        // Unchanged data leaves at once. Changed data opens a save/discard dialog, or leaves
        // without prompting when no dialog queue is available.
        if (viewModel.checkHasDataChanged()) {
            val dialogHelper = dialogQueue
            if (dialogHelper == null) {
                viewModel.onBackPressed()
                return
            } else {
                ZyDialogHelper.createSimpleDialogBuilder().title("是否保存本次编辑？")
                    .addButton("保存", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        // "Save" closes the screen only on a successful save. "Don't save" closes
                        // it without saving.
                        if (viewModel.requestSaveResult()) {
                            viewModel.finish()
                        }
                    }
                    .addButton("不保存", TextStyle.TEXT_CANCEL) { _, dialog ->
                        dialog.dismiss()
                        viewModel.finish()
                    }
                    .showIn(dialogHelper)
                return
            }
        }
        viewModel.onBackPressed()
    }

}
