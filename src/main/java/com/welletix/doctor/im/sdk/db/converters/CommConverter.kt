/*
 * Room converters store GroupType, GroupUserRole and MessageType as strings through each enum's
 * toName and toEnum, and store Date as epoch milliseconds.
 */
package com.welletix.doctor.im.sdk.db.converters

import androidx.room.TypeConverter
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.client.MessageType
import java.util.Date

/**
 * 公共Converter
 */
class CommConverter {


    /**
     * Each toName and toEnum pair must stay inverse so a stored name reads back as the same value.
     */
    @TypeConverter
    fun groupTypeToString(type: GroupType): String {
        return GroupType.toName(type)
    }

    @TypeConverter
    fun fromGroupType(value: String): GroupType {
        return GroupType.toEnum(value)
    }

    @TypeConverter
    fun groupUserRoleToString(type: GroupUserRole): String {
        return GroupUserRole.toName(type)
    }

    @TypeConverter
    fun fromGroupUserRole(value: String): GroupUserRole {
        return GroupUserRole.toEnum(value)
    }

    @TypeConverter
    fun messageTypeToString(type: MessageType): String {
        return MessageType.toName(type)
    }

    @TypeConverter
    fun fromMessageType(value: String): MessageType {
        return MessageType.toEnum(value)
    }

    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return Date(value)
    }

    /**
     * A null date is stored as 0 and reads back as Date(0), the 1970 epoch, not as null.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long {
        return if (date == null) 0 else date.time
    }
}
