/*
 * Parcels a page of monthly score details: a flag for whether more entries exist, and a nested
 * list of ScoreDetail records. Each record is written inline through ScoreDetail's own
 * writeToParcel and read back through its CREATOR.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class NewMyCreditListBean(
        /**
         * 当月积分明细列表是否有更多
         */
        val hasNext: Int?,
        /**
         * 当月积分明细列表
         */
        val scoreDetailList: List<ScoreDetail>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An empty list writes 1 and then size 0, and reads back as an empty list. A null list writes
     * only 0 and reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (hasNext == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hasNext)
        }
        if (scoreDetailList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // size followed by the items, without per-item markers
            parcel.writeInt(scoreDetailList.size)
            for (detail in scoreDetailList) {
                detail.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NewMyCreditListBean> {
        override fun createFromParcel(parcel: Parcel): NewMyCreditListBean {
            return NewMyCreditListBean(
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run {
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<ScoreDetail>(size)
                            // Each createFromParcel call consumes one ScoreDetail record, so the
                            // loop count must equal the size written.
                            repeat(size) { list.add(ScoreDetail.CREATOR.createFromParcel(parcel)) }
                            list
                        }
                    })
        }

        override fun newArray(size: Int): Array<NewMyCreditListBean?> {
            return arrayOfNulls(size)
        }
    }

}
