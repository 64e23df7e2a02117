package com.peldebex.mobile.upgrade.net

import com.peldebex.mobile.upgrade.ZYUpgradeManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The built-in HTTP client of the upgrade check, used when no ZYHttpEngine is configured.
 */
object HttpManager {

    private const val TIMEOUT = 15_000

    /**
     * GET [url] with [params] as query string and the configured headers; returns the body of a 2xx reply, else
     * throws.
     */
    suspend fun get(url: String, params: Map<String, String>): String = withContext(Dispatchers.IO) {
        val query = converMap2String(params)
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            ZYUpgradeManager.config.headers?.forEach { connection.setRequestProperty(it.key, it.value) }
            val code = connection.responseCode
            if (code !in 200..299) throw IllegalStateException("HTTP $code")
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    fun converMap2String(params: Map<String, String>): String =
        params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
}
