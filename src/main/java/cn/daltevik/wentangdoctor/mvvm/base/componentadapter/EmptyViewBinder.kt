/*
 * Builds the fallback row the component adapter uses when no binder is registered for a viewType.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.daltevik.wentangdoctor.databinding.EmptyDatabindingViewBinding

object EmptyViewBinder {
    fun createEmptyViewHolder(
        layoutInflater: LayoutInflater,
        group: ViewGroup?
    ): CustomViewHolder<EmptyDatabindingViewBinding> {
        // Inflates without attaching to group, because RecyclerView attaches the row itself.
        return CustomViewHolder(
            EmptyDatabindingViewBinding.inflate(
                layoutInflater,
                group,
                false
            )
        )
    }
}
