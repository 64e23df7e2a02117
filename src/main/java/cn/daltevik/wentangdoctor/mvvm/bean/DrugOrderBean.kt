/*
 * Holds one drug order for a paged list and turns its nullable fields into display text, taking
 * drug details only from the first item in its list.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import cn.daltevik.wentangdoctor.mvvm.base.LoadMoreItem

data class DrugOrderBean(
    var orderId: String,
    var patientName: String?,
    var orderTime: Long?,
    var orderStatus: Int?,
    var orderStatusDesc: String?,
    var orderItemCount: Int?,
    var orderAmount: String?,
    var orderItemList: List<OrderDrugItem>?,
    var prescriptionId:Int
) : LoadMoreItem {


    /**
     * Identifies the item for paging by prescriptionId, not orderId.
     */
    override fun getLoadMoreItemId(): String {
        return prescriptionId.toString()
    }

    fun getAmountText(): String {
        // A null amount still gives the "¥ " prefix on its own.
        return "¥ " + (orderAmount ?: "")
    }

    fun getItemCountText(): String {
        // For example, a count of 3 gives "共3件".
        return if (orderItemCount == null) "" else "共${orderItemCount}件"
    }

    fun hasOnlyOneItem(): Boolean {
        return orderItemList?.size == 1
    }

    fun getFirstDrugManufacturer(): String {
        // A null list, an empty list or a null field all give "".
        return orderItemList?.let {
            if (it.isEmpty()) "" else it[0].manufacturer ?: ""
        } ?: ""
    }

    fun getFirstDrugTitle(): String {
        return orderItemList?.let {
            if (it.isEmpty()) "" else it[0].drugName ?: ""
        } ?: ""
    }

    fun getFirstDrugSpec(): String {
        return orderItemList?.let {
            if (it.isEmpty()) "" else it[0].drugSpec ?: ""
        } ?: ""
    }
}
