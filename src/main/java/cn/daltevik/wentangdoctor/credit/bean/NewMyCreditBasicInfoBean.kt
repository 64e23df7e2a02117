/*
 * Carries a credit summary for one account across Android process or component boundaries by
 * flattening it into a Parcel and rebuilding it. writeToParcel and CREATOR.createFromParcel work
 * as a pair: the reader must consume values in exactly the order and shape the writer produced,
 * which here is constructor order. Each nullable number is preceded by an int presence marker,
 * while the two strings rely on Parcel's own null handling.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class NewMyCreditBasicInfoBean(
        /**
         * 当月总得分
         */
        val currentMonthScore: Long?,
        /**
         * 积分有效期止
         */
        val endDate: Long?,
        /**
         * 是否隐藏账户(1-是、0-否)
         */
        val isHideAccount: Int?,
        /**
         * 是否隐藏提现按钮(1-是、0-否)
         */
        val isHideExtract: Int?,
        /**
         * 积分计算规则
         */
        val scoreRule: String?,
        /**
         * 积分明细是否有下一页(1-是、0-否)
         */
        val hasNext: Int?,
        /**
         * 最近积分当月开始时间
         */
        val startDate: Long?,
        /**
         * 最近积分当月结束时间
         */
        val currentMonth: Long?,
        /**
         * 业务对接人手机号码
         */
        val salesPhone: String?
) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: currentMonthScore = 120 writes the int 1 and then the long 120. A null writes only
     * the int 0, so a null field takes one slot instead of two.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (currentMonthScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(currentMonthScore)
        }
        if (endDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endDate)
        }
        if (isHideAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isHideAccount)
        }
        if (isHideExtract == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isHideExtract)
        }
        // writeString can carry null directly, so no marker precedes it.
        parcel.writeString(scoreRule)
        if (hasNext == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hasNext)
        }
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }
        if (currentMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(currentMonth)
        }
        parcel.writeString(salesPhone)
    }

    companion object CREATOR : Parcelable.Creator<NewMyCreditBasicInfoBean> {
        /**
         * Each run block reads the marker and reads the value only when the marker is nonzero.
         * Reordering these arguments or the writes above would shift every later read onto the
         * wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): NewMyCreditBasicInfoBean {
            return NewMyCreditBasicInfoBean(
                    parcel.run { if (readInt() == 0) null else readLong() },
                    parcel.run { if (readInt() == 0) null else readLong() },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run { if (readInt() == 0) null else readLong() },
                    parcel.run { if (readInt() == 0) null else readLong() },
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<NewMyCreditBasicInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
