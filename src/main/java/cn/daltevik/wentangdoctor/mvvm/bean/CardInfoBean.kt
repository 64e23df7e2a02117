/*
 * Carries identity-card details, an image path, a verification code and a phone number as nullable
 * strings, and passes them between Android components as a Parcelable. writeToParcel writes the
 * twelve fields in constructor order. CREATOR.createFromParcel reads them back by position into
 * the constructor, so the two lists must stay aligned.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class CardInfoBean(
        var address: String? = null,
        var birthday: String? = null,
        var expirationDate: String? = null,
        var idNo: String? = null,
        var issueDate: String? = null,
        var issuingAuthority: String? = null,
        var name: String? = null,
        var nation: String? = null,
        var sex: String? = null,
        var imagePath: String? = null,
        var verifyCode: String? = null,
        var phone: String? = null
) : Parcelable {

    /**
     * Parcel strings carry no names. Swapping two writes here would, for example, deliver the idNo
     * value as birthday on the reading side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(address)
        writeString(birthday)
        writeString(expirationDate)
        writeString(idNo)
        writeString(issueDate)
        writeString(issuingAuthority)
        writeString(name)
        writeString(nation)
        writeString(sex)
        writeString(imagePath)
        writeString(verifyCode)
        writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<CardInfoBean> {
        override fun createFromParcel(parcel: Parcel): CardInfoBean {
            // The twelve reads fill the constructor arguments by position, address first and phone
            // last.
            return CardInfoBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CardInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
