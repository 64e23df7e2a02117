/*
 * Keeps one ViewBinder per viewType, each stored under the binder's own getViewType value.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter

import java.util.HashMap

/**
 * 组件派发器
 */
open class ViewTypeMapper {

    private val viewBinderMap = HashMap<Int, ViewBinder<*, *>>()

    fun addAll(viewTypeMapper: ViewTypeMapper) {
        // Copies every entry; on a shared viewType the other mapper's binder overwrites the
        // existing one.
        for ((key, value) in viewTypeMapper.viewBinderMap) {
            viewBinderMap[key] = value
        }
    }

    fun addViewBinder(viewBinder: ViewBinder<*, *>) {
        viewBinderMap[viewBinder.getViewType()] = viewBinder
    }

    fun getViewBinder(viewType: Int) = viewBinderMap[viewType]
}
