/*
 * Holds the IM client settings gathered by Builder: a context, a websocket URL and an optional
 * user. The constructor copies the builder's values once, so changing the builder after build()
 * does not affect an existing config. The URL is not checked until createParams(), which throws
 * IMParamException if it was never set and otherwise returns a Parcelable IMConfigParams. The
 * parcel layout is the URL, then a 0 or 1 presence flag, then the user's own fields.
 */
package com.welletix.doctor.im.sdk

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.exception.IMParamException

class IMConfig private constructor(builder:Builder){
    val context:Context

    private val wsUrl:String?
    private val user:MyUser?

    init {
        this.context = builder.context
        // Snapshot taken here; the builder is not referenced afterwards except for context.
        this.wsUrl = builder.getWSUrl()
        this.user = builder.getUser()
    }

    internal fun createParams():IMConfigParams{
        // build() accepts a missing URL, so a bad config surfaces only here.
        if (wsUrl==null) throw IMParamException("WSUrl is null")

        return IMConfigParams(wsUrl,user)
    }

    class Builder(val context:Context){
        private var wsUrl:String? = null
        private var user:MyUser? = null

        fun getWSUrl():String? = wsUrl

        fun getUser():MyUser? = user

        fun setUser(user: MyUser):Builder{
            this.user = user
            return this
        }

        fun setWSUrl(wsUrl:String):Builder{
            this.wsUrl = wsUrl
            return this
        }

        fun build():IMConfig{
            return IMConfig(this)
        }
    }

    internal class IMConfigParams(val wsUrl:String,val user:MyUser?):Parcelable{
        companion object {
            @JvmField val CREATOR:Parcelable.Creator<IMConfigParams>
                    = object :Parcelable.Creator<IMConfigParams>{
                override fun createFromParcel(parcel: Parcel): IMConfigParams {
                    // Reads in the same order writeToParcel writes: the string, then the flag,
                    // then user fields only when the flag is non-zero.
                    return IMConfigParams(
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else MyUser.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<IMConfigParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(wsUrl)
            // Writing 0 with no user fields, or 1 followed by them, keeps createFromParcel
            // aligned.
            if (user==null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                user.writeToParcel(out, flags)
            }
        }
    }
}
