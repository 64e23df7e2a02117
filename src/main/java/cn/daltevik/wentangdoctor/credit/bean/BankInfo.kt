/*
 * Holds one bank account entry, made of nullable ids, codes and names plus a mutable selected
 * flag, and carries it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * agree on field order. Nullable numbers travel as a 0/1 presence int followed by the value, while
 * strings rely on the Parcel's own null handling.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class BankInfo constructor(
        val bankId:Long?,
        val bankName:String?,
        val bankNumber:String?,
        val bankType:Int?,
        val defaultBank:Int?,
        val doctorName:String?,
        val accountName:String?,
        var selected:Boolean = false
):Parcelable{
    /**
     * True only when bankType is exactly 10; a null bankType gives false.
     */
    fun isBankCard():Boolean{
        return bankType == 10
    }
    /**
     * True only when defaultBank is exactly 1; null gives false.
     */
    fun isDefaultBank():Boolean{
        return defaultBank == 1
    }
    /**
     * Writes in the order bankId, bankName, bankNumber, bankType, defaultBank, doctorName,
     * accountName, selected. For example, a null bankId writes a single 0, and bankId 5 writes 1
     * then 5L.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (bankId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bankId)
        }
        out.writeString(bankName)
        out.writeString(bankNumber)
        if (bankType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bankType)
        }
        if (defaultBank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(defaultBank)
        }
        out.writeString(doctorName)
        out.writeString(accountName)
        out.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankInfo> {
            override fun createFromParcel(parcel: Parcel): BankInfo {
                // Named arguments are evaluated in the listed order, which matches the write
                // order, so each presence flag is read before its value.
                return BankInfo(
                        bankId = if (parcel.readInt() == 0) null else parcel.readLong(),
                        bankName = parcel.readString(),
                        bankNumber = parcel.readString(),
                        bankType = if (parcel.readInt() == 0) null else parcel.readInt(),
                        defaultBank = if (parcel.readInt() == 0) null else parcel.readInt(),
                        doctorName = parcel.readString(),
                        accountName = parcel.readString(),
                        selected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BankInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
