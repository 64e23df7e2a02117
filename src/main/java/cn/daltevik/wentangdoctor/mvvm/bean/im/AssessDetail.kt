/*
 * Carries one answer and its question as nullable strings, and can be passed through an Android
 * Parcel by writing and reading both strings in a fixed order.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

data class AssessDetail(val answer: String?, val question: String?): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.answer)
        dest.writeString(this.question)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<AssessDetail> {
            override fun createFromParcel(source: Parcel): AssessDetail {
                // Reads answer first and then question, in the same order writeToParcel wrote
                // them, so swapping these reads would swap the two fields.
                return AssessDetail(source.readString(), source.readString())
            }
            override fun newArray(size: Int): Array<AssessDetail?> {
                return arrayOfNulls<AssessDetail>(size)
            }
        }
    }
}
