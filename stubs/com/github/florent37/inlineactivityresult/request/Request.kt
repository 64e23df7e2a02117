// Stand-in for florent37 InlineActivityResult (not served by any registry): what to start for a result.
package com.github.florent37.inlineactivityresult.request

import android.content.Intent

open class Request(val intent: Intent)

object RequestFabric {
    @JvmStatic
    fun create(intent: Intent): Request = Request(intent)
}
