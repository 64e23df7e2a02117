/*
 * Holds three thread pools, for local, report and network work, behind a lazily created
 * process-wide singleton. Callers submit a Runnable through an execute method and get a Future
 * back. The delayed variants wrap the task in DelayRunnable, so the wait takes place on a pool
 * thread. InstanceFactory names each pool's threads from a prefix plus a counter.
 */
package com.welvedex.zytracker

import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 上报任务维护线程池管理
 */
class ThreadManager {
    /**
     * One thread and an unbounded queue run local tasks strictly in submit order, so a delayed
     * local task holds up every later local task while it sleeps.
     */
    private var mLocalExecutor: ThreadPoolExecutor? =
        ThreadPoolExecutor( //核心线程数为1，不可扩展
            1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
            InstanceFactory("thread-local")
        )
    /**
     * ThreadPoolExecutor creates threads beyond the core size only when the queue refuses a task.
     * This LinkedBlockingQueue has no bound, so extra tasks wait behind the single core thread
     * instead of starting a second one.
     */
    private var mReportExecutor: ThreadPoolExecutor? =
        ThreadPoolExecutor( //核心线程数为1，最大为2，一定时间内空闲则销毁(但不能小于核心线程数)
            1, 2, 30, TimeUnit.SECONDS, LinkedBlockingQueue(),
            InstanceFactory("thread-report")
        )
    /**
     * The same queue rule applies here: two network tasks run at once and the rest wait.
     */
    private var mNetworkExecutor: ThreadPoolExecutor? =
        ThreadPoolExecutor( //核心线程数为2，最大为5，一定时间内空闲则销毁(但不能小于核心线程数)
            2, 5, 30, TimeUnit.SECONDS, LinkedBlockingQueue(),
            InstanceFactory("thread-network")
        )

    inner class InstanceFactory internal constructor(//线程池里的线程名
        private val threadName: String
    ) : ThreadFactory {
        private val mCount =
            AtomicInteger(1) //线程序号，原子性增加1

        override fun newThread(runnable: Runnable): Thread {
            val thread = Thread(runnable)
            // The counter starts at 1, so threads get names such as thread-network1 and
            // thread-network2.
            thread.setName(threadName + mCount.getAndIncrement())
            return thread
        }
    }

    inner class DelayRunnable(
        //用于实现延迟，并运行任务
        private val delayTask: Runnable?,
        private val delayTime: Long
    ) :
        Runnable {
        override fun run() {
            // A negative delay skips the wait. An interrupted sleep is caught and the task then
            // runs at once, so an interrupt shortens the delay rather than cancelling the task.
            if (delayTime >= 0) {
                try {
                    Thread.sleep(delayTime)
                } catch (e: InterruptedException) {
                }
            }
            delayTask?.run()
        }
    }

    private val locExecutor: Executor?
        /**
         * 获取一个本地线程池
         */
        get() = mLocalExecutor

    private val netExecutor: Executor?
        /**
         * 获取网络连接线程池
         */
        get() = mNetworkExecutor

    private fun runLocalTask(runnable: Runnable): Future<*> {
        // The !! throws once close() has set the pool to null.
        return mLocalExecutor!!.submit(runnable)
    }

    private fun runNetworkTask(runnable: Runnable): Future<*> {
        return mNetworkExecutor!!.submit(runnable)
    }

    private fun runReportTask(runnable: Runnable): Future<*> {
        return mReportExecutor!!.submit(runnable)
    }

    fun executeLocalTask(task: Runnable): Future<*> {
        return runLocalTask(task)
    }

    fun executeNetworkTask(task: Runnable): Future<*> {
        return runNetworkTask(task)
    }

    fun executeReportTask(task: Runnable): Future<*> {
        return runReportTask(task)
    }

    private fun runLocalTask(runnable: Runnable, delayMills: Long): Future<*> {
        return mLocalExecutor!!.submit(DelayRunnable(runnable, delayMills))
    }

    private fun runNetworkTask(runnable: Runnable, delayMills: Long): Future<*> {
        return mNetworkExecutor!!.submit(DelayRunnable(runnable, delayMills))
    }

    fun executeLocalTask(task: Runnable, delayMills: Long): Future<*> {
        return runLocalTask(task, delayMills)
    }

    fun executeNetworkTask(task: Runnable, delayMills: Long): Future<*> {
        return runNetworkTask(task, delayMills)
    }

    fun getLocalExecutor(): ThreadPoolExecutor {
        return mLocalExecutor!!
    }

    /**
     * 释放全部线程池，在应用退出的时候调用
     */
    private fun close() {
        if (mLocalExecutor != null) {
            mLocalExecutor!!.shutdown()
            mLocalExecutor = null
        }

        if (mNetworkExecutor != null) {
            mNetworkExecutor!!.shutdown()
            mNetworkExecutor = null
        }

        if (mReportExecutor != null) {
            mReportExecutor!!.shutdown()
            mReportExecutor = null
        }
    }

    companion object {
        @Volatile
        private var instance: ThreadManager? =
            null

        /**
         * 获取管理类实例
         */
        fun getInstance(): ThreadManager =
            instance ?: synchronized(this) {
                // The second check inside the lock, together with @Volatile, stops two racing
                // callers from each creating a ThreadManager.
                instance ?: ThreadManager().also { instance = it }
            }
    }
}
