package cn.daltevik.wentangdoctor.customview.customgridlayoutmanager

import cn.daltevik.wentangdoctor.customview.customgridlayoutmanager.transform.TwoRowDataTransform

/**
 * Prepares a list for a paged horizontal grid: each page is filled up with empty (null) cells and
 * the items are put in the grid's order.
 */
object GridPagerUtils {

    @JvmStatic
    fun <T> transformAndFillEmptyData(transform: TwoRowDataTransform, data: List<T>): ArrayList<T> {
        val pageSize = transform.pageSize
        val total = if (data.isEmpty()) 0 else (data.size + pageSize - 1) / pageSize * pageSize
        val result = ArrayList<T?>(total)
        repeat(total) { result.add(null) }
        data.forEachIndexed { index, item -> result[transform.transformIndex(index)] = item }
        @Suppress("UNCHECKED_CAST")
        return result as ArrayList<T>
    }
}
