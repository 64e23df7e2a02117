/*
 * Plain holder of a face count and a nation count, each paired with its limit flag.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class OcrRecognitionInfoBean(
    val faceNumberLimit: Boolean,
    val faceOcrNumber: Int,
    val nationNumber: Int,
    val nationNumberLimit: Boolean
)
