/*
 * Parcels a single score or withdrawal record. NewMyCreditListBean writes and reads it inline, so
 * its layout must stay stable or every record after it in a list is read wrongly.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class ScoreDetail(
        /**
         * 美分或者提现申请提交时间
         */
        val recordTime: String?,
        /**
         * 得分
         */
        val score: Long?,
        /**
         * 描述
         */
        val scoreDesc: String?,
        /**
         * 状态(1-获得美分、2-申请记录、3-已提现、4-提现失败（处理中）)
         */
        val status: Int?,
        /**
         * 名称
         */
        val statusName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go through writeString as they are. Score and status each get an int marker of 1
     * before the value, or a lone 0 when null; for score = 50 the sequence is 1 and then the long
     * 50.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recordTime)
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(score)
        }
        parcel.writeString(scoreDesc)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(statusName)
    }

    companion object CREATOR : Parcelable.Creator<ScoreDetail> {
        override fun createFromParcel(parcel: Parcel): ScoreDetail {
            // Reads the fields in the same order as the writes above.
            return ScoreDetail(
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else readLong() },
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ScoreDetail?> {
            return arrayOfNulls(size)
        }
    }
}
