/*
 * Base view that inflates its layout through the generated binding class given as its first type
 * argument, then wires that binding to itself and its view model. onViewCreated, onBindView and
 * initObservables each get the binding again from the view with DataBindingUtil.bind and pass it
 * to subclass hooks.
 */
package com.welvedex.doctor.uiframework.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

abstract class BaseDataBindingView<Binding : ViewDataBinding, VM : BaseViewModel> : BaseView<VM>() {

    lateinit var bindingClass: Class<Binding>

    abstract fun bindingObservables(binding: Binding, viewModel: VM)

    abstract fun getViewModelVariableId(): Int

    open fun getViewVariableId(): Int? {
        return null
    }

    protected open fun onViewBindingCreated(context: Context, binding: Binding) {

    }

    final override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val context = view.context
        val binding = DataBindingUtil.bind<Binding>(view)!!
        onViewBindingCreated(context, binding)
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): View {
        // Only the immediate superclass is read, and its first type argument must be the generated
        // binding class; a superclass without type arguments throws here.
        val genericSuperclass = javaClass.genericSuperclass as? ParameterizedType
            ?: throw RuntimeException("binding init failed.")
        @Suppress("UNCHECKED_CAST")
        bindingClass = genericSuperclass.actualTypeArguments[0] as Class<Binding>
        val method = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        // Calls the static inflate with a null parent and false, so the parent and attachToParent
        // arguments are ignored and the root comes back detached.
        val binding = method.invoke(null, layoutInflater, null, false) as ViewDataBinding
        // With this view as lifecycle owner, LiveData used in the layout updates while the view's
        // lifecycle is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    final override fun onBindView(view: View, viewModel: VM) {
        val binding: Binding? = DataBindingUtil.bind(view)
        if (binding !== null) {
            getViewVariableId()?.let {
                binding.setVariable(it, this)
            }
            // The view variable, when given, is set before the view model, and bindingView then
            // runs with both already bound.
            binding.setVariable(getViewModelVariableId(), viewModel)
            bindingView(binding, viewModel)
            // Makes every binding expression re-evaluate against the variables just set.
            binding.invalidateAll()
        }
    }

    final override fun initObservables(view: View, viewModel: VM) {
        val binding: Binding? = DataBindingUtil.bind(view)
        if (binding !== null) {
            bindingObservables(binding, viewModel)
        }
    }

    protected open fun bindingView(binding: Binding, viewModel: VM) {
    }
}
