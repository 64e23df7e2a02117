/*
 * Collects app, device, screen and config values for reports into one shared object. The first
 * getInstance call builds that object, and its init block copies values from DeviceUtil,
 * trackerConfig and screenInfo into Gson-annotated fields. Each value is read once, at first
 * access, and is not refreshed unless a field is reassigned.
 */
package com.welvedex.zytracker.data.bean

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welvedex.zytracker.screenInfo
import com.welvedex.zytracker.trackerConfig
import com.welvedex.zytracker.utils.DeviceUtil

/**
 * The constructor is private, so getInstance is the only way to get an instance. The context is a
 * plain constructor parameter, not a property, so it is used during init and not kept.
 */
class ReportBaseBean private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: ReportBaseBean? = null

        fun getInstance(context: Context): ReportBaseBean =
            instance ?: synchronized(this) {
                instance ?: ReportBaseBean(context).also {
                    // The instance is stored only after the constructor, including its init block,
                    // has finished.
                    instance = it
                }
            }
    }

    // app版本号
    @Expose
    @SerializedName("version")
    var version: String = ""

    //应用市场id, 多标识
    @Expose
    var marketId: String = ""

    // 上报客户端平台
    @Expose
    var platform: String = "Android"

    //上报客户端类型(APP/PC端/H5端)
    @Expose
    val appType: String = "APP"

    //设备品牌
    @Expose
    @SerializedName("device_brand")
    var deviceBrand: String = ""

    //设备型号
    @Expose
    @SerializedName("device_model")
    var deviceModel: String = ""

    //设备系统版本号
    @Expose
    @SerializedName("device_version")
    var deviceVersion: String = ""
    /**
     * 系统版本
     */
    @Expose
    @SerializedName("os_version")
    var osVersion: String = ""
    @Expose
    @SerializedName("os")
    var os: String = ""

    /**
     * 设备id
     */
    @Expose
    @SerializedName("device_id")
    var deviceId: String = ""

    /**
     * 设备唯一标识
     */
    @Expose
    var uuid: String = ""

    /**
     * 手持设备 mobile, PC端 pc, 手表 Watch, nuxt:web, 小程序:mini
     */
    val deviceType: String = "mobile"



    /**
     * 设备制造商
     */
    var deviceManufacturer: String = ""

    /**
     * These three properties have no initializer, so Kotlin requires the init block to assign each
     * one; removing one of those assignments fails to compile.
     */
    @Expose
    @SerializedName("is_physical_device")
    var isPhysicalDevice: Boolean

    //内核架构 abi
    @Expose
    @SerializedName("supported_abis")
    var supportedAbi: List<String>?

    //android api int
    @Expose
    @SerializedName("android_sdk_int")
    var androidSdkInt: Int

    @Expose
    @SerializedName("appId")
    var appId: String? = ""


    //sdk类型
    @Expose
    var libType: String = ""

    //sdk版本号
    @Expose
    var libVersion: String = ""

    //分辨率宽 cssWidth
    @Expose
    var width: Int = 0

    //分辨率高 cssHeight
    @Expose
    var height: Int = 0

    //分辨率比
    @Expose
    var radio: Double = 1.0

    /**
     * This block runs after every property initializer above, so its assignments replace defaults
     * such as platform "Android".
     */
    init {
        version = DeviceUtil.getAppVer(context)
        marketId = trackerConfig.marketId
        os = DeviceUtil.OS
        platform = DeviceUtil._PLATFORM
        // Both deviceVersion and osVersion, set below, take DeviceUtil.osVer, so the two JSON keys
        // carry the same value.
        deviceVersion = DeviceUtil.osVer
        // deviceManufacturer has no @Expose, so a Gson built with
        // excludeFieldsWithoutExposeAnnotation leaves it out of the JSON, as it does deviceType.
        deviceManufacturer = DeviceUtil.deviceManufacturer

        // sdk类型
        libType = "android"
        // sdk版本号
        libVersion = "2.0.0"

        //分辨率
        width = screenInfo.width.toInt()
        // toInt truncates, so a height of 2339.9 becomes 2339. screenInfo is called again for
        // each field.
        height = screenInfo.height.toInt()
        // radio is copied as a Double with no rounding, unlike width and height.
        radio = screenInfo.radio

        //设备商
        deviceBrand = DeviceUtil.deviceBand
        //系统版本
        osVersion = DeviceUtil.osVer
        //设备型号
        deviceModel = DeviceUtil.deviceModel
        //真机
        isPhysicalDevice = DeviceUtil.isPhysicalDevice(context)

        supportedAbi = DeviceUtil.supportedAbi
        androidSdkInt = DeviceUtil.SDkInt

        //设备uuid
        uuid = DeviceUtil.getZyUUID(context)
        // uuid and deviceId are the last values that read the context.
        deviceId = DeviceUtil.getDeviceId(context)
        appId = trackerConfig.appId
    }
}
