/*
 * Base activity that pairs one view object of type V with one view model of type VM. onCreate
 * works out the two classes, then, on each theme value, applies the theme; the first time only, it
 * builds the view, sets it as content, gets the view model, connects its page-action LiveData to
 * activity actions and registers the view's observers. Every theme value then rebinds the view.
 * mView, vContent and viewModel are shared state filled in that order, and onBindView and
 * initDataObservables expect all three to be set. recreateView repeats the build steps after
 * recycling the view's lifecycle proxy.
 */
package com.welvedex.doctor.uiframework.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.welvedex.doctor.uiframework.utils.ActivityThemeUtils
import com.welvedex.doctor.uiframework.utils.LoadingDialogProxy
import com.welvedex.doctor.uiframework.utils.StatusBarUtils
import com.welvedex.doctor.uiframework.utils.ToastProxy
import com.welvedex.doctor.uiframework.utils.WidgetLifecycleProxy
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 *
 *  View&ViewModule&Activity的基类
 *  View负责布局的创建和数据的绑定
 *  ViewModule负责对当前页面的UI状态进行管理，绑定布局中layout.xml 文件到可对应的变量。
 *  以达到Model View ViewModule 单向数据流动。
 *
 * activity 关联 单个VM 的 页面Android
 *
 */
abstract class BaseMVVMActivity<V : IView<VM>, VM : BaseViewModel> : AppCompatActivity() {
    /**
     * Null until onCreateView runs; the theme observer checks this null so the view is built only
     * once.
     */
    private var mView: V? = null

    /**
     * Assigned only in findOrCreateViewModel, and only when the provider returns a different
     * instance.
     */
    protected var viewModel: VM? = null
        private set

    private lateinit var viewModelProvider: ViewModelProvider

    private var vContent: View? = null

    private var viewLifecycleOwner: WidgetLifecycleProxy? = null

    private var mLoadingDialogController: LoadingDialogProxy.ILoadingDialogController? = null

    var flutterUrl= ""

    /**
     * 在 android 10 上禁用自动填充
     */
    private fun disableAutoFill() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            window.decorView.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    /**
     * 通过key创建私有viewModel
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun <T : BaseViewModel> createPrivateViewModel(
        key: Any?,
        viewModelClazz: Class<T>
    ): T {
        // Key is the class name plus the key's hash code, e.g. "a.b.FooViewModel:12345". A null
        // key becomes 0, so a null key and any key hashing to 0 share one instance, as do distinct
        // keys with equal hash codes.
        val privateViewModelKey = "${viewModelClazz.canonicalName!!}:${key?.hashCode() ?: 0}"
        return viewModelProvider[privateViewModelKey, viewModelClazz]
    }

    /**
     * 创建共有viewModel
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun <T : BaseViewModel> createViewModel(viewModelClazz: Class<T>): T {
        return viewModelProvider[viewModelClazz]
    }

    /**
     * Shared views get the provider's default class-keyed instance, shared within this activity;
     * other views get one keyed by their own view class.
     */
    protected open fun findOrCreateViewModel(view: V, viewModelClass: Class<VM>) {
//        当前view中的viewModel与vm的关联
        val viewModel = if (view.isViewModelShared()) {
            createViewModel(viewModelClass)
        } else {
            createPrivateViewModel(view.javaClass, viewModelClass)
        }
        // On recreateView the provider returns the same instance, so this branch is skipped.
        // Observers are not registered twice, and extras and initial data are not handled again.
        if (viewModel != this.viewModel) {
            this.viewModel = viewModel
            initPageActionNotifier(viewModel)
            viewModel.handleArguments(intent.extras)
//            初始化请求接口
            requestInitData()
        }
    }

    protected open fun hideLoadingDialog() {
        mLoadingDialogController?.hide()
    }

    //数据订阅监听
    protected open fun initDataObservables(view: V, viewModel: VM) {
        // vContent must already exist, so onCreateView has to run first.
        view.initObservables(vContent!!, viewModel)
    }

    /**
     * 初始化viewModel的PageActionNotifier(类似跳转,关闭,请求API等)的监听
     */
    protected open fun initPageActionNotifier(viewModel: VM) {
        // Each LiveData maps to one activity action. Observers are tied to this activity's
        // lifecycle, so they fire only while it is at least started.
        viewModel.initPageActionNotifier().apply {
            onBackPressedLiveData.observe(this@BaseMVVMActivity) {
                onBackPressed()
            }
            finishLiveData.observe(this@BaseMVVMActivity) {
                finish()
            }
            refreshLiveData.observe(this@BaseMVVMActivity) {
                requestInitData()
            }
            viewStateLiveData.observe(this@BaseMVVMActivity) {
                // The emitted value is ignored; any emission re-runs a full bind of the current
                // view.
                mView?.let { onBindView(it) }
            }
            setResultLiveData.observe(this@BaseMVVMActivity) {
                if (it != null) {
                    setResult(it.resultCode, it.data)
                }
            }
            startActivityForResult.observe(this@BaseMVVMActivity) {
                if (it != null) {
                    this@BaseMVVMActivity.startActivityForResult(it.intent, it.requestCode, it.data)
                }
            }
            showLoadingLiveData.observe(this@BaseMVVMActivity) {
                if (it != null) {
                    if (it) {
                        showLoadingDialog()
                    } else {
                        hideLoadingDialog()
                    }
                }
            }
            showToastLiveData.observe(this@BaseMVVMActivity) {
                if (it != null) {
                    ToastProxy.showToast(this@BaseMVVMActivity, it)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are dropped if no view model exists yet.
        viewModel?.onPageResult(requestCode,resultCode,data)
    }

    //绑定数据到layout.xml
    protected open fun onBindView(view: V) {
        view.onBindView(vContent!!, viewModel!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needShowStatusBar()) {
            StatusBarUtils.setImmerseStatusBarSystemUiVisibility(this)
        }
        disableAutoFill()

        viewModelProvider = ViewModelProvider(this)

        // When the direct superclass is written with type arguments, the first two are taken as
        // the V and VM classes. Otherwise the subclass must override initViewClass and
        // initViewModelClass.
        val viewAndViewModelClass = if (javaClass.genericSuperclass is ParameterizedType) {
            val superArgs = (javaClass.genericSuperclass as ParameterizedType)
            val view: Class<V>? = superArgs.actualTypeArguments[0] as Class<V>
            val viewModel: Class<VM>? = superArgs.actualTypeArguments[1] as Class<VM>
            Pair(view, viewModel)
        } else {
            val view: Class<V>? = initViewClass()
            val viewModel: Class<VM>? = initViewModelClass()
            Pair(view, viewModel)
        }

        val(view,viewModel)=viewAndViewModelClass
        // Fails at creation if either class could not be resolved.
        if(view==null||viewModel==null){
            throw RuntimeException("viewClass & viewModelClass shouldn't be null. ")
        }
        // Build order matters: the view must exist before setContentView, and the view model must
        // exist before initDataObservables reads this.viewModel. Later theme values only reapply
        // the theme and rebind.
        ActivityThemeUtils.getThemeObservable().observe(this) {
            setTheme(it!!)
            if (mView == null) {
                onCreateView(view as Class<V>)
                setContentView(vContent!!)
                mView!!.onViewCreated(vContent!!)
                findOrCreateViewModel(mView!!, viewModel as Class<VM>)
                initDataObservables(mView!!, this.viewModel!!)
            }
            onBindView(mView!!)
        }

        // LiveData does not dispatch to an observer before the owner is started, so this
        // controller is set before the theme observer can first run.
        mLoadingDialogController = LoadingDialogProxy.getController(this)
    }

    protected open fun initViewClass(): Class<V>? = null

    protected open fun initViewModelClass(): Class<VM>? = null

    //个性化的状态栏的颜色
    protected open fun needShowStatusBar(): Boolean = false

    protected open fun onCreateView(viewClass: Class<V>) {
        val view = try {
            // Needs a public no-argument constructor; any failure is rethrown wrapped in a
            // RuntimeException.
            viewClass.newInstance()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        viewLifecycleOwner = WidgetLifecycleProxy(view, lifecycle).apply {
            // The view receives the proxy's lifecycle and two weak references to the same
            // activity-scoped provider.
            view.inject(this.lifecycle,WeakReference(viewModelProvider),WeakReference(viewModelProvider))
        }
        view.onAttachFragmentActivity(this)
        view.onAttachFragmentManager(WeakReference(supportFragmentManager))
//        与view 进行通信，V 中的一些布局或者刷新。
        vContent = view.onCreateView(LayoutInflater.from(this), null, false)
        mView = view
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Dispatch order is the view first, then each BaseMVVMFragment in list order; the first
        // one that returns true consumes the key.
        if (mView?.onKeyDown(keyCode, event) == true) {
            return true
        }
        if (supportFragmentManager.fragments.size > 0) {
            supportFragmentManager.fragments.forEach {
                if (it is BaseMVVMFragment<*, *> && it.onKeyDown(keyCode, event)) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    protected fun recreateView() {
        // Does nothing if no view was ever created. Otherwise a new view of the same class
        // replaces the old one, and its observers and binding are set up again against the
        // existing view model.
        viewLifecycleOwner?.also {
            it.recycle()
            onCreateView(mView!!.javaClass as Class<V>)
            setContentView(vContent!!)
            mView!!.onViewCreated(vContent!!)
            findOrCreateViewModel(
                mView!!,
                viewModel!!.javaClass as Class<VM>
            )
            initDataObservables(mView!!, viewModel!!)
            onBindView(mView!!)
        }
    }

    protected open fun requestInitData() {
        viewModel?.requestInitData()
    }

    protected open fun showLoadingDialog() {
        // A show request while not resumed is dropped, not queued. Hiding has no such check.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            mLoadingDialogController?.show()
        }
    }
}
