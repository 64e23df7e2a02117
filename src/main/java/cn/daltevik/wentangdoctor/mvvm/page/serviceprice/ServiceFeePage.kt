/*
 * Lets the user type or pick a consultation price in yuan, checks it against a minimum and
 * maximum, and passes it to the view model in fen. onBindView wires the toolbar, the grid of
 * preset prices, the text watcher and the clear button, while initObservables fills the bounds and
 * field from advisoryPriceLiveData and picks the title. The watcher, savePrice, setHint and the
 * length filter all read the shared mMaxPrice and mMinPrice. isModifyPrice is written by the
 * watcher and read by the back button. searchAdapter.selected is cleared whenever the text stops
 * matching the highlighted preset.
 */
package cn.daltevik.wentangdoctor.mvvm.page.serviceprice

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.AdvisoryPriceBean

import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class ServiceFeePage : BaseView<ServiceFeeViewModel>() {
    private val searchAdapter = SearchAdapter()
    /**
     * True while the field text differs from the stored price in yuan, and the back button uses it
     * to decide whether to ask before leaving.
     */
    private var isModifyPrice = false
    /**
     * Bounds are in yuan and inclusive; these defaults apply until the server bean supplies its
     * own.
     */
    private var mMaxPrice: Long = 1000
    private var mMinPrice : Long = 0
    private var mExpand: Boolean = false
    private var mAdvisoryPriceBean: AdvisoryPriceBean? = null
    /**
     * Resolved when the page object is built, so if context is null at that moment both drawables
     * stay null and the toggle shows no icon.
     */
    private val expandDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.icon_price_more) }
    private val collapseDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.icon_price_less) }

    /**
     * Fetched only on first use, which is a tap on the clear button.
     */
    private val inputMethodManager: InputMethodManager? by lazy {
        context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Empty input and out-of-range input each show a toast and stop; a valid value is sent in fen,
     * so "35" is passed as "3500".
     */
    private fun savePrice(priceStr: String?, viewModel: ServiceFeeViewModel){
        if(priceStr.isNullOrEmpty()){
            ZernToast.showToast(App.context,"请设置问诊价格后再保存")
            return
        }

        val price = priceStr.toLong()

        // A value equal to a bound passes, so with the default bounds both 0 and 1000 are
        // accepted.
        if(price>mMaxPrice) {
            ZernToast.showToast(App.context,"单独问诊价格不得超过 ${mMaxPrice}元")
            return
        }
        if(price<mMinPrice) {
            ZernToast.showToast(App.context,"单独问诊价格不得低于 ${mMinPrice}元")
            return
        }

        viewModel.savePrice((price*100).toString())
    }

    private fun setEditText(editText: EditText) {
        editText.setSelection(editText.text.length)
        // The length comes from mMaxPrice at bind time and is reset when the server bounds
        // arrive. With the default 1000, at most 4 characters can be typed.
        editText.filters = arrayOf(InputFilter.LengthFilter(mMaxPrice.toString().length))
        // The watcher only warns and never blocks input, which is why savePrice checks the bounds
        // again.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    val price = s?.toString()

                    // Compares against the stored fen price divided by 100: a stored 3000 gives
                    // "30", so typing "30" makes this false. With no bean, the comparison is
                    // against "", so any non-empty text counts as modified.
                    isModifyPrice = price != (mAdvisoryPriceBean?.price?.div(100)?.toString()?:"")

                    if (price.isNullOrEmpty()) {

                        // The hint is refreshed each time the field is emptied, so it reflects the
                        // current mMaxPrice.
                        setHint(editText)
                    } else {
                        val priceLong = price.toLong()
                        if(priceLong>mMaxPrice) {
                            ZernToast.showToast(App.context,"单独问诊价格不得超过 ${mMaxPrice}元")
                        }
                        else if(priceLong<mMinPrice) {
                            ZernToast.showToast(App.context,"单独问诊价格不得低于 ${mMinPrice}元")
                        }
                    }

                    // A preset stays highlighted only while the field text equals
                    // searchAdapter.selectedPrice, so a manual edit removes the highlight.
                    if (price != searchAdapter.selectedPrice) {
                        searchAdapter.selected = -1
                    }
                } catch (e: NumberFormatException) {
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
    }

    /**
     * 设置提示文字
     */
    private fun setHint(text: EditText) {
        // The leading character is sized 40 dip and the rest 16 dip, the true flag marking the
        // sizes as dip. The range printed is always 0 to mMaxPrice, whatever mMinPrice is.
        val string = SpannableString("\u0000请输入0~"+mMaxPrice+" 间的整数").apply {
            setSpan(AbsoluteSizeSpan(16, true), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(40, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text.hint = SpannedString(string)
    }

    /**
     * 设置预设价格
     */
    private fun setRecycleView(contentView: View, viewModel: ServiceFeeViewModel) {
        // Presets are laid out three per row.
        contentView.findViewById<RecyclerView>(R.id.rvPrice).layoutManager =
            GridLayoutManager(
                contentView.context,
                3
            )
        contentView.findViewById<RecyclerView>(R.id.rvPrice).adapter = searchAdapter
        // The click marks the preset, logs a tracker event for the values 10 to 60 only, and then
        // writes the value into the field. That write runs the watcher, which updates
        // isModifyPrice.
        searchAdapter.setOnItemClickListener { _, _, position ->
            searchAdapter.selected = position
            if ("10" == searchAdapter.data[position]) {
                TrackerController.trackEvent("zyys-click-index-im-SetFee-ten")
            } else if ("20" == searchAdapter.data[position]) {
                TrackerController.trackEvent("zyys-click-index-im-SetFee-twenty")
            } else if ("30" == searchAdapter.data[position]) {
                TrackerController.trackEvent("zyys-click-index-im-SetFee-tthirty")
            } else if ("40" == searchAdapter.data[position]) {
                TrackerController.trackEvent("zyys-click-index-im-SetFee-forty")
            } else if ("50" == searchAdapter.data[position]) {
                TrackerController.trackEvent("zyys-click-index-im-SetFee-fifty")
            } else if ("60" == searchAdapter.data[position]) {
                TrackerController.trackEvent("zyys-click-index-im-SetFee-sixty")
            }
            contentView.findViewById<EditText>(R.id.editTextNumber).setText(searchAdapter.data[position])
            contentView.findViewById<EditText>(R.id.editTextNumber).setSelection(contentView.findViewById<EditText>(R.id.editTextNumber).text.length)
            // Focus is dropped after a preset fills the field.
            contentView.findViewById<EditText>(R.id.editTextNumber).clearFocus()
        }
        // The preset list comes from the view model, and every later lookup by position reads this
        // data.
        searchAdapter.setNewInstance(viewModel.getDataPrice())


        contentView.findViewById<TextView>(R.id.tvAll).setOnClickListener {
            TrackerController.trackEvent("zyys-click-index-im-SetFee-all")
            // Each tap flips the state, and the icon shows the collapse arrow while the list is
            // expanded.
            mExpand = !mExpand
            if (mExpand) {
                contentView.findViewById<TextView>(R.id.tvAll).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    collapseDrawable,
                    null
                )
                searchAdapter.setIsExpand(true)
            } else {
                contentView.findViewById<TextView>(R.id.tvAll).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    expandDrawable,
                    null
                )
                searchAdapter.setIsExpand(false)
            }
        }
    }

    /**
     * 设置toolBar
     */
    private fun setToolBar(contentView: View,viewModel: ServiceFeeViewModel) {
        // A changed, non-empty price opens the confirm dialog; otherwise the page finishes.
        // Clearing the field and pressing back therefore leaves without asking.
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            TrackerController.trackEvent("zyys-click-index-im-SetFee-return")
            val price = contentView.findViewById<EditText>(R.id.editTextNumber).text.toString()
            if (isModifyPrice && price.isNotEmpty()) {
                //弹窗
                shownConfirmDialog(price,viewModel)
            } else {
                viewModel.finish()
            }
        }
        // Saving reads the current text whether or not it was changed, so the same price can be
        // sent again.
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setRightSecondAreaClickListener {
            TrackerController.trackEvent("zyys-click-index-im-SetFee-save")
            val price = contentView.findViewById<EditText>(R.id.editTextNumber).text.toString()
            savePrice(price,viewModel)
        }
    }

    /**
     * If the save fails validation, the dialog is already dismissed and the page stays open with a
     * toast. "不保存" finishes the page directly.
     */
    private fun shownConfirmDialog(priceStr: String, viewModel: ServiceFeeViewModel) {
        ZyDialogHelper.createSimpleDialogBuilder()
                .content("是否保存本次修改的价格")
                .addButton("保存", TextStyle.TEXT_CANCEL, object : OnDialogViewClickListener {
                    override fun onClick(view: View, dialog: IDialog) {
                        dialog.dismiss()
                        savePrice(priceStr,viewModel)
                    }
                }).addButton("不保存", TextStyle.TEXT_OK, object : OnDialogViewClickListener {
                    override fun onClick(view: View, dialog: IDialog) {
                        viewModel.finish()
                    }
                })
                .showIn(dialogQueue)
    }


    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        // The view is always inflated unattached, and the attachToRoot argument is not used.
        return layoutInflater.inflate(R.layout.activity_service_fee, container, false)
    }

    override fun initObservables(contentView: View, viewModel: ServiceFeeViewModel) {
        // Each emission replaces the bean and bounds. The setText below runs the watcher, and
        // because the text then equals the stored price, isModifyPrice ends up false after every
        // load.
        viewModel.advisoryPriceLiveData.observe(this,{
            mAdvisoryPriceBean = it

            // Bounds arrive in fen and integer division drops the remainder, so 99950 becomes 999.
            // A null field keeps the previous bound. These update before the setText below, so the
            // watcher run by that setText checks the new bounds.
            mMaxPrice = (mAdvisoryPriceBean?.maxPrice?.div(100)?:mMaxPrice)
            mMinPrice = (mAdvisoryPriceBean?.minPrice?.div(100)?:mMinPrice)
            // The allowed length follows the digit count of the new maximum: 1000 allows 4
            // characters and 999 allows 3.
            contentView.findViewById<EditText>(R.id.editTextNumber).filters = arrayOf(InputFilter.LengthFilter(mMaxPrice.toString().length))
            contentView.findViewById<EditText>(R.id.editTextNumber).setText(mAdvisoryPriceBean?.price?.div(100)?.toString()?:"")
            contentView.findViewById<EditText>(R.id.editTextNumber).setSelection(contentView.findViewById<EditText>(R.id.editTextNumber).text.length)
        })

        viewModel.changeTitle.observe(this,{
            // Only whether the value is null matters for the title, not what it holds.
            if(it != null) {
                contentView.findViewById<CustomToolbar>(R.id.toolbar).title = "设置单人服务费"
            } else {
                contentView.findViewById<CustomToolbar>(R.id.toolbar).title = "设置问诊服务费"
            }
        })
        // The tap is only tracked, and focus and typing behave as normal.
        contentView.findViewById<EditText>(R.id.editTextNumber).setOnClickListener {
            TrackerController.trackEvent("zyys-click-index-im-SetFee-CustomSettings")
        }

    }

    override fun onBindView(contentView: View, viewModel: ServiceFeeViewModel) {
        // The toolbar, preset grid and watcher are set up here, while field contents and bounds
        // are filled later from the observers.
        setToolBar(contentView, viewModel)
        setRecycleView(contentView, viewModel)
        setEditText(contentView.findViewById(R.id.editTextNumber))

        contentView.findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            // Emptying the field runs the watcher, which shows the hint.
            contentView.findViewById<EditText>(R.id.editTextNumber).setText("")
            //取消选择
            searchAdapter.selected = -1

            // Focus is taken back and the keyboard requested so the user can type a custom price
            // right away.
            contentView.findViewById<EditText>(R.id.editTextNumber).requestFocus()
            inputMethodManager?.showSoftInput(contentView.findViewById(R.id.editTextNumber), InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
