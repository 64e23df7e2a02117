/*
 * Carries the results of a prescription pre-check through an Android Parcel; writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, or every field after a
 * mismatch is read wrongly.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean

import android.os.Parcel
import android.os.Parcelable

data class PrescriptionPreCheckResult(
  val doseCheckResult: String?,
  val hasIdCard: Boolean?,
  val riskControlResult: String?,
  val idCardCheckResult: String?,
  val itemId: Long?,
  val drugBuyLimitResult: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(doseCheckResult)
        // A nullable Boolean is written as a presence flag and then a value: null writes only 0,
        // true writes 1 then 1, and false writes 1 then 0. createFromParcel reads the flag first.
        if (hasIdCard == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (hasIdCard) 1 else 0)
        }
        out.writeString(riskControlResult)
        out.writeString(idCardCheckResult)
        // The nullable Long uses the same flag scheme: a null itemId writes only 0, and otherwise
        // 1 is followed by the long.
        if (itemId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(itemId)
        }
        out.writeString(drugBuyLimitResult)
    }

    companion object CREATOR : Parcelable.Creator<PrescriptionPreCheckResult> {
        override fun createFromParcel(parcel: Parcel): PrescriptionPreCheckResult {
            return PrescriptionPreCheckResult(
              doseCheckResult = parcel.readString(),
              hasIdCard = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
              riskControlResult = parcel.readString(),
              idCardCheckResult = parcel.readString(),
              itemId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
              drugBuyLimitResult = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PrescriptionPreCheckResult?> {
            return arrayOfNulls(size)
        }
    }
}
