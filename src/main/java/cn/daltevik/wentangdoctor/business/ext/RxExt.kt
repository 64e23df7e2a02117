/*
 * Threading helpers for RxJava 2 streams: applyMainThread does upstream work on the IO pool and
 * delivers results on the Android main thread, and applyIO keeps both on IO. get blocks until a
 * result arrives; on the main thread it subscribes on IO, so the caller still waits but the work
 * runs on another thread.
 */
package cn.daltevik.wentangdoctor.business.ext

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun <T> Single<T>.applyMainThread(): Single<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

//阻塞等待结果；在主线程调用时在IO线程订阅。
fun <T> Single<T>.get(): T {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        subscribeOn(RxSchedulers.io).blockingGet()
    } else {
        blockingGet()
    }
}

fun Completable.applyMainThread(): Completable {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

fun Completable.get() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        subscribeOn(RxSchedulers.io).blockingAwait()
    } else {
        blockingAwait()
    }
}

fun <T> Maybe<T>.applyMainThread(): Maybe<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

fun <T> Maybe<T>.get(): T {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        subscribeOn(RxSchedulers.io).blockingGet()
    } else {
        blockingGet()
    }
}

fun <T> Flowable<T>.applyMainThread(): Flowable<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
}

/**
 * Subscription and observation both stay on the IO pool, so downstream callbacks also run off the
 * main thread.
 */
fun <T> Observable<T>.applyIO(): Observable<T> {
    return subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.io)
}

fun <T> Observable<T>.applyMainThread(): Observable<T> =
    subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.ui)
