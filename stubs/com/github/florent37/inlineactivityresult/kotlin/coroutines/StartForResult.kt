// Stand-in for florent37 InlineActivityResult (not served by any registry): starts an activity for its result from
// a coroutine through a headless fragment; returns the result when RESULT_OK, else throws.
package com.github.florent37.inlineactivityresult.kotlin.coroutines

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.florent37.inlineactivityresult.request.Request
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class Result(val requestCode: Int, val resultCode: Int, val data: Intent?)

class InlineActivityResultException(val result: Result) : Exception("resultCode=" + result.resultCode)

suspend fun FragmentActivity.startForResult(request: Request): Result =
    suspendCancellableCoroutine { cont ->
        val fragment = ResultFragment()
        fragment.intent = request.intent
        fragment.onResult = { r ->
            if (r.resultCode == Activity.RESULT_OK) cont.resume(r) else cont.resumeWithException(InlineActivityResultException(r))
        }
        supportFragmentManager.beginTransaction().add(fragment, "InlineActivityResultFragment").commitNowAllowingStateLoss()
    }

suspend fun FragmentActivity.startForResult(intent: Intent): Result = startForResult(Request(intent))

internal class ResultFragment : Fragment() {
    var intent: Intent? = null
    var onResult: ((Result) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        intent?.let { startActivityForResult(it, REQUEST_CODE) }
    }

    @Deprecated("framework callback")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        onResult?.invoke(Result(requestCode, resultCode, data))
        onResult = null
    }

    companion object {
        const val REQUEST_CODE = 24000
    }
}
