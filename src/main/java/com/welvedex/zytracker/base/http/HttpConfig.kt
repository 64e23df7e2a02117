/*
 * Chooses the API root address by the global isDebug flag: the test host when it is true, the
 * production host otherwise.
 */
package com.welvedex.zytracker.base.http

import com.welvedex.zytracker.isDebug

class HttpConfig {

    companion object {

        private const val ROOT_URL_TEST = "https://qa.tracker-api.example"
        private const val ROOT_URL = "https://tracker-api.example"

        fun getRootUrl(): String {
            return if (isDebug) {
                ROOT_URL_TEST
            } else {
                ROOT_URL
            }
        }
    }


}
