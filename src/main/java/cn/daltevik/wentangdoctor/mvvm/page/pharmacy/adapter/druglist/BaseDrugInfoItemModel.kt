/*
 * Wraps one DrugInfo as a list item and turns its nullable fields into display strings, giving an
 * empty string whenever a field is absent or hidden so the view never deals with nulls. The open
 * needShow* checks decide visibility, and each get*Text method consults its check before reading
 * the field. Operation button appearance is not computed here: applyOperationButtonStyle pushes it
 * into the three LiveData fields that the row observes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.base.LoadMoreItem
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo

abstract class BaseDrugInfoItemModel(val drugInfo: DrugInfo) : LoadMoreItem {

    /**
     * 操作按钮文本
     */
    val operationButtonTextLiveData = MutableLiveData<String>()

    /**
     * 操作按钮文本颜色
     */
    val operationButtonTextColorLiveData = MutableLiveData<Int>()

    /**
     * 操作按钮背景
     */
    val operationButtonBackgroundLiveData = MutableLiveData<Int>()

    /**
     * Identifies the item to LoadMoreItem by the drug's itemId in string form.
     */
    override fun getLoadMoreItemId(): String {
        return drugInfo.itemId.toString()
    }

    fun getSpecText(): String {
        // The default needShowSpec only passes for a non-empty spec, which is what lets this read
        // use !!.
        return if (needShowSpec()) drugInfo.spec!! else ""
    }

    fun getEnterpriseText(): String {
        // Same pattern as getSpecText, with the default needShowEnterprise guaranteeing a
        // non-empty enterprise.
        return if (needShowEnterprise()) drugInfo.enterprise!! else ""
    }

    fun getDrugStatusText(): String {
        // Only wiped-off and stock-out statuses get a label; every other status yields an empty
        // string.
        return when {
            drugInfo.status == DrugInfo.STATUS_WIPED_OFF_MARKET ->
                "-已下架-"
            drugInfo.status == DrugInfo.STATUS_STOCK_OUT ->
                "-补货中-"
            else ->
                ""
        }
    }

    fun getDrugStockText(): String {
        if (needShowDrugStock()) {
            val drugStockText = drugInfo.stockStr ?: ""
            // A long price squeezes the stock field, e.g. price "¥1234.56" (8 chars) with stock
            // "1200" (4 chars) shows "999+", while price "¥12.5" keeps "1200".
            if (getDrugPriceText().length > 7 && drugStockText.length > 3) {
                return "999+"
            }
            return drugInfo.stockStr ?: ""
        }
        return ""
    }

    open fun needShowDrugStock(): Boolean {
        val stock = drugInfo.stockStr
        return !stock.isNullOrEmpty()
    }

    /**
     * 是否需要展示药品价格
     */
    open fun needShowDrugPrice(): Boolean {
        val realPriceStr = drugInfo.realPriceStr
        return !realPriceStr.isNullOrEmpty()
    }

    fun getDrugPriceText(): String {
        return if (needShowDrugPrice()) {
            drugInfo.realPriceStr ?: ""
        } else {
            ""
        }
    }

    /**
     * 是否需要展示商家品牌
     */
    open fun needShowMerchantBrand(): Boolean {
        val merchantBrand = drugInfo.merchantBrand
        return !merchantBrand.isNullOrEmpty()
    }

    /**
     * 改变商家品牌背景图
     */
    open fun changeShowMerchantBrandBGRes(): Int {
        // Uses the same two statuses that getDrugStatusText labels, so the brand badge greys out
        // exactly when a status label is shown.
        if (drugInfo.status == DrugInfo.STATUS_WIPED_OFF_MARKET
            || drugInfo.status == DrugInfo.STATUS_STOCK_OUT
        ) {
            return R.drawable.pharmacy_list_item_source_disable_bg
        }
        return R.drawable.pharmacy_list_item_source_enable_bg
    }

    open fun needShowSpec(): Boolean {
        val spec = drugInfo.spec
        return !spec.isNullOrEmpty()
    }

    open fun needShowEnterprise(): Boolean {
        val enterprise = drugInfo.enterprise
        return !enterprise.isNullOrEmpty()
    }

    /**
     * postValue allows calls from any thread, but the values reach observers later on the main
     * thread, and rapid repeated calls may deliver only the latest style.
     */
    fun applyOperationButtonStyle(style: OperationButtonStyle) {
        operationButtonTextLiveData.postValue(style.text)
        operationButtonTextColorLiveData.postValue(style.textColorResId)
        operationButtonBackgroundLiveData.postValue(style.backgroundResId)
    }
}
