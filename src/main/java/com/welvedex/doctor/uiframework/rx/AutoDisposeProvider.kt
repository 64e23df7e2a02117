/*
 * Gives AutoDispose a lifecycle scope whose current state is held in a BehaviorSubject and moves
 * on only through changeLifecycleState. lifecycle() exposes that subject as a stream,
 * peekLifecycle reads its latest value, and correspondingEvents supplies the mapping from a state
 * to the state that ends a scope.
 */
package com.welvedex.doctor.uiframework.rx

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider

import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * 基于 BehaviorSubject 保存生命周期状态的 LifecycleScopeProvider，状态由 changeLifecycleState 手动推进
 */
class AutoDisposeProvider<T : Comparable<T>> : LifecycleScopeProvider<T> {
    private val lifecycleSubject: BehaviorSubject<T>

    private val eventsFunction: CorrespondingEventsFunction<T>

    constructor(eventsFunction: CorrespondingEventsFunction<T>) {
        // With no initial value, peekLifecycle returns null until the first changeLifecycleState
        // call.
        lifecycleSubject = BehaviorSubject.create()
        this.eventsFunction = eventsFunction
    }

    constructor(initValue: T, eventsFunction: CorrespondingEventsFunction<T>) {
        lifecycleSubject = BehaviorSubject.createDefault(initValue)
        this.eventsFunction = eventsFunction
    }

    fun changeLifecycleState(state: T) {
        lifecycleSubject.onNext(state)
    }

    override fun lifecycle(): Observable<T> {
        // hide() keeps callers from casting the stream back to the subject and pushing states into
        // it.
        return lifecycleSubject.hide()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<T> {
        return eventsFunction
    }

    override fun peekLifecycle(): T? {
        return lifecycleSubject.value
    }

    override fun requestScope(): CompletableSource {
        return super.requestScope()
    }
}
