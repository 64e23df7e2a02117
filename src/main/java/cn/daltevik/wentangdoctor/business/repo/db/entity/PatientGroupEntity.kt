/*
 * Maps one patient-group row of a Room table to a Parcelable data class so it can be passed
 * between Android components. writeToParcel writes uid, id, name and total_patients in that order,
 * and CREATOR reads them back in the same order, so both sides must change together.
 */
package cn.daltevik.wentangdoctor.business.repo.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import cn.daltevik.wentangdoctor.business.repo.db.DBConfig

@Entity(tableName = DBConfig.TABLE_PATIENT_GROUP,
        indices = [
            Index("id")]
)
data class PatientGroupEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var uid: Long = 0,
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "name")
    val name: String = "",
    @ColumnInfo(name = "total_patients")
    val total_patients: Int = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeLong(id)
        out.writeString(name)
        out.writeInt(total_patients)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PatientGroupEntity> {
        override fun createFromParcel(parcel: Parcel): PatientGroupEntity {
            // readString() returns String?, so the !! throws if the parcel holds a null name;
            // writeToParcel writes the non-null name field.
            return PatientGroupEntity(
                uid = parcel.readLong(),
                id = parcel.readLong(),
                name = parcel.readString()!!,
                total_patients = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PatientGroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
