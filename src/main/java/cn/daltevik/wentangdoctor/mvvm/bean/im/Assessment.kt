/*
 * Holds one assessment record: its answer details, times, ids, status codes, guidance text,
 * options and reject reason, all nullable. writeToParcel puts the fields into a Parcel in
 * declaration order, and CREATOR.createFromParcel reads them back in exactly that order. Every
 * nullable number or list is preceded by an int flag, 0 for null and 1 for present. A list also
 * carries its size, followed by each element written by that element's own Parcelable code.
 * Strings have no flag, because Parcel.writeString and readString carry null themselves.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im

import android.os.Parcel
import android.os.Parcelable

data class Assessment(val assessDetails: List<AssessDetail>?,
                      val assessTime: Long?,
                      val assessmentId: String?,
                      val decisionStatus: Int?,
                      val healthGuide: String?,
                      val options: List<Option>?,
                      val rejectReason: String?,
                      val status: Int?,
                      val submitTime: Long?): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only a 0. A list of two details writes 1, then 2, then the two
        // details one after another.
        val mAssessDetails= assessDetails
        if(mAssessDetails == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(mAssessDetails.size)
            for(i in mAssessDetails){
                i.writeToParcel(dest, flags)
            }
        }
        // Times are written with writeLong after the flag and ids with writeInt, so the reader
        // must use readLong and readInt at the matching positions.
        val mAssessTime = assessTime
        if(mAssessTime == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(mAssessTime)
        }
        // Written without a presence flag; readString on the other side returns the null that was
        // written.
        dest.writeString(assessmentId)
        val mDecisionStatus = decisionStatus
        if(mDecisionStatus == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(mDecisionStatus)
        }
        dest.writeString(healthGuide)
        val mOptions = options
        if(mOptions == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(mOptions.size)
            for (i in mOptions){
                // Each option writes its own fields straight into the same parcel, so
                // Option.CREATOR must read back exactly what Option.writeToParcel wrote.
                i.writeToParcel(dest, flags)
            }
        }
        dest.writeString(rejectReason)
        val mStatus = status
        if(mStatus == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(mStatus)
        }
        val mSubmitTime = submitTime
        if(mSubmitTime == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(mSubmitTime)
        }
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Assessment>{
            override fun createFromParcel(source: Parcel): Assessment {
                // Each read must mirror the write sequence field for field. Any extra, missing or
                // reordered read moves every later value out of place.
                val mAssessDetails : ArrayList<AssessDetail>?
                if(source.readInt() == 0){
                    mAssessDetails = null
                }else{
                    // The size is read only when the flag was 1. An empty list writes 1 then 0 and
                    // comes back as an empty list, not null.
                    val size = source.readInt()
                    mAssessDetails = ArrayList()
                    for (i in 0 until size){
                        mAssessDetails.add(AssessDetail.CREATOR.createFromParcel(source))
                    }
                }
                val mAssessTime : Long?
                if(source.readInt() == 0){
                    mAssessTime = null
                }else{
                    mAssessTime = source.readLong()
                }
                val mAssessmentId = source.readString()
                val mDecisionStatus : Int?
                if(source.readInt() == 0){
                    mDecisionStatus = null
                }else{
                    mDecisionStatus = source.readInt()
                }
                val mHealthGuide = source.readString()
                val mOptions : ArrayList<Option>?
                if(source.readInt() == 0){
                    mOptions = null
                }else{
                    val size = source.readInt()
                    mOptions = ArrayList()
                    for(i in 0 until size){
                        mOptions.add(Option.CREATOR.createFromParcel(source))
                    }
                }
                val mRejectReason = source.readString()
                val mStatus : Int?
                if(source.readInt() == 0){
                    mStatus = null
                }else{
                    mStatus = source.readInt()
                }
                val mSubmitTime : Long?
                if(source.readInt() == 0){
                    mSubmitTime= null
                }else{
                    mSubmitTime = source.readLong()
                }
                // Arguments follow the constructor order, which matches the field order used in
                // writeToParcel.
                return Assessment(mAssessDetails, mAssessTime, mAssessmentId,
                        mDecisionStatus, mHealthGuide, mOptions,
                        mRejectReason, mStatus, mSubmitTime)
            }

            override fun newArray(size: Int): Array<Assessment?> {
                return arrayOfNulls<Assessment>(size)
            }
        }
    }
}
