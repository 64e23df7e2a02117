/*
 * Wraps a code, a message and an OCRData so they can be passed through a Parcel.
 */
package com.peldebex.mobile.ocr.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class OcrResult(
    val code: String,
    val message: String,
    val data: OCRData,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(code)
            writeString(message)
            // OCRData is written inline with no presence flag because data is non-null.
            // createFromParcel reads it back right after the two strings.
            data.writeToParcel(this,0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OcrResult> {
        override fun createFromParcel(parcel: Parcel): OcrResult {
            return parcel.run {
                // code and message must be non-null in the parcel, or !! throws.
                OcrResult(
                    code = readString()!!,
                    message = readString()!!,
                    data = OCRData.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<OcrResult?> {
            return arrayOfNulls(size)
        }
    }
}
