/*
 * Lets data-binding rows use this adapter as their LifecycleOwner, so LiveData in row layouts
 * follows an injected view lifecycle, and owns one loading dialog shared across calls. Call
 * injectViewLifecycle before anything reads lifecycle. After injection, each convert sets the
 * adapter as the binding's owner, and the injected lifecycle's ON_DESTROY dismisses the dialog.
 */
package cn.daltevik.wentangdoctor.common.databinding

import android.view.View

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welletix.jkyswidget.CustomProgressDialog

abstract class BaseDataBindingQuickAdapter<T : Any, Binding : ViewDataBinding> : BaseQuickAdapter<T, BaseDataBindingHolder<Binding>>,
    LifecycleOwner {
    private var injectedLifecycle: Lifecycle? = null
    private var loadingDialog: CustomProgressDialog? = null

    constructor(@LayoutRes layoutResId: Int) : super(layoutResId, null)

    constructor(@LayoutRes layoutResId: Int, list: List<T>?) : super(layoutResId, list as MutableList<T>?)

    constructor(@LayoutRes layoutResId: Int, lifecycleOwner: LifecycleOwner) : super(layoutResId, null)

    constructor(@LayoutRes layoutResId: Int, list: List<T>?, lifecycleOwner: LifecycleOwner) : super(layoutResId, list as MutableList<T>?)

    /**
     * The observer is never removed, so each call adds another observer to that lifecycle.
     */
    open fun injectViewLifecycle(lifecycle: Lifecycle) {
        injectedLifecycle = lifecycle
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    loadingDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Posts to the view so the dialog is built and shown on the UI thread. An existing dialog is
     * cancelled and then shown again rather than recreated. Exceptions are only printed.
     */
    fun showLoadingDialog(view: View) {
        view.post {
            try {
                if (loadingDialog != null) {
                    loadingDialog!!.cancel()
                }
                if (loadingDialog == null) {
                    loadingDialog = CustomProgressDialog.creatDialog(
                        context,
                        R.style.ImageloadingDialogStyle)
                }
                loadingDialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun dismissLoadingDialog(view: View) {
        view.post {
            // Does nothing when no dialog was created or it is already hidden.
            if (loadingDialog != null) {
                if (loadingDialog!!.isShowing) {
                    try {
                        loadingDialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Reading this before injectViewLifecycle throws, because the getter force-unwraps the
     * injected lifecycle.
     */
    override val lifecycle: Lifecycle
        get() = injectedLifecycle!!


    override fun convert(holder: BaseDataBindingHolder<Binding>, o: T) {
        // The owner is set only after injection. dataBinding is force-unwrapped, so the row layout
        // must be a data-binding layout.
        injectedLifecycle?.let {
            holder.dataBinding!!.lifecycleOwner = this
        }
    }

    override fun convert(holder: BaseDataBindingHolder<Binding>, o: T, payloads: List<Any>) {
        super.convert(holder, o, payloads)
        injectedLifecycle?.apply {
            holder.dataBinding!!.lifecycleOwner = this@BaseDataBindingQuickAdapter
        }
    }
}
