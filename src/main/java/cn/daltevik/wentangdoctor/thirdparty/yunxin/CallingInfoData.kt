/*
 * Serializable wrapper whose one nullable data field holds the call's CallingInfoDataBean.
 */
package cn.daltevik.wentangdoctor.thirdparty.yunxin

import java.io.Serializable

data class CallingInfoData(
        val data: CallingInfoDataBean?
) : Serializable
