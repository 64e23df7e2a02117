/*
 * Carries three non-null strings (expiry date, issue date and issuing authority) through Android
 * Parcels, written and read in one fixed order.
 */
package com.peldebex.mobile.ocr.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class BackData(
    val expirationDate: String,
    val issueDate: String,
    val issuingAuthority: String,
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel. OCRData calls this method directly with no
     * class-name header, so the strings start at the current parcel position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(expirationDate)
            writeString(issueDate)
            writeString(issuingAuthority)
        }
    }

    companion object CREATOR : Parcelable.Creator<BackData> {
        override fun createFromParcel(parcel: Parcel): BackData {
            return parcel.run {
                BackData(
                    expirationDate = readString()!!,
                    issueDate = readString()!!,
                    issuingAuthority = readString()!!,
                )
            }
        }

        override fun newArray(size: Int): Array<BackData?> {
            return arrayOfNulls(size)
        }
    }
}
