/*
 * Holds a job title with a numeric id and a name. writeToParcel writes the id as a long and then
 * the name as a string, and CREATOR reads them back in that order. JobTitleParentBean reuses both
 * sides to put a list of titles into its own parcel.
 */
package cn.daltevik.wentangdoctor.business.bean

import android.os.Parcel
import android.os.Parcelable

data class JobTitleBean(
        val id : Long,
        val name: String
) : Parcelable {
        /**
         * toString returns only the name, so anything that renders the object through toString
         * shows just the title text.
         */
        override fun toString(): String {
                return name
        }

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<JobTitleBean> = object : Parcelable.Creator<JobTitleBean> {
                        override fun createFromParcel(source: Parcel): JobTitleBean = JobTitleBean(
                                source.readLong(),
                                source.readString()
                        )
                        override fun newArray(size: Int): Array<JobTitleBean?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                        writeLong(id)
                        writeString(name)
                }
        }
}
