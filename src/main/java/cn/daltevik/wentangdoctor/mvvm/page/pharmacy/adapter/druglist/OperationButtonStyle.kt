/*
 * Holds the text and resource ids that applyOperationButtonStyle posts to an item model's three
 * LiveData fields.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist

data class OperationButtonStyle(
    val text: String,
    val textColorResId: Int,
    val backgroundResId: Int
)
