/*
 * Reports whether a click comes too soon after the last accepted one, so callers can ignore it.
 */
package com.peldebex.mobile.ocr.ui.util

class MultiClickUtil (private val clickInterval:Long=defaultClickInterval){
    companion object {
        private const val defaultClickInterval: Long = 500
    }

    private var lastClickTimeMills: Long = 0

    fun handle(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // With 500 ms, calls at 1000 and 1300 return false then true; a rejected call leaves the
        // last click time unchanged.
        return if (currentTimeMillis - lastClickTimeMills < clickInterval) {
            true
        } else {
            lastClickTimeMills = currentTimeMillis
            false
        }
    }
}
