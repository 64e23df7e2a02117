/*
 * Wraps MutableLiveData so that observers registered through observe(owner, observer) get nothing
 * until a value has been set or posted, tracked by one atomic flag.
 */
package com.welvedex.doctor.uiframework.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 给 LiveData 加入初始化检查，未设置过值之前不向观察者分发
 */
class InitCheckLiveData<T> : MutableLiveData<T> {
    private val isInit = AtomicBoolean(false)

    constructor(value: T) : super(value) {
        isInit.set(true)
    }

    constructor() : super() {}

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The flag is read on each dispatch, not at registration, so an observer added before any
        // value still receives the first value set.
        super.observe(owner, Observer { value ->
            if (isInit.get()) {
                observer.onChanged(value)
            }
        })
    }

    fun postEmpty() {
        postValue(null)
    }

    override fun postValue(value: T?) {
        isInit.set(true)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(value: T?) {
        isInit.set(true)
        super.setValue(value)
    }
}
