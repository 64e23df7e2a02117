package com.peldebex.avchat.txavchat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

const val TX_CURRENT_ACCOUNT = "tx_account"
const val TX_CURRENT_TOKEN = "tx_token"

fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job {
    // Emits total down to 0 inclusive, five seconds apart. For example, total 3 emits 3, 2, 1, 0
    // over about 20 s. A negative total emits nothing.
    return flow {
        for (i in total downTo 0) {
            emit(i)
            delay(1000 * 5)
        }
    }.flowOn(Dispatchers.IO)
        .onStart {
            onStart?.invoke()
        }.onCompletion {
            // Also runs when the job is cancelled.
            onFinish?.invoke()
        }.onEach {
            onTick.invoke(it)
        }.launchIn(scope)
}
