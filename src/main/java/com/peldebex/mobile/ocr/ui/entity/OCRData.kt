/*
 * Combines optional front and back data with three optional image strings and serializes them to a
 * Parcel, putting a presence int before each nested object.
 */
package com.peldebex.mobile.ocr.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class OCRData(
    val backData: BackData?,
    val frontData: FrontData?,
    val imageKey: String?,
    val imagePath: String?,
    val imageStatus: String?,
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Nested parcelables are preceded by a presence flag
            backData?.let {
                writeInt(1)
                it.writeToParcel(this,0)
            }?:writeInt(0)
            frontData?.let {
                writeInt(1)
                it.writeToParcel(this,0)
            }?:writeInt(0)
            writeString(imageKey)
            writeString(imagePath)
            writeString(imageStatus)
        }
    }

    companion object CREATOR : Parcelable.Creator<OCRData> {
        override fun createFromParcel(parcel: Parcel): OCRData {
            return parcel.run {
                // Reads the flags in the order they were written. A nonzero flag passes the parcel
                // to the nested creator, which reads exactly that object's strings.
                OCRData(
                    backData = if (readInt()!=0) BackData.createFromParcel(this) else null,
                    frontData = if (readInt()!=0) FrontData.createFromParcel(this) else null,
                    imageKey = readString(),
                    imagePath = readString(),
                    imageStatus = readString(),
                )
            }
        }

        override fun newArray(size: Int): Array<OCRData?> {
            return arrayOfNulls(size)
        }
    }

}
