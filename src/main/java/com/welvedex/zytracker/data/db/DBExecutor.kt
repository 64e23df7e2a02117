/*
 * Runs an RxJava Flowable or Completable once and routes its value, completion or error to
 * optional callbacks. Each executeOperation overload puts a fresh CompositeDisposable into the
 * shared mDisposable field and subscribes into it. The private handler factories dispose that
 * container once the stream has delivered. Most overloads subscribe on an IO scheduler and observe
 * on the Android main thread. Errors reach callbacks as DBException code -2 and a null value as
 * code -1.
 */
package com.welvedex.zytracker.data.db

import com.welvedex.zytracker.base.exception.DBException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DBExecutor<T> {

    /**
     * No callback is attached, so the value and any error are consumed and dropped.
     */
    fun executeOperation(dbFlowable: Flowable<T>) {
        // Replacing the field leaves only the latest operation's container reachable here; every
        // handler disposes whatever the field holds when it runs.
        mDisposable = CompositeDisposable()
        mDisposable!!.add(
            dbFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this.getResultSubscriber(null),
                    this.getErrorSubscriber(null),
                    object : Action {
                        override fun run() {
                            mDisposable!!.dispose()
                        }
                    }
                )
        )
    }

    /**
     * No subscribeOn or observeOn here, so the callback runs on whichever thread the Flowable
     * emits on. The callback is also passed as the error callback, so DBCallback must be a
     * FailedCallback.
     */
    fun executeOperation(dbFlowable: Flowable<T>, callback: DBCallback<T>) {
        mDisposable = CompositeDisposable()
        mDisposable!!.add(
            dbFlowable
                .subscribe(
                    this.getResultSubscriber(callback),
                    this.getErrorSubscriber(callback),
                    object : Action {
                        override fun run() {
                            mDisposable!!.dispose()
                        }
                    }
                )
        )
    }


    fun executeOperation(complete: Completable, scheduler: Scheduler = Schedulers.io()) {
        mDisposable = CompositeDisposable()
        mDisposable!!.add(
            complete.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.getCompleteAction(null), this.getErrorSubscriber(null))
        )
    }


    /**
     * To keep the default IO scheduler and still reach this overload, pass callback by name; a
     * positional (complete, callback) call resolves to the two-argument overload below.
     */
    fun executeOperation(complete: Completable, scheduler: Scheduler = Schedulers.io(), callback: CompleteCallback) {
        mDisposable = CompositeDisposable()
        mDisposable!!.add(
           complete.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {

                }
                .subscribe(this.getCompleteAction(callback), this.getErrorSubscriber(callback))
        )
    }

    fun executeOperation(complete: Completable, callback: CompleteCallback) {
        mDisposable = CompositeDisposable()
        mDisposable!!.add(
            complete.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.getCompleteAction(callback), this.getErrorSubscriber(callback))
        )
    }

    /**
     * Only the first emitted value is delivered, because the handler disposes the container after
     * it, which cancels the subscription.
     */
    private fun getResultSubscriber(callback: DBCallback<T>?): Consumer<T> {
        return object : Consumer<T> {
            @Throws(Exception::class)
            override fun accept(o: T) {
                if (o != null) {
                    callback?.onSuccess(o)
                } else {
                    // A null item goes to onFailed with code -1 instead of onSuccess.
                    callback?.onFailed(DBException(-1, "date is null"))
                }
                mDisposable!!.dispose()
            }
        }
    }

    private fun getCompleteAction(callback: CompleteCallback?): Action {
        return object : Action {
            @Throws(Exception::class)
            override fun run() {
                callback?.onComplete()
                mDisposable!!.dispose()
            }
        }
    }

    private fun getErrorSubscriber(callback: FailedCallback?): Consumer<Throwable> {
        return object : Consumer<Throwable> {
            @Throws(Exception::class)
            override fun accept(t: Throwable) {
                // The original Throwable is wrapped with code -2; with a null callback the error
                // stops here.
                callback?.onFailed(DBException(-2, t))
                mDisposable!!.dispose()
            }
        }
    }

    /**
     * Null until the first executeOperation call, so the handlers' !! relies on running only after
     * one.
     */
    var mDisposable: CompositeDisposable? = null
}
