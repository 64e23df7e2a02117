/*
 * Holds one group chat's server data and passes it between Android components as a Parcelable. The
 * computed properties and isDoctorAssistant scan groupUsers in list order, answering from the
 * first matching member, or null/false when the list is empty or nothing matches. writeToParcel
 * and CREATOR.createFromParcel are a pair: fields go in and come out in one fixed order, and each
 * nullable Long, Int or Boolean is preceded by an Int presence flag. Adding, removing or
 * reordering a field in one method without the other shifts every later read.
 */
package com.welletix.doctor.im.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 网络请求返回实体 群聊信息
 */
data class ServerGroupInfo(
    var id: Long?,
    var groupId: Long?,
    var groupType: Int,
    var bizId: String?,
    var groupTitle: String?,

    var servicePackName: String?,
    var groupTitleOrigin: String?,
    var status: Int,
    var gmtCreate: Long,
    var memberUser: Boolean,

    var requestUserRole: String?,
    var advisoryOverHidden: Boolean?,
    var channel: Int? = null,
    var groupUsers: MutableList<ServerGroupUserInfo>,

    var advisoryType: Int?,
    var tag: Int?,
    var continueChat: Int?

): Parcelable {
    /**
     * 群聊会话id: 优先groupId，否则id
     */
    val chatGroupId get() = if (null != groupId) groupId else if (null != id) id else null

    /**
     * 群聊对应医生id (bizRole为DOCTOR的第一个成员)
     */
    val doctorId: Long? get() = if (groupUsers.isNullOrEmpty()) null else
        run { for (i in groupUsers) { if ("DOCTOR" == i.bizRole) return i.userId } ; null }

    /**
     * 获取coreDoctorId (bizRole为DOCTOR且role不是PROXY的成员)
     */
    val coreDoctorId: Long? get() = if (groupUsers.isNullOrEmpty()) null else
        run { for (i in groupUsers) { if ("DOCTOR" == i.bizRole && "PROXY" != i.role) return i.userId } ; null }

    /**
     * 群聊对应病人id
     */
    val patientId: Long? get() = if (groupUsers.isNullOrEmpty()) null else
        run { for (i in groupUsers) { if ("PATIENT" == i.bizRole) return i.userId } ; null }

    /**
     * 群聊对应病人头像
     */
    val groupAvatar: String? get() = if (groupUsers.isNullOrEmpty()) null else
        run { for (i in groupUsers) { if ("PATIENT" == i.bizRole) return i.avatar } ; null }

    /**
     * 群聊对应病人名称
     */
    val groupName: String? get() = if (groupUsers.isNullOrEmpty()) null else
        run { for (i in groupUsers) { if ("PATIENT" == i.bizRole) return if (null != i.userName) i.userName else "" } ; null }

    /**
     * 是否是当前医生助理 ->  userId：当前登录id
     */
    fun isDoctorAssistant(userId: Long): Boolean = if (groupUsers.isNullOrEmpty()) false else
        run { for (i in groupUsers) { if ("PROXY" == i.role && userId == i.userId) return true } ; false }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerGroupInfo> =
            object : Parcelable.Creator<ServerGroupInfo> {
                override fun createFromParcel(source: Parcel): ServerGroupInfo {
                    // A leading 0 flag means the value was null and nothing more was written; for
                    // example id null and groupId 5 are stored as 0, 1, 5 and read back as null
                    // and 5.
                    val id = if (source.readInt() == 0) null else source.readLong()
                    val groupId = if (source.readInt() == 0) null else source.readLong()
                    val groupType = source.readInt()
                    val bizId = source.readString()

                    val groupTitle = source.readString()
                    val servicePackName = source.readString()
                    val groupTitleOrigin = source.readString()
                    val status = source.readInt()
                    val gmtCreate = source.readLong()

                    // Booleans travel as an Int, and any nonzero value reads as true.
                    val memberUser = source.readInt() != 0
                    val requestUserRole = source.readString()
                    // A nullable Boolean takes two Ints, a presence flag and then 1 or 0, so false
                    // is stored as 1, 0 and null as a single 0.
                    val advisoryOverHidden = if (source.readInt() == 0) null else source.readInt() != 0
                    val channel = if (source.readInt() == 0) null else source.readInt()
                    // The member count comes first, then each member is rebuilt by its own
                    // creator, which must consume exactly what its writeToParcel wrote at this
                    // position.
                    val groupUsersCount = source.readInt()
                    val groupUsers = ArrayList<ServerGroupUserInfo>(groupUsersCount)
                    for (i in 0 until groupUsersCount) {
                        groupUsers.add(ServerGroupUserInfo.CREATOR.createFromParcel(source))
                    }
                    // These three fields follow the member list, so any change in how a member is
                    // parcelled also moves where they are read.
                    val advisoryType = if (source.readInt() == 0) null else source.readInt()
                    val tag = if (source.readInt() == 0) null else source.readInt()
                    val continueChat = if (source.readInt() == 0) null else source.readInt()
                    return ServerGroupInfo(id, groupId, groupType, bizId, groupTitle,
                        servicePackName, groupTitleOrigin, status, gmtCreate, memberUser,
                        requestUserRole, advisoryOverHidden, channel, groupUsers, advisoryType, tag, continueChat
                    )
                }

                // Used when a parcel holds an array of these objects; every slot starts as null
                // until filled.
                override fun newArray(size: Int): Array<ServerGroupInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Mirrors createFromParcel step for step, and flags is handed on unchanged to each member's
     * writeToParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because a mutable class property cannot be smart-cast after the
            // null check, even though the value is non-null on this branch.
            dest.writeLong(id!!)
        }

        if (groupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(groupId!!)
        }

        dest.writeInt(groupType)
        dest.writeString(bizId)

        dest.writeString(groupTitle)
        dest.writeString(servicePackName)
        dest.writeString(groupTitleOrigin)
        dest.writeInt(status)
        dest.writeLong(gmtCreate)

        dest.writeInt(if (memberUser) 1 else 0)
        dest.writeString(requestUserRole)
        if (advisoryOverHidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (advisoryOverHidden!!) 1 else 0)
        }

        if (channel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channel!!)
        }
        // The size is written before the items so the reader knows how many members follow; an
        // empty list writes just 0.
        dest.writeInt(groupUsers.size)
        for (item in groupUsers) {
            item.writeToParcel(dest, flags)
        }
        if (advisoryType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(advisoryType!!)
        }
        if (tag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tag!!)
        }
        if (continueChat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(continueChat!!)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
