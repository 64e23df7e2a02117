package cn.daltevik.wentangdoctor.customview.customgridlayoutmanager.transform

/**
 * Orders items for a horizontal grid of two rows with [column] items a row, page by page, so that
 * they read row by row: a page of 8 with column 4 shows 0 1 2 3 over 4 5 6 7.
 */
class TwoRowDataTransform(val column: Int) {

    val pageSize: Int get() = column * 2

    /** Where the item at row-major [index] of a page goes in the grid's column-major order. */
    fun transformIndex(index: Int): Int {
        val page = index / pageSize
        val inPage = index % pageSize
        val row = inPage / column
        val col = inPage % column
        return page * pageSize + col * 2 + row
    }
}
