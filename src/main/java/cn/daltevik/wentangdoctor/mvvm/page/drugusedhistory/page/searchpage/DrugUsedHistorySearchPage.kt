/*
 * Builds the search screen: an input box filtered for emoji, special characters and length, a
 * clear button, a result list and an empty-state panel. onViewCreated sets up the views that need
 * no view model, and initObservables then wires the keyboard search action, the cancel button, the
 * adapter and the empty-state observer to the view model. A search runs only when the IME search
 * action fires with non-blank trimmed text. The view model's LiveData then switches between the
 * list and the empty panel. Dragging the list hides the keyboard, and isScrolling tracks the drag
 * so this happens once per gesture.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.searchpage

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.drugorder.DrugOrderItemDecoration
import cn.daltevik.wentangdoctor.utils.SystemKeyboardHelper
import cn.daltevik.wentangdoctor.utils.inputfilter.SpecialCharInputFilter

import com.welvedex.doctor.uiframework.base.BaseView

class DrugUsedHistorySearchPage : BaseView<DrugUsedHistorySearchViewModel>() {
    /**
     * Set on the first DRAGGING state and cleared only on IDLE. A drag that starts again while a
     * fling is still settling therefore does not call hide a second time.
     */
    private var isScrolling = false
    /**
     * Last visibility applied to the clear button. It starts false, so emptying an already empty
     * box never changes visibility.
     */
    private var showClearBtn = false

    /**
     * Skips the view update when the requested state matches the cached one, so each extra
     * character typed leaves visibility alone. GONE, unlike INVISIBLE, also removes the button's
     * space from the layout.
     */
    private fun initClearButtonState(viewBtn: View, showClearBtn: Boolean) {
        if (this.showClearBtn == showClearBtn) {
            return;
        }
        this.showClearBtn = showClearBtn;
        viewBtn.visibility = if (showClearBtn) View.VISIBLE else View.GONE
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        return layoutInflater.inflate(R.layout.drugusedhistory_page_search, container, false)
    }

    override fun onViewCreated(view: View) {
        val context = view.context;
        view.findViewById<RecyclerView>(R.id.rlv_order).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rlv_order).addItemDecoration(
            DrugOrderItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen.zy_dp_10),
                context.resources.getDimensionPixelSize(R.dimen.zy_dp_16)
            )
        )

        view.findViewById<ImageView>(R.id.iv_clear_input).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                // Setting empty text fires afterTextChanged below, which hides this button again
                // through initClearButtonState.
                view.findViewById<EditText>(R.id.et_search).setText("")
            }
        })

        view.findViewById<EditText>(R.id.et_search).apply {
            // Filters run on every edit. LengthFilter(20) caps the query: pasting 25 characters
            // into an empty box keeps the first 20.
            filters = arrayOf(
                EmojiInputFilter.getInstance(), SpecialCharInputFilter.getInstance(),
                InputFilter.LengthFilter(20)
            )
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val inputText = editable?.toString();
                    val btnClear = view.findViewById<ImageView>(R.id.iv_clear_input)
                    // A null editable counts as length 0, so the button is hidden.
                    initClearButtonState(btnClear, (inputText?.length ?: 0) > 0)
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        // Configures the empty-state panel, whose message says this patient has no medication
        // records. It is shown only after a search returns no rows.
        DefaultPageHelper(view.findViewById(R.id.fl_default_page)).initDefaultPage(
                null,
                "无该患者用药记录",
                null,
                null)
    }

    override fun onBindView(contentView: View, viewModel: DrugUsedHistorySearchViewModel) {

    }

    override fun initObservables(contentView: View, viewModel: DrugUsedHistorySearchViewModel) {
        // 搜索输入框
        contentView.findViewById<EditText>(R.id.et_search).apply edtSearch@{
            // Raises the soft keyboard on this field as soon as observables are bound, so typing
            // can start at once.
            SystemKeyboardHelper.show(this)
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search key is handled, and returning false for other actions
                    // leaves them to default handling. A query of only spaces trims to empty,
                    // shows a toast instead of searching, and still consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        var strName = this@edtSearch.text.toString().trim()
                        if (strName.isNotEmpty()) {
                            this@edtSearch.clearFocus()
                            viewModel.requestSearch(strName)
                        } else {
                            viewModel.showToast("请输入患者姓名")
                            return true
                        }
                        return true;
                    }
                    return false;
                }
            })
        }

        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                viewModel.onBackPressed()
            }
        })

        // 列表
        viewModel.adapter.injectViewLifecycle(lifecycle)
        // The adapter is owned and filled by the view model. The page only attaches it to the
        // list.
        contentView.findViewById<RecyclerView>(R.id.rlv_order).apply {
            adapter = viewModel.adapter;

            // The LiveData starts as null, so neither view is toggled until the first search
            // completes. True shows the empty panel and hides the list, and false does the
            // reverse.
            viewModel.needShowDefaultLiveData.observe(this@DrugUsedHistorySearchPage, Observer {
                it?.let { show ->
                    contentView.findViewById<FrameLayout>(R.id.fl_default_page).visibility =
                        if (show) View.VISIBLE else View.GONE
                    contentView.findViewById<RecyclerView>(R.id.rlv_order).visibility =
                        if (show) View.GONE else View.VISIBLE
                }
            })

            // 滑动隐藏键盘
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // SETTLING is ignored, so isScrolling stays true through a fling until the
                    // list reaches IDLE.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            if (!isScrolling) {
                                isScrolling = true
                                SystemKeyboardHelper.hide(contentView.findViewById<EditText>(R.id.et_search))
                            }
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isScrolling = false
                        }
                    }
                }
            })
        }
    }
}
