/*
 * Plain holder for an item id with nullable price, status and stock values.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

data class Item(var itemId: Long?,
                var realPrice: Int?,
                var status: Int?,
                var stock: Int?)
