/*
 * Wraps a response code, a list of JobTitleBean and a time value, and moves them through an
 * Android Parcel. writeToParcel writes the code, then the list length, then each title through
 * JobTitleBean.writeToParcel, and finally the time. CREATOR reads in the same order and uses the
 * length to decide how many titles to rebuild through JobTitleBean.CREATOR.
 */
package cn.daltevik.wentangdoctor.business.bean

import android.os.Parcel
import android.os.Parcelable

data class JobTitleParentBean(
        val code : Int,
        val jobTitles: List<JobTitleBean>,
        val responseDataTime: Int
) : Parcelable {
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<JobTitleParentBean> = object : Parcelable.Creator<JobTitleParentBean> {
                        override fun createFromParcel(source: Parcel): JobTitleParentBean {
                                val code = source.readInt()
                                // The count written ahead of the list says how many entries
                                // follow. With 3 titles it reads 3 and then three long/string
                                // pairs; with 0 the loop does not run.
                                val size = source.readInt()
                                val list : MutableList<JobTitleBean> = mutableListOf()
                                repeat(size) {
                                        list.add(JobTitleBean.CREATOR.createFromParcel(source))

                                }
                                // This is read only after all titles, because the time was written
                                // after the list.
                                val responseDataTime = source.readInt()
                                return JobTitleParentBean(
                                        code,
                                        list,
                                        responseDataTime
                                )
                        }
                        override fun newArray(size: Int): Array<JobTitleParentBean?> =
                                arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(code)
                out.writeInt(jobTitles.size)
                jobTitles.forEach { it.writeToParcel(out, flags) }
                out.writeInt(responseDataTime)
        }
}
