/*
 * Logs the registered audio/video chat modules in and out against a server account service. login
 * runs one coroutine at a time on the IO dispatcher: it picks the requested modules and skips
 * those already logged in. It fetches accounts for the rest, logs each one in concurrently,
 * reports each channel's status, and sends the outcome to the callback on the main thread. The
 * shared isLogining flag and job are changed under the object's lock, and clearLogining resets the
 * flag only for the coroutine that currently owns it. logout cancels any login in flight and logs
 * out every module in parallel.
 */
package com.peldebex.avchat.manager.repository

import android.util.Log
import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.interfaces.AVChatLoginCallback
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.net.Errors
import com.peldebex.avchat.manager.net.HttpManager
import com.peldebex.avchat.manager.net.Results
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object AVChatRepository {

    /**
     * Job of the most recent login coroutine; clearLogining uses it as an owner token.
     */
    private var job: Job? = null
    /**
     * Keeps logins from overlapping. It is set inside login and cleared by clearLogining or
     * logout.
     */
    private var isLogining = false
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    @Synchronized
    private fun clearLogining(owner: Job?) {
        // Identity check: a login coroutine that was cancelled earlier cannot clear the flag of a
        // newer login that replaced job.
        if (job === owner) isLogining = false
    }

    @Synchronized
    fun login(callback: AVChatLoginCallback? = null, avChatName: String? = null) {
        // While a login is running, extra calls report success at once and do not wait for the
        // running login's result.
        if (isLogining) {
            LogManager.onEvent("videoService.logining", desc = "正在登录中")
            callback?.onSuccess()
            return
        }
        isLogining = true

        job = coroutineScope.launch {
            var loginState = false
            try {
                LogManager.onEvent("videoService.readyLogin", desc = "音视频登陆前调用")
                // A null name selects every module. A name selects only the modules whose name()
                // matches, which may leave an empty array.
                val avChatArr = if (avChatName == null) {
                    AVChatKitManager.avchats
                } else {
                    AVChatKitManager.avchats?.filter { it.name() == avChatName }?.toTypedArray()
                }
                if (avChatArr.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        // No registered modules, or none matching the name, is reported as failure
                        // code 1200.
                        callback?.onFailed(1200)
                    }
                    return@launch // 在CoroutineScope中使用直接return即可，因为这等效于结束了这个协程缺省，不是退出了整个方法，故不需要任何参数。
                }
                // 判断AVChat有无登录成功过
                val needLoginedAvChats = avChatArr.filter {
                    // Only modules that have not logged in yet are sent to the server.
                    !it.loginState()
                }
                val avChatNames = needLoginedAvChats.map {
                    it.name()
                }
                // 说明都登录过了
                if (avChatNames.isEmpty()) {
                    LogManager.onEvent("videoService.login", desc = "音视频登陆成功调用")
                    clearLogining(coroutineContext[Job])
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess()
                    }
                    return@launch
                }

                // 获取接口返回的登录信息
                var result = HttpManager.getSelfAccount(avChatNames)
                when (result) {
                    is Results.Success -> {
                        val accounts = result.data?.accountDTOs
                        if (accounts.isNullOrEmpty()) {
                            loginState = false
                        } else {
                            // 转map
                            val map = avChatArr.associateBy {
                                it.name()
                            }
                            // Each account logs in inside its own async child, and awaitAll waits
                            // for all of them. An account whose channel matches no module yields a
                            // NetworkError failure.
                            val loginResults = accounts.map { accountDTO ->
                                async {
                                    val avChat = map[accountDTO.channel]
                                    avChat?.let {
                                        return@async try {
                                            val loginResult = it.login(accountDTO.accountId, accountDTO.accountToken)
                                            val channelState = when (loginResult) {
                                                is Results.Success -> ChannelState.ONLINE
                                                is Results.Failure -> {
                                                    // 登录失败的日志记录
                                                    LogManager.onEvent("videoService.loginFail", loginResult.error.toString(), desc = "音视频登录失败调用", name = it.name())
                                                    ChannelState.OFFLINE
                                                }
                                            }
                                            // After every attempt the server receives ONLINE or
                                            // OFFLINE for that channel.
                                            HttpManager.updateChannelStatus(channelState.state, it.name())
                                            loginResult
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            Results.failure(e)
                                        }
                                    }
                                    return@async Results.failure(Errors.NetworkError())
                                }
                            }.awaitAll()
                            // One success is enough. For example, with results Success and
                            // Failure, loginState ends true.
                            loginResults.forEach {
                                if (it is Results.Success) {
                                    loginState = true
                                }
                                Log.d("AVChatKitManager", "name:$it,state:$loginState")
                            }
                        }
                    }
                    is Results.Failure -> {
                        // 登录失败的日志记录
                        LogManager.onEvent("videoService.loginFail", result.error.toString(), name = "接口请求失败", desc = "音视频登录失败调用")
                        clearLogining(coroutineContext[Job])
                        // Network and login errors are wrapped in an Exception carrying their
                        // desc. Any other error is passed to onException as it is.
                        when (result.error) {
                            is Errors.NetworkError -> withContext(Dispatchers.Main) {
                                callback?.onException(Exception(((result as Results.Failure).error as Errors.NetworkError).desc))
                            }
                            is Errors.LoginError -> withContext(Dispatchers.Main) {
                                callback?.onException(Exception(((result as Results.Failure).error as Errors.LoginError).desc))
                            }
                            else -> withContext(Dispatchers.Main) {
                                callback?.onException((result as Results.Failure).error)
                            }
                        }
                        return@launch
                    }
                }
                if (loginState) {
                    LogManager.onEvent("videoService.login")
                    // The flag is cleared before the callback runs, so a login started from inside
                    // the callback is not short-circuited.
                    clearLogining(coroutineContext[Job])
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess()
                    }
                    return@launch
                }
                // 1. 如果服务器全部挂掉了，那么只需要判断当前有无登陆过即可，如果之前登录过，则可以拨打电话，没有登录过，拨打失败即可
                val state = avChatArr.filter { it.loginState() }.map { it.name() }.isNotEmpty()
                if (state) {
                    LogManager.onEvent("videoService.login")
                    clearLogining(coroutineContext[Job])
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess()
                    }
                } else {
                    clearLogining(coroutineContext[Job])
                    withContext(Dispatchers.Main) {
                        callback?.onException(Exception("login error"))
                    }
                }

            } catch (e: Exception) {
                // Any exception thrown in the flow above ends here and reaches the callback on the
                // main thread.
                LogManager.onEvent("videoService.loginFail", e.message, name = "登录方法异常", desc = "音视频登录失败调用")
                clearLogining(coroutineContext[Job])
                withContext(Dispatchers.Main) {
                    callback?.onException(e)
                }
            } finally {
                // Runs on every exit, including return@launch and cancellation, so the flag never
                // stays set for this coroutine.
                clearLogining(coroutineContext[Job])
            }
        }
    }

    /**
     * 登出所有的音视频模块。
     */
    @Synchronized
    fun logout() {
        // The flag is reset and the running login is cancelled. The cancelled coroutine's finally
        // block then calls clearLogining with its own job.
        isLogining = false
        job?.let {
            if (it.isActive)
                it.cancel()
        }
        coroutineScope.launch {
            LogManager.onEvent("videoService.logout")
            val avChats = AVChatKitManager.avchats
            // Every registered module logs out concurrently and is marked OFFLINE. A failure is
            // logged for that module only, and awaitAll just waits until all of them finish.
            avChats?.map {
                async {
                    try {
                        it.logout()
                        HttpManager.updateChannelStatus(ChannelState.OFFLINE.state, it.name())
                        Results.success(true)
                    } catch (e: Exception) {
                        LogManager.onEvent(eventId = "videoService.logoutFail", desc = e.message.toString(), name = it.name())
                        Results.failure(e)
                    }
                }
            }?.awaitAll()
        }
    }
}
