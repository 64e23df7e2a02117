/*
 * Drives the drug search screen: a filtered search box, fuzzy suggestions while typing, an exact
 * search from the keyboard's search key or a tapped history or suggestion entry, a collapsible
 * history list, and an empty-result page that links to a shortage submission. bindingObservables
 * stores the binding and view model and wires every listener and LiveData observer.
 * clickRequestSearch relies on those stored references, so it can only run after that. The flags
 * isUserInput and isFuzzySearch let a search that fills in the box on its own pass the input
 * filter and skip one fuzzy request. onDestory removes the layout listener that initHistoryAdapter
 * adds.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.DrugSearchPageBinding
import cn.daltevik.wentangdoctor.mine.activity.AddCustomDrugActivity
import cn.daltevik.wentangdoctor.mvvm.base.DefaultPageHelper
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.utils.SystemKeyboardHelper

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welletix.jkysbase.DeviceUtil
import com.welletix.utils.navigateTo
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.router.addRouterParam

import java.util.regex.Pattern

/**
 * 搜索药品页
 */
class DrugSearchPage : AutoDataBindingView<DrugSearchPageBinding, DrugSearchViewModel>() {

    /**
     * Holds the history list's global layout listener so that onDestory can remove the same
     * instance it registered.
     */
    private var rvSearchListen: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var viewBinding: DrugSearchPageBinding? = null
    private var drugSearchViewModel: DrugSearchViewModel? = null
    /**
     * Cleared by clickRequestSearch so that the next afterTextChanged skips one fuzzy request,
     * then set back to true by that same callback.
     */
    var isFuzzySearch: Boolean = true
    /**
     * While false, the input filter lets the next inserted text through unchanged and then sets
     * this back to true.
     */
    private var isUserInput: Boolean = true
    /**
     * Shared by both lists' scroll listeners, so the keyboard is hidden only once per drag,
     * whichever list is dragged.
     */
    private var isScrolling: Boolean = false
    /**
     * Remembers the last state applied to the clear button. It starts false, so the first call
     * with true makes the button visible.
     */
    private var showClearBtn = false
    /**
     * Runs an exact search for a tapped history or suggestion entry. Null or empty keywords are
     * ignored.
     */
    private fun clickRequestSearch(keyWord: String?) {
        if (TextUtils.isEmpty(keyWord)) {
            return
        }
        // Both flags must be lowered before setText. setText runs the input filter and
        // afterTextChanged at once, and each of those consumes one flag.
        isFuzzySearch = false
        isUserInput = false
        // The text still passes the 20-character length filter. A longer keyword shows cut short
        // in the box, while requestSearch and putSearch2Sp receive keyWord as given.
        viewBinding!!.etSearch.setText(keyWord)
        viewBinding!!.etSearch.setSelection(viewBinding!!.etSearch.length())
        drugSearchViewModel!!.requestSearch(keyWord!!)
        drugSearchViewModel!!.putSearch2Sp(keyWord)
    }

    /**
     * 设置清空按钮显隐状态
     *
     * @param target
     * @param isPositive
     */
    fun initClearButtonState(target: View, isPositive: Boolean) {
        // Changes visibility only when the requested state differs from the stored one, so
        // repeated calls on every keystroke do nothing.
        if (showClearBtn != isPositive) {
            showClearBtn = isPositive
            target.visibility = if (showClearBtn) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the "not found" message with the search key highlighted in a fixed color, and a
     * button that opens the custom drug screen.
     */
    private fun initDefaultPageStyle(helper: DefaultPageHelper, searchKey: String) {
        val text = "没找到“$searchKey”"
        val styledString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#4991FD"))
        // The span covers the first match of the key. For the key "布洛芬" the text is "没找到“布洛芬”", so
        // the span runs from index 4 to 7, just inside the quotes.
        val index = text.indexOf(searchKey)
        styledString.setSpan(
            colorSpan,
            index,
            index + searchKey.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // The last argument is the button's click handler. It receives the clicked view and takes
        // its context from that view.
        helper.initDefaultPage(
            styledString,
            "尝试缺药提交，我们将尽快联系供应商补货",
            "缺药提交",
            {
                // Passes the search key under the fillBackDrugName router parameter to
                // AddCustomDrugActivity.
                val bundle = Bundle()
                bundle.addRouterParam(RouterConstant.SubmitLackOfMedicine.fillBackDrugName, searchKey)
                it.context.navigateTo(
                    AddCustomDrugActivity::class.java,
                    bundle
                )
            }
        )
    }

    /**
     * Switches between the empty-result page and the result list. The history block follows the
     * result list, and the suggestion list is hidden in both cases.
     */
    private fun initDefaultPageVisibility(binding: DrugSearchPageBinding, isEmpty: Boolean) {
        binding.flDefaultPage.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rlvDrugList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.llSearchHistory.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Only a non-empty result also clears focus and hides the keyboard.
        if (isEmpty) {
            binding.rvKeywordSearch.visibility = View.GONE
        } else {
            binding.rvKeywordSearch.visibility = View.GONE
            clearEditFocu(binding)
        }
    }


    private fun setDrawableRight(tvTip: TextView, drawableId: Int) {
        val drawable = activity!!.resources
            .getDrawable(drawableId)
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvTip.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Shows a confirmation dialog. Only the confirm button clears the stored history and hides the
     * history block and its "more" toggle. The cancel button is given no handler here.
     */
    private fun showClearSearchHistory(binding: DrugSearchPageBinding, model: DrugSearchViewModel) {
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("清空确认")
            .content("是否确认清空历史搜索记录")
            .addButton("取消", TextStyle.TEXT_CANCEL)
            .addButton("确认", TextStyle.TEXT_OK) { view, dialog ->
                model.clearSearchHistory()
                binding.llSearchHistory.visibility = View.GONE
                binding.tvMoreHistory.visibility = View.GONE
                dialog.dismiss()
            }
            .build(activity)
            .show()
    }

    /**
     * Clears the search box's focus and hides the soft keyboard. Both list scroll listeners and a
     * non-empty search result call this.
     */
    fun clearEditFocu(binding: DrugSearchPageBinding) {
        binding.etSearch.clearFocus()
        SystemKeyboardHelper.hide(binding.etSearch)
    }

    /**
     * Wires the history section: the clear-all button, the expand/collapse toggle, a wrapping chip
     * layout, item taps, and the listener that decides when the toggle is shown.
     */
    fun initHistoryAdapter(binding: DrugSearchPageBinding, viewModel: DrugSearchViewModel) {
        binding.ivAllSearchDelete.setOnClickListener {
            showClearSearchHistory(binding, viewModel)
        }

        binding.tvMoreHistory.setOnClickListener {
            val layoutParams = binding.rvSearchHistory.layoutParams
            // The list counts as collapsed only when its height equals exactly dp2px(80f). Any
            // other value, including WRAP_CONTENT, is treated as expanded and collapses on the
            // next tap.
            if (layoutParams.height == DeviceUtil.dp2px(80f)) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.tvMoreHistory.text = "收起"
                setDrawableRight(binding.tvMoreHistory, R.drawable.ic_drug_keep_search)
            } else {
                layoutParams.height = DeviceUtil.dp2px(80f)
                binding.tvMoreHistory.text = "更多搜索历史"
                setDrawableRight(binding.tvMoreHistory, R.drawable.ic_drug_more_search)
            }
            // The changed params are assigned back so that the RecyclerView lays itself out again
            // at the new height.
            binding.rvSearchHistory.layoutParams = layoutParams
        }

        //历史搜索record
        val layoutManager = object : FlexboxLayoutManager(activity) {
            // Turning off vertical scrolling means a collapsed 80dp list clips extra rows of chips
            // instead of scrolling to them.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Entries flow left to right and wrap onto new rows, aligned to the start and top.
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.FLEX_START
        binding.rvSearchHistory.layoutManager = layoutManager
        binding.rvSearchHistory.adapter = viewModel.historySearchListAdapter

        // Tapping a history chip searches for that exact entry.
        viewModel.historySearchListAdapter.setOnItemClickListener { adapter, view, position ->
            //点击跳转指定的历史搜索
            clickRequestSearch(viewModel.historySearchListAdapter.data[position])
        }


        // Runs after each layout. If the last fully visible chip is not the final one and there
        // are at least two entries, the toggle is shown. For example, with 6 entries and 4 fully
        // visible, index 3 differs from 5. Otherwise the toggle is hidden only while collapsed, so
        // an expanded list keeps it available to collapse again.
        rvSearchListen = ViewTreeObserver.OnGlobalLayoutListener {
            if (layoutManager.findLastCompletelyVisibleItemPosition() != viewModel.historySearchListAdapter.itemCount - 1 && viewModel.historySearchListAdapter.data.size > 1) {
                binding.tvMoreHistory.visibility = View.VISIBLE
            } else if (binding.rvSearchHistory.height == DeviceUtil.dp2px(80f)) {
                binding.tvMoreHistory.visibility = View.GONE
            }
        }
        binding.rvSearchHistory.viewTreeObserver.addOnGlobalLayoutListener(rvSearchListen)
        // The history block is shown at setup only when getSearchFromSp returns a positive value.
        // Otherwise it keeps its layout visibility.
        if (viewModel.getSearchFromSp() > 0) {
            binding.llSearchHistory.visibility = View.VISIBLE
        }
    }

    /**
     * 模糊查询 adapter
     *
     * @param binding
     * @param viewModel
     */
    fun initkeywordSearchAdapter(binding: DrugSearchPageBinding, viewModel: DrugSearchViewModel) {
        // Suggestions are shown in a plain vertical list.
        binding.rvKeywordSearch.layoutManager = LinearLayoutManager(activity)
        binding.rvKeywordSearch.adapter = viewModel.keywordSearchAdapter
        // Tapping a suggestion runs an exact search on its genericName.
        viewModel.keywordSearchAdapter.setOnItemClickListener { adapter, view, position ->
            clickRequestSearch(viewModel.keywordSearchAdapter.data[position].genericName)
        }
    }


    /**
     * Removes the global layout listener. The null check covers a view that was never bound,
     * because viewBinding is assigned only in bindingObservables.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        if (viewBinding != null) {
            viewBinding!!.rvSearchHistory.viewTreeObserver.removeOnGlobalLayoutListener(
                rvSearchListen
            )
        }
    }

    /**
     * Installs two input filters on the search box: one that rejects emoji and punctuation, and a
     * 20-character length cap.
     */
    fun setFilter(context: Context, binding: DrugSearchPageBinding) {
        //特殊符号过滤
        val emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        val filter: InputFilter = object : InputFilter {

            val pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]")
            // Rejection is all or nothing: if the inserted chunk contains any match, the whole
            // chunk is replaced with an empty string. A pasted "阿司匹林！" inserts nothing.
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // 过滤表情符号
                val emojimatcher = emoji.matcher(source)
                if (emojimatcher.find() &&isUserInput) {
                    return ""
                }
                // 过滤特殊符号
                val matcher = pattern.matcher(source)
                if (matcher.find() && isUserInput) {
                    return ""
                }
                // One text insertion from clickRequestSearch passes unfiltered, and then user
                // input is filtered again.
                if (!isUserInput) {
                    isUserInput = true
                }
                return source
            }
        }
        // The custom filter runs first, and LengthFilter then caps whatever it returns at 20
        // characters.
        binding.etSearch.filters = arrayOf(filter, InputFilter.LengthFilter(20))
    }
    /**
     * Stores the binding and view model for later use, shows the keyboard, attaches the result
     * adapter, and wires the text, focus, scroll and LiveData handlers.
     */
    override fun bindingObservables(binding: DrugSearchPageBinding, viewModel: DrugSearchViewModel) {
        viewBinding = binding
        drugSearchViewModel = viewModel
        //搜索框显示弹起输入框
        SystemKeyboardHelper.show(binding.etSearch)
        // Gives the result adapter this view's lifecycle and the view model's item-add event id
        // before the adapter is attached.
        viewModel.drugAdapter.injectViewLifecycle(lifecycle)
        viewModel.drugAdapter.itemAddEventId = viewModel.getItemAddEventId()
        binding.rlvDrugList.adapter = viewModel.drugAdapter
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //判断是否是“搜索”键
                if (actionId == 3) {
                    // Input is trimmed, so input made only of spaces gets the toast instead of a
                    // search.
                    val keyword =
                        binding.etSearch.text.toString().trim()
                    if (keyword.isNotEmpty()) {
                        binding.etSearch.clearFocus()
                        viewModel.requestSearch(keyword)
                        viewModel.putSearch2Sp(keyword)
                    } else {
                        viewModel.showToast("请输入药品名称")
                    }
                    // 3 is the value of IME_ACTION_SEARCH. Returning true consumes that action,
                    // and any other action returns false so default handling continues.
                    return true
                }
                return false
            }
        })

        binding.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The length falls back to 0 when the editable is null, so a cleared box takes the
                // reset branch. The clear button's setText("") ends up here too.
                val inputResult = editable?.toString()?.length ?: 0
                if (inputResult == 0) {
                    binding.flDefaultPage.visibility = View.GONE
                    binding.rlvDrugList.visibility = View.GONE
                    binding.rvKeywordSearch.visibility = View.GONE
                    binding.llSearchHistory.visibility =
                        if (viewModel.isShowHistory()) View.VISIBLE else View.GONE
                } else {
                    // Each edit made by typing triggers a fuzzy request. An edit from
                    // clickRequestSearch only resets the flag.
                    if (isFuzzySearch) {
                        viewModel.requestFuzzySearch(editable.toString())
                    } else {
                        isFuzzySearch = true
                    }
                }
                initClearButtonState(binding.ivClearInput, inputResult > 0)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // When the box regains focus with text, suggestions reappear only if the suggestion
        // adapter already holds entries.
        binding.etSearch?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !TextUtils.isEmpty(binding.etSearch.text.toString())) {
                //模糊搜索数量大于 0 ，才显示模糊搜索列表
                if (viewModel.keywordSearchAdapter.data.size > 0) {
                    binding.flDefaultPage.visibility = View.GONE
                    binding.rlvDrugList.visibility = View.GONE
                    binding.rvKeywordSearch.visibility = View.VISIBLE
                }
            }
        }
        // Null values are ignored. true shows the empty page, built with the adapter's searchKey
        // or "" when that key is null, and false shows the results.
        viewModel.isDataEmpty.observe(this) {
            //适配器数据发生变化 通知页面变化
            it ?: return@observe
            initDefaultPageVisibility(binding, it)
            if (it) {
                initDefaultPageStyle(
                    DefaultPageHelper(binding.flDefaultPage),
                    viewModel.drugAdapter.searchKey ?: ""
                )
            }
        }
        // Any non-null value, true or false, brings the suggestion list forward over the result
        // list. The value itself is not checked.
        viewModel.isFuzzySearchDataEmpty.observe(this) {
            it ?: return@observe
            binding.rvKeywordSearch.visibility = View.VISIBLE
            binding.rlvDrugList.visibility = View.GONE
        }
        // Starting a drag on the result list hides the keyboard once, and returning to idle
        // re-arms this.
        binding.rlvDrugList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //停止状态
                        if (isScrolling) {
                            isScrolling = false
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        //掌上拖动
                        if (!isScrolling) {
                            isScrolling = true
                            //收起键盘
                            clearEditFocu(binding)
                        }
                    }
                }
            }
        })
        // Same keyboard handling for the suggestion list, sharing the isScrolling flag.
        binding.rvKeywordSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //停止状态
                        if (isScrolling) {
                            isScrolling = false
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        //掌上拖动
                        if (!isScrolling) {
                            isScrolling = true
                            //收起键盘
                            clearEditFocu(binding)
                        }
                    }
                }
            }
        })
        // The history and suggestion adapters are wired last, after the text and scroll handlers.
        initHistoryAdapter(binding, viewModel)
        initkeywordSearchAdapter(binding, viewModel)
    }

    override fun onViewBindingCreated(context: Context, binding: DrugSearchPageBinding) {
        super.onViewBindingCreated(context, binding)
        binding.rlvDrugList.layoutManager = LinearLayoutManager(context)
        // Clearing through setText("") goes through the text watcher, which restores the history
        // view and hides this button.
        binding.ivClearInput?.setOnClickListener(
            object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    binding.etSearch.setText("")
                }
            }
        )
        // The filters are installed here, on the same binding whose search box bindingObservables
        // later wires.
        setFilter(context, binding)
    }
}
