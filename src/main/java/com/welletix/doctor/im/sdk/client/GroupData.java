/*
 * Parcelable group record, including unread count, update time and last MessageData, sent through
 * Binder as items of the List in GroupsCallback.notifyGroups. writeToParcel and the Parcel
 * constructor must handle fields in one order: groupId, groupType, title, avatar, unReadCount,
 * tag, updateTime, bizId, lastMessage, groupUserRole, continueChat. The two boxed Long fields
 * travel behind a one-byte presence flag so null survives the trip.
 */
package com.welletix.doctor.im.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupData implements Parcelable {
    private int tag;
    /**
     * Boxed so it may be null; the parcel code writes a 0 byte for null, else a 1 byte then the
     * value.
     */
    private Long groupId;
    private GroupType groupType;
    private String groupTitle;
    private String groupAvatar;
    private int unReadCount;
    /**
     * Also nullable, marshalled with the same presence-byte scheme as groupId.
     */
    private Long updateTime;
    private String bizId;
    private MessageData lastMessage;
    private GroupUserRole groupUserRole;

    private int continueChat;

    /**
     * Parameter order differs from parcel order, so adding a field means updating this
     * constructor, writeToParcel and the Parcel constructor together.
     */
    public GroupData(int tag, Long groupId, GroupType groupType, String groupTitle, String groupAvatar, int unReadCount,
                     Long updateTime, String bizId, MessageData lastMessage, GroupUserRole groupUserRole,
                     int continueChat) {
        this.groupId = groupId;
        this.tag = tag;
        this.groupType = groupType;
        this.groupTitle = groupTitle;
        this.groupAvatar = groupAvatar;
        this.unReadCount =unReadCount;
        this.updateTime = updateTime;
        this.bizId = bizId;
        this.lastMessage = lastMessage;
        this.groupUserRole = groupUserRole;
        this.continueChat = continueChat;
    }

    public int getContinueChat() {
        return continueChat;
    }

    public void setContinueChat(int continueChat) {
        this.continueChat = continueChat;
    }

    public GroupUserRole getGroupUserRole() {
        return groupUserRole;
    }

    public void setGroupUserRole(GroupUserRole groupUserRole) {
        this.groupUserRole = groupUserRole;
    }

    public String getBizId() {
        return bizId;
    }

    public MessageData getLastMessage() {
        return lastMessage;
    }

    public int getTag() {
        return tag;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public Long getGroupId() {
        return groupId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setLastMessage(MessageData lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: groupId 42 writes byte 1 then long 42; null writes only byte 0, so the reader
        // checks the byte before reading a long.
        if (this.groupId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(this.groupId);
        }
        // writeParcelable records each nested object's class name, and a null groupType,
        // lastMessage or groupUserRole is carried and read back as null.
        dest.writeParcelable(this.groupType, flags);
        dest.writeString(this.groupTitle);
        dest.writeString(this.groupAvatar);
        dest.writeInt(this.unReadCount);
        dest.writeInt(this.tag);
        if (this.updateTime == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(this.updateTime);
        }
        dest.writeString(this.bizId);
        dest.writeParcelable(this.lastMessage, flags);
        dest.writeParcelable(this.groupUserRole, flags);
        dest.writeInt(this.continueChat);
    }

    protected GroupData(Parcel in) {
        // Any byte other than 0 means a long follows; reads must mirror the write order exactly or
        // every later field is misaligned.
        if (in.readByte() == 0x00) {
            this.groupId = null;
        } else {
            this.groupId = in.readLong();
        }
        // readParcelable needs a class loader that can load the nested class named in the parcel.
        this.groupType = in.readParcelable(GroupType.class.getClassLoader());
        this.groupTitle = in.readString();
        this.groupAvatar = in.readString();
        this.unReadCount = in.readInt();
        this.tag = in.readInt();
        if (in.readByte() == 0x00) {
            this.updateTime = null;
        } else {
            this.updateTime = in.readLong();
        }
        this.bizId = in.readString();
        this.lastMessage = in.readParcelable(MessageData.class.getClassLoader());
        this.groupUserRole = in.readParcelable(GroupUserRole.class.getClassLoader());
        this.continueChat = in.readInt();
    }

    /**
     * Static field Android looks up to rebuild GroupData from a Parcel, e.g. in
     * createTypedArrayList.
     */
    public static final Creator<GroupData> CREATOR = new Creator<GroupData>() {
        @Override
        public GroupData createFromParcel(Parcel source) {
            return new GroupData(source);
        }

        @Override
        public GroupData[] newArray(int size) {
            return new GroupData[size];
        }
    };
}
