/*
 * Base ViewModel that turns page actions into LiveData posts for the host page to observe:
 * loading, toast, result, finish, back, refresh, view-state and start-for-result. Every action
 * goes through PageActionNotifier, which exists only after initPageActionNotifier is called; until
 * then each action is dropped by a safe call. AutoDispose subscriptions are scoped to this
 * ViewModel's own lifecycle, and onCleared moves that lifecycle to ON_CLEARED so bound streams
 * end. Saved-state LiveData needs the constructor that takes a SavedStateHandle.
 */
package com.welvedex.doctor.uiframework.base

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.welvedex.doctor.uiframework.rx.AutoDisposeProvider
import com.welvedex.doctor.uiframework.rx.ViewModelLifecycleEvent
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

abstract class BaseViewModel : AndroidViewModel {
    /**
     * Starts at ON_CREATE and uses defaultCorrespondingEventsFunction to find the ending event for
     * subscriptions bound through getAutoDisposeProvider.
     */
    private val mAutoDisposeProvider = AutoDisposeProvider(
        ViewModelLifecycleEvent.ON_CREATE,
        ViewModelLifecycleEvent.defaultCorrespondingEventsFunction
    )
    /**
     * Null until initPageActionNotifier runs, so any action method called before that does
     * nothing.
     */
    private var pageActionNotifier: PageActionNotifier? = null
    private var mStateHandle: SavedStateHandle? = null

    constructor(application: Application) : super(application)
    /**
     * Needed whenever getSavedLiveData will be used, because the one-argument constructor leaves
     * mStateHandle null.
     */
    constructor(application: Application, stateHandle: SavedStateHandle) : this(application) {
        this.mStateHandle = stateHandle
    }

    abstract fun requestInitData()
    abstract fun handleArguments(args: Bundle?)


    fun setShowLoading(showLoading: Boolean) {
        pageActionNotifier?.showLoadingLiveData?.postValue(showLoading)
    }

    fun setPageResult(resultCode: Int, intent: Intent?) {
        pageActionNotifier?.setResultLiveData?.postValue(ActivityResultData(resultCode, intent))
    }

    /**
     * 页面结果数据回调
     */
    open fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun finish() {
        pageActionNotifier?.finishLiveData?.postEmpty()
    }

    open fun onBackPressed() {
        pageActionNotifier?.onBackPressedLiveData?.postEmpty()
    }

    /**
     * 刷新事件触发
     */
    open fun notifyRefresh() {
        pageActionNotifier?.refreshLiveData?.postEmpty()
    }

    /**
     * 视图状态改变事件触发
     */
    open fun notifyViewStateChanges() {
        pageActionNotifier?.viewStateLiveData?.postEmpty()
    }


    fun showToast(text: String?) {
        // Both null and "" return here, so an empty toast is never posted.
        if (TextUtils.isEmpty(text)) {
            return
        }
        pageActionNotifier?.showToastLiveData?.postValue(text)
    }

    fun showToastByThrowable(throwable: Throwable) {
        // A throwable without a message posts nothing, and an empty message is then filtered out
        // by showToast.
        throwable.message?.let { showToast(it) }
    }

    fun initPageActionNotifier(): PageActionNotifier {
        // Creates the notifier lazily and returns the same instance on every later call, so the
        // page and this ViewModel share one set of LiveData.
        if (pageActionNotifier == null) {
            pageActionNotifier = PageActionNotifier()
        }
        return pageActionNotifier!!
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Behaves like the three-argument overload with null options.
        pageActionNotifier?.startActivityForResult?.postValue(
            StartActivityForResultEvent(
                intent,
                requestCode,
                null
            )
        )
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        pageActionNotifier?.startActivityForResult?.postValue(
            StartActivityForResultEvent(
                intent,
                requestCode,
                options
            )
        )
    }

    open fun getAutoDisposeProvider(): LifecycleScopeProvider<*> {
        if (mAutoDisposeProvider.peekLifecycle() == ViewModelLifecycleEvent.ON_CLEARED) {
        }
        return mAutoDisposeProvider
    }

    /**
     * ViewModel 清除时将生命周期切到 ON_CLEARED，
     * 使通过 AutoDispose 绑定的订阅随之解除
     */
    override fun onCleared() {
        // Switches the lifecycle before super.onCleared, so bound subscriptions are disposed as
        // part of clearing.
        mAutoDisposeProvider.changeLifecycleState(ViewModelLifecycleEvent.ON_CLEARED)
        super.onCleared()
    }

    /**
     * @param key       持久化Key值
     * @param initValue 第一次使用该Key则写入默认值
     */
    fun <T : Any?> getSavedLiveData(key: String?, initValue: T): MutableLiveData<T> {
        // Throws if key is null or no SavedStateHandle was given; when the key already holds a
        // value, initValue is ignored.
        return mStateHandle!!.getLiveData(key!!, initValue)
    }

    /**
     * Being inner, each notifier keeps a reference to the ViewModel that created it.
     */
    inner class PageActionNotifier {
        /**
         * The Void? streams carry no payload; postEmpty only signals that the event happened.
         */
        val onBackPressedLiveData = InitCheckLiveData<Void?>()
        val finishLiveData = InitCheckLiveData<Void?>()
        val refreshLiveData = InitCheckLiveData<Void?>()
        val viewStateLiveData = InitCheckLiveData<Void?>()
        val setResultLiveData = InitCheckLiveData<ActivityResultData>()
        val startActivityForResult = InitCheckLiveData<StartActivityForResultEvent>()
        val showLoadingLiveData = InitCheckLiveData<Boolean>()
        val showToastLiveData = InitCheckLiveData<String>()

    }

}
