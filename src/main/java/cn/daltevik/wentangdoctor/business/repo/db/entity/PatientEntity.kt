/*
 * Room row for a patient that can also be passed through a Parcel and can give an index letter
 * from the pinyin of its name. writeToParcel writes the eight constructor fields, and
 * createFromParcel reads them back in the same order. The cached pinyin is not carried over and is
 * recomputed on first use.
 */
package cn.daltevik.wentangdoctor.business.repo.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.daltevik.wentangdoctor.business.repo.db.DBConfig
import com.github.promeg.pinyinhelper.Pinyin

@Entity(tableName = DBConfig.TABLE_PATIENT)
data class PatientEntity(
    @PrimaryKey
    var id: Long = 0,
    var age: String = "",
    var avatar: String = "",
    var diseaseName: String = "",
    var modifyType: Int = 0,
    var name: String = "",
    var patientId: Long = 0,
    var sex: Int = 0
) : Parcelable {

    /**
     * Not a constructor property, so equals, copy and parcelling leave it out; it reflects the
     * name at the first getLetter call.
     */
    private var namePinYin: String? = null
    fun getLetter(): String {
        if (namePinYin == null) {
            namePinYin = Pinyin.toPinyin(name, "") //非线程安全，极端情况，计算两次。
        }
        // Pinyin starting with W gives "W"; an empty name, or pinyin starting with a digit or
        // lowercase letter, gives "#".
        return if (namePinYin?.length ?: -1 > 0 && namePinYin!![0] in 'A'..'Z') {
            namePinYin!!.substring(0, 1)
        } else {
            "#"
        }
    }

    /**
     * This order must match the argument order read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(age)
        out.writeString(avatar)
        out.writeString(diseaseName)
        out.writeInt(modifyType)
        out.writeString(name)
        out.writeLong(patientId)
        out.writeInt(sex)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PatientEntity> {
        /**
         * The !! throws on a null string, but writeToParcel only writes non-null strings, so a
         * round trip succeeds.
         */
        override fun createFromParcel(parcel: Parcel): PatientEntity = PatientEntity(
            parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readInt(), parcel.readString()!!, parcel.readLong(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<PatientEntity?> = arrayOfNulls(size)
    }
}
