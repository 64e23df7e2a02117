/*
 * Hosts an IView/BaseViewModel pair inside a Fragment. onCreate finds the view and view model
 * classes, then builds the view and takes its view model from either the activity-scoped or the
 * fragment-scoped provider. onCreateView hands the providers and lifecycle to the view and
 * inflates its layout. onViewCreated wires the view model's page-action LiveData to fragment and
 * activity actions once per fragment instance, then binds the view. Key events go first to the
 * view, then to child fragments of this type.
 */
package com.welvedex.doctor.uiframework.base

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welvedex.doctor.uiframework.utils.LoadingDialogProxy
import com.welvedex.doctor.uiframework.utils.ToastProxy
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * MVVM Fragment基类
 */
open class BaseMVVMFragment<V : IView<VM>, VM : BaseViewModel> : Fragment() {

    /**
     * Set true on the first onViewCreated and never reset, so a recreated view skips the one-time
     * setup.
     */
    private var isViewModelInit = false
    private lateinit var baseView: V
    private lateinit var viewModelInstance: VM
    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var selfViewModelProvider: ViewModelProvider
    /**
     * Stays null until the first onCreateView, so show or hide requests before then do nothing.
     */
    private var loadingDialogController: LoadingDialogProxy.ILoadingDialogController? = null
    private var contentView: View? = null

    protected val viewModel: VM
        get() = viewModelInstance

    /**
     * 创建全局共享ViewModel
     */
    protected open fun <T : BaseViewModel> createViewModel(viewModelClazz: Class<T>): T {
        return viewModelProvider[viewModelClazz]
    }

    /**
     * 创建独立私有ViewModel
     */
    protected open fun <T : BaseViewModel> createPrivateViewModel(
        key: Any?,
        viewModelClazz: Class<T>
    ): T {
        // The key is the class name plus the key's hash, e.g. "a.b.FooVM:123". Equal keys return
        // the same instance from the fragment-scoped store, while different keys give separate
        // instances of one class.
        return selfViewModelProvider["${viewModelClazz.canonicalName!!}:${key.hashCode()}", viewModelClazz]
    }

    /**
     * 初始化页面事件通知
     */
    protected open fun initPageActionNotifier(viewModel: VM) {
        viewModel.initPageActionNotifier().apply {
            onBackPressedLiveData.observe(this@BaseMVVMFragment, Observer {
                activity?.onBackPressed()
            })
            finishLiveData.observe(this@BaseMVVMFragment, Observer {
                activity?.finish()
            })
            refreshLiveData.observe(this@BaseMVVMFragment, Observer {
                viewModel.requestInitData()
            })
            viewStateLiveData.observe(this@BaseMVVMFragment, Observer {
                // Rebinds the current content view; it does nothing when no view has been created
                // yet.
                contentView?.let { baseView.onBindView(it, viewModel) }
            })
            setResultLiveData.observe(this@BaseMVVMFragment, Observer {
                if (it != null) {
                    activity?.setResult(it.resultCode, it.data)
                }
            })
            startActivityForResult.observe(this@BaseMVVMFragment, Observer {
                if (it != null) {
                    startActivityForResult(it.intent, it.requestCode, it.data)
                }
            })
            showLoadingLiveData.observe(this@BaseMVVMFragment, Observer {
                if (it != null) {
                    if (it) {
                        showLoadingDialog()
                    } else {
                        hideLoadingDialog()
                    }
                }
            })
            showToastLiveData.observe(this@BaseMVVMFragment, Observer {
                if (it != null) {
                    activity?.let { hostActivity -> ToastProxy.showToast(hostActivity, it) }
                }
            })
        }
    }

    /**
     * 初始化ViewModelProvider
     */
    protected open fun initViewModelProvider() {
        // Share the viewmodel
        viewModelProvider = ViewModelProvider(activity!!)
        // Self-viewmodel provider
        selfViewModelProvider = ViewModelProvider(this)
    }

    /**
     * Needs viewModelInstance to be set, which onCreate does before any result can arrive.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModelInstance.onPageResult(requestCode, resultCode, data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelProvider()
        // Type arguments are read only when the runtime class names them directly in its extends
        // clause. Otherwise the initViewClass and initViewModelClass hooks must supply them, or
        // onCreate throws.
        val genericSuperClass = javaClass.genericSuperclass
        val viewClazz: Class<V>?
        val viewModelClazz: Class<VM>?
        if (genericSuperClass is ParameterizedType) {
            viewClazz = genericSuperClass.actualTypeArguments[0] as Class<V>
            viewModelClazz = genericSuperClass.actualTypeArguments[1] as Class<VM>
        } else {
            viewClazz = initViewClass()
            viewModelClazz = initViewModelClass()
        }
        if (viewClazz == null || viewModelClazz == null) {
            throw RuntimeException("viewClass & viewModelClass shouldn't be null. ")
        } else {
            // Reflection needs a public no-argument constructor on the view class.
            baseView = viewClazz.newInstance()
            viewModelInstance = if (baseView.isViewModelShared()) {
                createViewModel(viewModelClazz)
            } else {
                // The view class serves as the key, so every fragment using this view class shares
                // one private instance per fragment scope.
                createPrivateViewModel(viewClazz, viewModelClazz)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the view inflates, so its onCreateView can already use the lifecycle and
        // both providers.
        baseView.inject(
            lifecycle,
            WeakReference(viewModelProvider),
            WeakReference(selfViewModelProvider)
        )
        baseView.onAttachFragmentActivity(activity)
        baseView.onAttachFragmentManager(WeakReference(childFragmentManager))
        contentView = baseView.onCreateView(inflater, container, false)

        // Loading Dialog
        loadingDialogController = LoadingDialogProxy.getController(inflater.context)
        return contentView
    }

    /**
     * Offered to the view first and then to each child BaseMVVMFragment in turn, recursing into
     * their children. The first one that returns true stops the walk; false means nobody consumed
     * the key.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (baseView.onKeyDown(keyCode, event)) {
            return true
        }
        if (childFragmentManager.fragments.isNotEmpty()) {
            childFragmentManager.fragments.forEach {
                if (it is BaseMVVMFragment<*, *>) {
                    if (it.onKeyDown(keyCode, event)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseView.onViewCreated(view)

        // The notifier setup, argument handling and first data request run once per fragment
        // instance; the notifier follows the fragment's lifecycle, so it outlives a recreated
        // view. The view setup below runs on every view creation.
        if (!isViewModelInit) {
            isViewModelInit = true
            initPageActionNotifier(viewModel)

            viewModel.handleArguments(arguments)
            viewModel.requestInitData()
        }

        baseView.initObservables(view, viewModel)
        baseView.onBindView(view, viewModel)
    }

    protected open fun showLoadingDialog() {
        // Shows only while the fragment is resumed, so requests in other states are dropped.
        // Hiding below has no such check.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            loadingDialogController?.show()
        }
    }

    protected open fun hideLoadingDialog() {
        loadingDialogController?.hide()
    }

    /**
     * Fallback used when the generic superclass carries no type arguments; the null default makes
     * onCreate throw.
     */
    protected open fun initViewClass(): Class<V>? {
        return null
    }

    protected open fun initViewModelClass(): Class<VM>? {
        return null
    }
}
