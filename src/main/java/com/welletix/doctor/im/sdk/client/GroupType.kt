/*
 * Classifies a chat group, with a readable label and a numeric code for each kind. Callers convert
 * from a constant name or a code with toEnum, and either one yields NULL for anything unlisted.
 * The enum crosses process boundaries as a Parcelable that carries only its name.
 */
package com.welletix.doctor.im.sdk.client

import android.os.Parcel
import android.os.Parcelable

enum class GroupType(val value: String,val code: Int): Parcelable {
  NULL("",0),
  DOCTOR_PATIENT("医生病人的聊天",1),
  DOCTOR_TO_DOCTOR_OR_PATIENT_TO_PATIENT("同类型病人聊天,病人和病人，医生和医生的聊天",2),
  CUSTOMER_SERVICE("客服",3),GROUP_ASSISTANT("群发助手",4),
  ORDER_DISPACHER_GROUP("处方平台业务组",5),
  HEALTH_MANAGE_DOCTOR("健管师医生聊天组",12)
  ;
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Only the constant name is written, and createFromParcel reads it back with valueOf, so both
   * sides depend on the names alone and not on value or code.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  companion object {

    fun toEnum(value: String): GroupType {
      var type: GroupType? = null
      when(value) {
        DOCTOR_PATIENT.name -> {
          type = DOCTOR_PATIENT
        }
        CUSTOMER_SERVICE.name -> {
          type = CUSTOMER_SERVICE
        }
        GROUP_ASSISTANT.name -> {
          type = GROUP_ASSISTANT
        }
        DOCTOR_TO_DOCTOR_OR_PATIENT_TO_PATIENT.name -> {
          type = DOCTOR_TO_DOCTOR_OR_PATIENT_TO_PATIENT
        }
        ORDER_DISPACHER_GROUP.name -> {
          type = ORDER_DISPACHER_GROUP
        }
        HEALTH_MANAGE_DOCTOR.name -> {
          type = HEALTH_MANAGE_DOCTOR
        }
        else -> {
          type = NULL
        }
      }
      return type
    }

    fun toName(type: GroupType): String {
      return type.name
    }

    /**
     * Codes are not contiguous: 12 resolves to HEALTH_MANAGE_DOCTOR, while 6 through 11 fall
     * through to NULL.
     */
    fun toEnum(code: Int): GroupType {
      var type: GroupType? = null

      when(code) {
        DOCTOR_PATIENT.code -> {
          type = DOCTOR_PATIENT
        }
        CUSTOMER_SERVICE.code -> {
          type = CUSTOMER_SERVICE
        }
        GROUP_ASSISTANT.code -> {
          type = GROUP_ASSISTANT
        }
        DOCTOR_TO_DOCTOR_OR_PATIENT_TO_PATIENT.code -> {
          type = DOCTOR_TO_DOCTOR_OR_PATIENT_TO_PATIENT
        }
        ORDER_DISPACHER_GROUP.code -> {
          type = ORDER_DISPACHER_GROUP
        }
        HEALTH_MANAGE_DOCTOR.code -> {
          type = HEALTH_MANAGE_DOCTOR
        }
        else -> {
          type = NULL
        }
      }
      return type
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GroupType> = object : Parcelable.Creator<GroupType> {
      override fun createFromParcel(parcel: Parcel): GroupType {
        // valueOf throws IllegalArgumentException when the string does not name a constant.
        return GroupType.valueOf(parcel.readString())
      }

      override fun newArray(size: Int): Array<GroupType?> {
        return arrayOfNulls(size)
      }
    }

  }

}
