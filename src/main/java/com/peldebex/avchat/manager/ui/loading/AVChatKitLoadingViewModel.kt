/*
 * Sets up an outgoing call for the loading screen and exposes the outcome as observable state.
 * call first prepares each chat entry and logs in, then requests other accounts, then a chat room,
 * passing the names of entries that report a logged-in state. The first failing request is logged
 * and posted as the error. When both requests succeed, their data is posted together. login turns
 * the repository's callback login into a suspending result.
 */
package com.peldebex.avchat.manager.ui.loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.ext.toJson
import com.peldebex.avchat.manager.interfaces.AVChatLoginCallback
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.net.Errors
import com.peldebex.avchat.manager.net.HttpManager
import com.peldebex.avchat.manager.net.Results
import com.peldebex.avchat.manager.repository.AVChatRepository

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Current value of the LiveData, failing when it has none.
private inline val <reified T : Any> LiveData<T>.ofValue: T
    get() = value ?: throw NullPointerException("MutableLiveData<${T::class.java}> not contain value.")

internal class AVChatKitLoadingViewModel : ViewModel() {

    // Starting from the initial state gives ofValue a value to copy.
    private val _stateLiveData = MutableLiveData(AVChatKitLoadingState.initial())
    val stateLiveData: LiveData<AVChatKitLoadingState> = _stateLiveData

    fun call(
        receiveId: String,
        extraData: String,
        bizNo: String?,
        systemType: String?,
        scene: String?
    ) {
        viewModelScope.launch {
            // Runs before login for every entry, and is skipped when avchats is null.
            AVChatKitManager.avchats?.forEach { it.loginPrepare() }
            val loginResult: Results<Boolean> = login()
            // The call goes on whether the login succeeded or failed.
            if (loginResult is Results.Failure || loginResult is Results.Success) {
                // Null when avchats is null, and that null is then sent to both requests.
                val loginSuccessRooms = AVChatKitManager.avchats?.filter { it.loginState() }?.map { it.name() }
                val otherResult = HttpManager.getOtherAccounts(loginSuccessRooms, listOf(receiveId))
                if (otherResult is Results.Failure) {
                    LogManager.onEvent("callApiError_getOtherAccounts", desc = otherResult.error?.message.toString())
                    // Posts from the current value, with isLoading false and account and room
                    // cleared beside the error.
                    _stateLiveData.postValue(stateLiveData.ofValue.copy(false, otherResult.error, null, null))
                    return@launch
                }
                // Any other result kind ends the call here without posting a new state.
                if (otherResult !is Results.Success) return@launch
                LogManager.onEvent("callApiResult_getOtherAccounts", desc = otherResult.toJson().toString())
                val avChatResult = HttpManager.getAVChatRoom(
                    loginSuccessRooms,
                    receiveId,
                    bizNo,
                    extraData,
                    systemType,
                    scene
                )
                if (avChatResult is Results.Failure) {
                    LogManager.onEvent("callApiError_getAVChatRoom", desc = avChatResult.error?.message.toString())
                    _stateLiveData.postValue(stateLiveData.ofValue.copy(false, avChatResult.error, null, null))
                    return@launch
                }
                if (avChatResult is Results.Success) {
                    LogManager.onEvent("callApiResult_getAVChatRoom", desc = avChatResult.toJson().toString())
                    // On success the error is cleared and both fetched results are carried, while
                    // isLoading stays false.
                    _stateLiveData.postValue(stateLiveData.ofValue.copy(false, null, otherResult.data, avChatResult.data))
                }
            }
        }
    }

    private suspend fun login(): Results<Boolean> {
        // Suspends until one of the callbacks fires, so failures come back as Results.Failure and
        // are never thrown.
        return suspendCancellableCoroutine { continuation ->
            AVChatRepository.login(object : AVChatLoginCallback {
                override fun onSuccess() {
                    continuation.resume(Results.success(true))
                }

                override fun onFailed(code: Int) {
                    // The numeric failure code is kept only as the error's text.
                    continuation.resume(Results.failure<Boolean>(Errors.NetworkError("$code")))
                }

                override fun onException(exception: Throwable?) {
                    // A null exception is replaced with a default network error, so the failure
                    // always carries a Throwable.
                    continuation.resume(Results.failure(exception ?: Errors.NetworkError()))
                }
            })
        }
    }
}
