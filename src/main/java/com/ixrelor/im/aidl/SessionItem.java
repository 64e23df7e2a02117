/*
 * Only the constructors set fields and there are no setters, so a session changes by building a
 * new item. The same seven values, in the same order, are the constructor's arguments, the
 * parcel's layout and the getters.
 */
package com.ixrelor.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation of the older chat's session list: the other side (oppositeName, its uid), its
 * nickname, the last message's text and time, the unread count and the JSON info (nickName,
 * avatar) stored with it.
 */
public class SessionItem implements Parcelable {

	private String userName;
	private String oppositeName;
	private String nickName;
	private String content;
	private String info;
	private int unread;
	private long time;

	/**
	 * Strings may be null, since writeString and readString carry null through; unread and time
	 * are taken as given, with no check for negatives.
	 */
	public SessionItem(String userName, String oppositeName, String nickName, String content, String info,
			int unread, long time) {
		this.userName = userName;
		this.oppositeName = oppositeName;
		this.nickName = nickName;
		this.content = content;
		this.info = info;
		this.unread = unread;
		this.time = time;
	}

	/**
	 * Reads in writeToParcel's order: five strings, then the int unread, then the long time. The
	 * two methods must change together.
	 */
	protected SessionItem(Parcel in) {
		userName = in.readString();
		oppositeName = in.readString();
		nickName = in.readString();
		content = in.readString();
		info = in.readString();
		unread = in.readInt();
		time = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeString(oppositeName);
		dest.writeString(nickName);
		dest.writeString(content);
		dest.writeString(info);
		dest.writeInt(unread);
		dest.writeLong(time);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Found by Android under the exact name CREATOR to rebuild items from a Parcel.
	 */
	public static final Creator<SessionItem> CREATOR = new Creator<SessionItem>() {
		@Override
		public SessionItem createFromParcel(Parcel in) {
			return new SessionItem(in);
		}

		@Override
		public SessionItem[] newArray(int size) {
			return new SessionItem[size];
		}
	};

	public String getUserName() {
		return userName;
	}

	public String getOppositeName() {
		return oppositeName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}

	public String getInfo() {
		return info;
	}

	public int getUnread() {
		return unread;
	}

	public long getTime() {
		return time;
	}
}
