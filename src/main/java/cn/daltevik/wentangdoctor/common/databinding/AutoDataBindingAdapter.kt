/*
 * Binds each item into its row by setting two binding variables: the item as itemViewModel and the
 * adapter itself as viewModel.
 */
package cn.daltevik.wentangdoctor.common.databinding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import cn.daltevik.wentangdoctor.BR

import com.welvedex.databinding.recycleview.DataBindingAdapter

open class AutoDataBindingAdapter<T : Any> : DataBindingAdapter<T> {
    constructor(@LayoutRes layoutResId: Int) : super(layoutResId, BR.itemViewModel)

    constructor(@LayoutRes layoutResId: Int, list: List<T>?) : super(layoutResId, BR.itemViewModel, list)

    override fun onBindView(binding: ViewDataBinding, position: Int, o: T) {
        binding.apply {
            // Passing the adapter lets row layouts call its public methods from binding
            // expressions.
            setVariable(BR.viewModel, this@AutoDataBindingAdapter)
            setVariable(BR.itemViewModel, o)
        }
    }
}
