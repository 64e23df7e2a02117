/*
 * Lazily builds a view once and lets it ask for a refresh: getView calls onCreate on first use and
 * caches the result, and notifyRefresh posts an empty value to the shared LiveData.
 */
package com.welvedex.doctor.uiframework.base

import android.content.Context
import android.view.View
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

abstract class BaseInterimView(private val refreshLiveData: InitCheckLiveData<Void?>) {

    private var contentView: View? = null

    fun getView(context: Context): View {
        if (contentView == null) {
            contentView = onCreate(context)
        }
        // Later calls return the cached view even if a different context is passed.
        return contentView!!
    }

    abstract fun onCreate(context: Context): View

    fun notifyRefresh() {
        refreshLiveData.postEmpty()
    }
}
