/*
 * Makes every row binding receive the item as itemViewModel and this adapter as viewModel, then
 * passes the binding to overridable onBindView hooks. Both convert paths are final, so subclasses
 * customise rows only through those hooks.
 */
package cn.daltevik.wentangdoctor.common.databinding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import cn.daltevik.wentangdoctor.BR

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

open class AutoDataBindingQuickAdapter <T : Any> : BaseDataBindingQuickAdapter<T, ViewDataBinding> {

    constructor(@LayoutRes layoutResId: Int) : super(layoutResId, null as List<T>?)
    constructor(@LayoutRes layoutResId: Int, list: List<T>?) : super(layoutResId, list)

    final override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, o: T) {
        // The base convert runs first so that, once a lifecycle was injected, the binding already
        // has its owner before the variables are set.
        super.convert(holder, o)
        holder.dataBinding?.apply {
            setVariable(BR.itemViewModel, o)
            setVariable(BR.viewModel, this@AutoDataBindingQuickAdapter)
            onBindView(this, o)
            // Marks every binding expression dirty, so the row rebinds even when the same objects
            // are set again.
            invalidateAll()
        }
    }
    final override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, o: T, payloads: List<Any>) {
        super.convert(holder, o, payloads)
        holder.dataBinding?.apply {
            setVariable(BR.itemViewModel, o)
            setVariable(BR.viewModel, this@AutoDataBindingQuickAdapter)
            onBindView(this, o, payloads)
            invalidateAll()
        }
    }

    open fun onBindView(binding: ViewDataBinding, o: T) {

    }

    open fun onBindView(binding: ViewDataBinding, o: T, payloads: List<Any>) {

    }
}
