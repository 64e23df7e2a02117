/*
 * Names the app's RxJava schedulers; each getter fetches the library scheduler on every access
 * instead of storing it.
 */
package cn.daltevik.wentangdoctor.business.ext

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {
    val io: Scheduler
        get() = Schedulers.io()

    val computation: Scheduler
        get() = Schedulers.computation()

    val ui: Scheduler
        get() = AndroidSchedulers.mainThread()

    /**
     * single() runs queued tasks one at a time, in order.
     */
    val database: Scheduler
        get() = Schedulers.single()
}
