/*
 * Reads device identity from Build and picks the camera side. useCameraFront returns false only
 * for a rockchip rk3288 device and true for every other device.
 */
package com.peldebex.avchat.manager.utils

import android.os.Build

object AppUtils {

    val deviceBrand: String
    get()= Build.BRAND

    val deviceManufacturer: String
    get()= Build.MANUFACTURER

    val deviceModel: String
    get()= Build.MODEL

    val deviceProduct: String
    get()= Build.PRODUCT

    fun  useCameraFront(): Boolean {
        val deviceManufacturer= deviceManufacturer
        // Both comparisons are exact and case-sensitive, so "Rockchip" or "RK3288" still returns
        // true.
        if ("rockchip" == deviceManufacturer) {
            val deviceModel= deviceModel
            if ("rk3288" == deviceModel) {
                // Use back camera only.
                return false
            }
        }
        return true
    }

}
