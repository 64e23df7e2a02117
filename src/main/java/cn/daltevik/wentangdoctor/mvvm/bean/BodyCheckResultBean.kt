/*
 * Holds one set of body-check readings as nullable strings and passes them between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the six fields in
 * the same order, because a Parcel is read back by position and stores no field names. equalsWith
 * compares every reading case-sensitively, and newClone returns a separate instance holding the
 * same values.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class BodyCheckResultBean(var height: String? = null,
                          var weight: String? = null,
                          var bodyTemperature: String? = null,
                          var heartRate: String? = null,
                          var sbp: String? = null,
                          var dbp: String? = null) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. Adding or reordering a
     * field needs the same change on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(height)
        writeString(weight)
        writeString(bodyTemperature)
        writeString(heartRate)
        writeString(sbp)
        writeString(dbp)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<BodyCheckResultBean> {
        override fun createFromParcel(parcel: Parcel): BodyCheckResultBean {
            return BodyCheckResultBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BodyCheckResultBean?> {
            return arrayOfNulls(size)
        }
    }

    fun equalsWith(bean: BodyCheckResultBean): Boolean {
        // This is true only when all six fields match. String?.equals with ignoreCase false treats
        // two nulls as equal and a null against a non-null as different, so "70" vs null gives
        // false.
        return !(!this.height.equals(bean.height, false)
                || !this.weight.equals(bean.weight, false)
                || !this.bodyTemperature.equals(bean.bodyTemperature, false)
                || !this.heartRate.equals(bean.heartRate, false)
                || !this.sbp.equals(bean.sbp, false)
                || !this.dbp.equals(bean.dbp, false))
    }

    /**
     * The two instances share their String references. Strings cannot change, so reassigning a var
     * on either instance leaves the other untouched.
     */
    fun newClone() : BodyCheckResultBean{
        return BodyCheckResultBean(
                height = this.height,
                weight = this.weight,
                bodyTemperature = this.bodyTemperature,
                heartRate = this.heartRate,
                sbp = this.sbp,
                dbp = this.dbp
        )
    }
}
