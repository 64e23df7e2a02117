/*
 * Parcelable group descriptor holding tag, id, type, title, avatar, bizId, role and continueChat,
 * without GroupData's unread count, update time or last message. writeToParcel and the Parcel
 * constructor use one fixed order: tag, groupId, groupType, groupTitle, groupAvatar, bizId,
 * groupUserRole, continueChat. groupId is a primitive long, so it has no null case and needs no
 * presence byte.
 */
package com.welletix.doctor.im.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {
    private int tag;
    /**
     * Primitive, so an unset id reads as 0 rather than null.
     */
    private long groupId;
    private GroupType groupType;
    private String groupTitle;
    private String groupAvatar;
    private String bizId;
    private GroupUserRole groupUserRole;

    private int continueChat;

    public GroupInfo(int tag, long groupId, GroupType groupType, String groupTitle,  String groupAvatar,
                     String bizId, GroupUserRole groupUserRole, int continueChat) {
        this.tag = tag;
        this.groupId = groupId;
        this.groupType = groupType;
        this.groupTitle = groupTitle;
        this.groupAvatar = groupAvatar;
        this.bizId = bizId;
        this.groupUserRole = groupUserRole;
        this.continueChat = continueChat;
    }

    public GroupUserRole getGroupUserRole() {
        return groupUserRole;
    }

    public int getContinueChat() {
        return continueChat;
    }


    public String getBizId() {
        return bizId;
    }

    public void setGroupUserRole(GroupUserRole groupUserRole) {
        this.groupUserRole = groupUserRole;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getTag() {
        return tag;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setContinueChat(int continueChat) {
        this.continueChat = continueChat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads an int, a long, then the rest in this
        // sequence; swapping any two lines corrupts every later field.
        dest.writeInt(this.tag);
        dest.writeLong(this.groupId);
        // Nested Parcelables go through writeParcelable, which also carries null.
        dest.writeParcelable(this.groupType, flags);
        dest.writeString(this.groupTitle);
        dest.writeString(this.groupAvatar);
        dest.writeString(this.bizId);
        dest.writeParcelable(this.groupUserRole, flags);
        dest.writeInt(this.continueChat);
    }

    /**
     * Counterpart of writeToParcel used by CREATOR; reads back in the same order.
     */
    protected GroupInfo(Parcel in) {
        this.tag = in.readInt();
        this.groupId = in.readLong();
        // readParcelable uses the given class loader to build the nested GroupType, or returns
        // null if null was written.
        this.groupType = in.readParcelable(GroupType.class.getClassLoader());
        this.groupTitle = in.readString();
        this.groupAvatar = in.readString();
        this.bizId = in.readString();
        this.groupUserRole = in.readParcelable(GroupUserRole.class.getClassLoader());
        this.continueChat = in.readInt();
    }

    /**
     * Required static factory Android uses to rebuild GroupInfo instances from a Parcel.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
