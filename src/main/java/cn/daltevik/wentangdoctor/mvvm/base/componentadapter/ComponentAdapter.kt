/*
 * RecyclerView adapter that renders component models by sending each item's viewType to a
 * registered ViewBinder. Binders come from the common set plus an optional extra mapper. An
 * unknown viewType gets an empty holder that is never bound. The adapter is itself the
 * LifecycleOwner handed to binders.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewBinderMapper

class ComponentAdapter(private val mLifecycle: Lifecycle, mapper: ViewTypeMapper?) :
    RecyclerView.Adapter<CustomViewHolder<ViewDataBinding>>(),
    LifecycleOwner {

    private var dataList: List<RVComponentModel>? = null

    /**
     * Common binders are added first, so a binder in mapper with the same viewType replaces the
     * common one.
     */
    private val viewTypeMapper: ViewTypeMapper = ViewTypeMapper().apply {
        addAll(CommonViewBinderMapper.instance)
        if (null != mapper) {
            addAll(mapper)
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /*
        viewType - 通过data获取viewtype
    */
    @Suppress("LABEL_NAME_CLASH")
    override fun getItemViewType(position: Int): Int {
        return dataList?.get(position)?.viewType ?: -1
    }

    // 获取数据
    private fun getDataByPosition(position: Int): RVComponentModel? {
        return dataList?.get(position)
    }

    override val lifecycle: Lifecycle get() = mLifecycle

    @MainThread
    fun getPositionByData(data: RVComponentModel): Int {
        return dataList?.indexOf(data) ?: -1
    }

    // ViewHolder
    override fun onBindViewHolder(holder: CustomViewHolder<ViewDataBinding>, position: Int) {
        // When no binder matches, nothing is bound. Otherwise the model at this position must
        // exist, which holds while position is below itemCount.
        viewTypeMapper.getViewBinder(getItemViewType(position))
            ?.onBindViewHolder(holder, getDataByPosition(position)!!, this)
    }

    var data: List<RVComponentModel>?
        get() = dataList
        set(list) {
            // The comparison uses equals, so assigning an equal list, even a different instance,
            // skips the refresh. Changing the current list in place and assigning it again also
            // goes unnoticed.
            if (dataList != list) {
                dataList = list
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomViewHolder<ViewDataBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return viewTypeMapper.getViewBinder(viewType)
            ?.onCreateViewHolder(layoutInflater, parent)
            ?: EmptyViewBinder.createEmptyViewHolder(
                layoutInflater,
                parent
            ) as CustomViewHolder<ViewDataBinding>
    }
}
