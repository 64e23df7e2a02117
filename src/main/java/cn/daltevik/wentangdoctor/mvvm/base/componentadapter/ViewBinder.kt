/*
 * Base for a component binder. It inflates its data binding by reflection. On each bind it checks
 * the model's viewType, hands the model and lifecycle owner to the binding, then runs the subclass
 * hook and refreshes.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import java.lang.reflect.ParameterizedType

abstract class ViewBinder<Binding : ViewDataBinding, Model : RVComponentModel> {

    private val bindingClass: Class<Binding>

    /**
     * The concrete class must extend ViewBinder directly with a concrete Binding. Otherwise this
     * throws, or the cast fails when the first argument is a type variable.
     */
    init {
        // 从子类声明的泛型参数中取得 Binding 类型
        val type = this.javaClass.genericSuperclass
        if (type !is ParameterizedType) throw RuntimeException("ViewBinder<Binding, Model> Binding泛型异常")
        bindingClass = type.actualTypeArguments[0] as Class<Binding>
    }

    // 注意跟组件布局文件中的类型一致
    abstract fun getViewType(): Int

    /**
     * 二次绑定回调
     */
    open fun onBindView(
        viewHolder: CustomViewHolder<Binding>,
        data: Model,
        lifecycleOwner: LifecycleOwner
    ) = Unit

    /**
     * [WARN:不可以重写，会影响 DataBinding 生命周期]
     */
    fun onBindViewHolder(
        viewHolder: CustomViewHolder<ViewDataBinding>,
        data: RVComponentModel,
        lifecycleOwner: LifecycleOwner
    ) {
        if (data.viewType != getViewType()) throw RuntimeException("非预料错误: model与binder的viewType不匹配")
        viewHolder.binding.apply {
            // Setting the owner lets LiveData used in the layout follow the adapter's lifecycle.
            this.lifecycleOwner = lifecycleOwner
            // 3 为组件布局中绑定数据变量的 BR id
            setVariable(3, data)
        }
        onBindView(viewHolder as CustomViewHolder<Binding>, data as Model, lifecycleOwner)
        // This runs after the hook, so every binding expression is evaluated again, including
        // after changes the hook made.
        viewHolder.binding.invalidateAll()
    }

    fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        group: ViewGroup?
    ): CustomViewHolder<Binding> {
        // 反射调用生成的 Binding.inflate(LayoutInflater, ViewGroup, boolean)
        return CustomViewHolder(
            bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(
                null,
                layoutInflater,
                group,
                false
            ) as Binding
        )
    }
}
