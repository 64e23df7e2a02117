/*
 * Holds a doctor's authentication and prescribing-authorization details, such as photo URLs,
 * agreement and status codes, CA and certificate flags and nested photo and ID-card beans, and
 * makes them Parcelable so Android components can pass them around. writeToParcel writes every
 * constructor field in declaration order, and CREATOR.createFromParcel reads them back
 * positionally as the constructor's arguments. The two sides must stay in exact lockstep, because
 * the parcel carries no field names. Adding, removing or reordering one entry on only one side
 * shifts every later read onto the wrong bytes. Nested AuthPhotoBean and CardInfoBean values are
 * written inline through their own writeToParcel and read with their own CREATOR.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

//"prescribeFailReason": "", // 处方权审核失败原因
//"signUrl": "", // 处方签名
//"recordAgreement": 1, // 电子病历协议(1:已同意)
//"haiNanRecordAgreement": 1, // (海南)电子病历协议(1:已同意)
//"chengDuRecordAgreement": 1, // (成都)电子病历与处方共享协议(1:已同意)
//"tianJinRecordAgreement": 1, // (天津)电子病历与处方共享协议(1:已同意)
//"canPrescribe": 1, //医生处方权：0无处方权， 1有处方权
//"idCardFacePhoto": "", // 身份证照片面
//"idCardNationalPhoto": "", // 身份证照片国徽
//"headPhoto": "", //医生大头照
//"authFailReason": "", //认证失败原因, 可能为null
//"professionPhoto": [], //执业证照片 可能为null
//"jobTitlePhoto": [], //职称证照片
data class AuthInfoBean(
    var authFailReason: String? = null,
    var canPrescribe: Int? = null,
    var haiNanRecordAgreement: Int? = null,
    var chengDuRecordAgreement: Int? = null,
    var headPhoto: String? = null,
    var idCardFacePhoto: String? = null,
    var idCardNationalPhoto: String? = null,
    var jobTitlePhoto: List<String>? = null,
    var practicePhoto: List<String>? = null,
    var professionPhoto: List<String>? = null,
    var prescribeFailReason: String? = null,
    var recordAgreement: Int? = null,
    var status: Int? = null,
    var outsideDoctor: Boolean = false,
    var tianJinRecordAgreement: Int? = null,
    var headPhotoBean: AuthPhotoBean? = null,
    var idCardFacePhotoBean: AuthPhotoBean? = null,
    var idCardNationalPhotoBean: AuthPhotoBean? = null,
    var identityCardInfo: CardInfoBean? = null,
    var signUrl: String? = null,
    var showWorkCard: Boolean? = false,
    var workCardUrl: String? = null,
    var caAuth: Int? = null,
    var caAgreement: Int? = null,
    var identityAuth: Int? = null,
    var silentProtocolUrl: String? = null,
    var showSupplementButton: Boolean? = false,
    var jobTitleCertStatus: Boolean? = false,
    var signDigitalCertificate: Int? = null,
    ) : Parcelable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Plain strings need no presence flag, because Parcel.writeString accepts null and
        // readString returns it unchanged.
        parcel.writeString(authFailReason)
        // Worked example: canPrescribe = 1 writes the ints 1, 1, while null writes a single 0, so
        // the reader reads one int for null and two for a value.
        canPrescribe?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        haiNanRecordAgreement?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        chengDuRecordAgreement?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        parcel.writeString(headPhoto)
        parcel.writeString(idCardFacePhoto)
        parcel.writeString(idCardNationalPhoto)
        // String lists also go without a flag, and createStringArrayList on the read side rebuilds
        // them in the same position.
        parcel.writeStringList(jobTitlePhoto)
        parcel.writeStringList(practicePhoto)
        parcel.writeStringList(professionPhoto)
        parcel.writeString(prescribeFailReason)
        recordAgreement?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        status?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        // outsideDoctor is non-nullable, so it takes exactly one int with no presence flag, and
        // the reader turns it back with readInt() != 0.
        parcel.writeInt(if(outsideDoctor) 1 else 0)
        tianJinRecordAgreement?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        // Inside run the bean is the innermost receiver, so this call is the nested
        // AuthPhotoBean's own writeToParcel, not a recursive call on this object; its bytes follow
        // the flag directly.
        headPhotoBean?.run { parcel.writeInt(1);writeToParcel(parcel, flags) }?:parcel.writeInt(0)
        idCardFacePhotoBean?.run { parcel.writeInt(1);writeToParcel(parcel, flags) }?:parcel.writeInt(0)
        idCardNationalPhotoBean?.run { parcel.writeInt(1);writeToParcel(parcel, flags) }?:parcel.writeInt(0)
        // identityCardInfo is written by CardInfoBean's own writeToParcel, so the reader must use
        // CardInfoBean.CREATOR in this same slot.
        identityCardInfo?.run { parcel.writeInt(1);writeToParcel(parcel, flags) }?:parcel.writeInt(0)
        parcel.writeString(signUrl)
        // A nullable Boolean takes up to two ints: the flag, then 1 for true or 0 for false. true
        // writes 1, 1, false writes 1, 0, and null writes 0.
        showWorkCard?.run { parcel.writeInt(1);parcel.writeInt(if(this) 1 else 0) }?:parcel.writeInt(0)
        parcel.writeString(workCardUrl)
        caAuth?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        caAgreement?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        identityAuth?.run { parcel.writeInt(1);parcel.writeInt(this) }?:parcel.writeInt(0)
        parcel.writeString(silentProtocolUrl)
        showSupplementButton?.run { parcel.writeInt(1);parcel.writeInt(if(this) 1 else 0) }?:parcel.writeInt(0)
        jobTitleCertStatus?.run { parcel.writeInt(1);parcel.writeInt(if(this) 1 else 0) }?:parcel.writeInt(0)
        // This is the final field written; it pairs with the constructor's last argument on the
        // read side, so any new field goes after it on both sides.
        signDigitalCertificate?.run { parcel.writeInt(1); parcel.writeInt(this) }?:parcel.writeInt(0)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthInfoBean> {
        override fun createFromParcel(parcel: Parcel): AuthInfoBean {
            // Each argument reads from the parcel in turn, and arguments are evaluated left to
            // right, so this list has to mirror writeToParcel one entry at a time, with each flag
            // read before its value.
            return AuthInfoBean(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else AuthPhotoBean.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else AuthPhotoBean.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else AuthPhotoBean.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else CardInfoBean.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() })
        }

        /**
         * The Parcelable machinery calls this to size typed arrays, and the slots stay null until
         * it fills them.
         */
        override fun newArray(size: Int): Array<AuthInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
