/*
 * Carries six non-null personal-data strings through Android Parcels as a Parcelable that OCRData
 * embeds inline.
 */
package com.peldebex.mobile.ocr.ui.entity

import android.os.Parcel
import android.os.Parcelable

data class FrontData(
    val address: String,
    val birthday: String,
    val idNo: String,
    val name: String,
    val nation: String,
    val sex: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes address, birthday, idNo, name, nation and sex in that order. createFromParcel reads
     * them back in the same order, so reordering either side shifts every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(address)
            writeString(birthday)
            writeString(idNo)
            writeString(name)
            writeString(nation)
            writeString(sex)
        }
    }

    companion object CREATOR : Parcelable.Creator<FrontData> {
        override fun createFromParcel(parcel: Parcel): FrontData {
            return parcel.run {
                // Each !! throws if the parcel holds a null where a string is expected, for
                // example after an order mismatch.
                FrontData(
                    address = readString()!!,
                    birthday = readString()!!,
                    idNo = readString()!!,
                    name = readString()!!,
                    nation = readString()!!,
                    sex = readString()!!,
                )
            }
        }

        override fun newArray(size: Int): Array<FrontData?> {
            return arrayOfNulls(size)
        }
    }
}
