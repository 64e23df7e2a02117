/*
 * Parcels a nullable Boolean as a presence int, followed by a value int only when the value is
 * present.
 */
package com.peldebex.mobile.ocr.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class FaceVerifyResult(var result: Boolean?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Presence flag first, then the value itself
            writeInt(result?.let {
                writeInt(1)
                if (it) 1 else 0
                } ?: 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FaceVerifyResult> {
        override fun createFromParcel(parcel: Parcel): FaceVerifyResult {
            return parcel.run {
                // Reads the presence flag, and reads the second int only when that flag is
                // nonzero.
                FaceVerifyResult(if (readInt() != 0) {
                    if (readInt() != 0) true else false
                } else null)
            }
        }

        override fun newArray(size: Int): Array<FaceVerifyResult?> {
            return arrayOfNulls(size)
        }
    }
}
