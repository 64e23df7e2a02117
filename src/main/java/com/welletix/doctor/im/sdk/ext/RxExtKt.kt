package com.welletix.doctor.im.sdk.ext

import android.os.Looper

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Runs the upstream work on the io scheduler and delivers the results on the Android main thread.
 */
fun <T : Any> Observable<T>.dispatch(): Observable<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

fun <T : Any> Single<T>.dispatch(): Single<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

fun <T : Any> Maybe<T>.dispatch(): Maybe<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

fun <T : Any> Flowable<T>.dispatch(): Flowable<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

fun Completable.dispatch(): Completable {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

/**
 * On the main thread, the work moves to io, but the caller still blocks until the result arrives.
 * Elsewhere, it runs on whatever thread the source uses. Errors are rethrown from blockingGet.
 */
fun <T : Any> Single<T>.get(): T {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        subscribeOn(RxSchedulers.io).blockingGet()
    } else {
        blockingGet()
    }
}

fun Completable.get() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        subscribeOn(RxSchedulers.io).blockingAwait()
    } else {
        blockingAwait()
    }
}

/**
 * Returns null when the Maybe completes without a value.
 */
fun <T : Any> Maybe<T>.get(): T? {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        subscribeOn(RxSchedulers.io).blockingGet()
    } else {
        blockingGet()
    }
}
