/*
 * Wraps a private nullable item list: getList returns null until setList supplies one, and the
 * setter accepts only non-null lists.
 */
package com.albebex.model

import java.io.Serializable

class Hba1cListModel : Serializable {
    private var list: List<Hba1cDynamicAllItem>? = null

    fun getList(): List<Hba1cDynamicAllItem>? {
        return list
    }

    fun setList(list: List<Hba1cDynamicAllItem>) {
        this.list = list
    }
}
