/*
 * Names the three RxJava schedulers the SDK uses. Each getter returns the library's shared
 * scheduler instance, and work on database runs one task at a time in submission order.
 */
package com.welletix.doctor.im.sdk.ext

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {
    val database: Scheduler
        get() = Schedulers.single()
    val ui: Scheduler
        get() = AndroidSchedulers.mainThread()
    val io: Scheduler
        get() = Schedulers.io()
}
