/*
 * Assembles an upload request body by copying device, app and screen details from a ReportBaseBean
 * at construction and attaching the list of events to send. Two fields are left for the sender:
 * utoken is lateinit and customTime starts at 0, and OperationManager sets both just before
 * serializing.
 */
package com.welvedex.zytracker.net

import com.welvedex.zytracker.base.http.RequestBean
import com.welvedex.zytracker.data.bean.ReportBaseBean
import java.util.LinkedList

class ReportBean<T>(reportBaseBean: ReportBaseBean, events: LinkedList<T>) : RequestBean() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * OperationManager assigns it on every send.
     */
    lateinit var utoken: String
    var items: LinkedList<T>?
    var deviceId: String
    var uuid: String
    var deviceModel: String
    var deviceBrand: String
    var isPhysicalDevice: Boolean
    var os: String
    var osVersion: String
    var supportedAbi: List<String>
    var androidSdkInt: Int
    var appId: String?
    var version: String?
    var libType: String
    var libVersion: String?
    var clientWidth: Int
    var clientHeight: Int
    var radio: Double
    lateinit var marketId: String
    var customTime: Long = 0
    var deviceType: String
    var deviceManufacturer: String
    var appType: String

    init {
        // Holds the caller's list itself rather than a copy, so events added to that list later
        // become part of this body.
        items = events
        deviceId = reportBaseBean.deviceId
        uuid = reportBaseBean.uuid
        deviceModel = reportBaseBean.deviceModel
        deviceBrand = reportBaseBean.deviceBrand
        isPhysicalDevice = reportBaseBean.isPhysicalDevice
        os = reportBaseBean.os
        osVersion = reportBaseBean.osVersion
        // Construction throws NullPointerException when the base bean has no ABI list.
        supportedAbi = reportBaseBean.supportedAbi!!
        androidSdkInt = reportBaseBean.androidSdkInt
        appId = reportBaseBean.appId
        version = reportBaseBean.version
        libType = reportBaseBean.libType
        libVersion = reportBaseBean.libVersion
        clientWidth = reportBaseBean.width
        clientHeight = reportBaseBean.height
        radio = reportBaseBean.radio
        marketId = reportBaseBean.marketId
        deviceType = reportBaseBean.deviceType
        deviceManufacturer = reportBaseBean.deviceManufacturer
        appType = reportBaseBean.appType

    }
}
