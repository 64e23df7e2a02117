/*
 * Written to and rebuilt from a Parcel, so a message can pass wherever Android takes Parcelables.
 * The Parcel constructor and writeToParcel are the two halves of one layout and must change
 * together.
 */
package com.ixrelor.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of the older chat, between two users named by their login names (uids). cmd tells
 * the side: 1 received, 0 sent. sent tells the state: 1 done, 2 pending, 0 failed. content is the
 * text, or the JSON of the attachment (AttachItem, AudioItem) for images and voice; fileName is the
 * local file of an attachment.
 */
public class MessageItem implements Parcelable {

	/**
	 * Declaration order here does not matter to the parcel; writeToParcel and the Parcel
	 * constructor alone fix the order in which fields travel.
	 */
	private int cmd;
	private String type;
	private String content;
	private int sent;
	private long clientMsgId;
	private long msgId;
	private long createDate;
	private long send_time;
	private long modified;
	private String fromLoginName;
	private String toLoginName;
	private String nickName;
	private String info;
	private String fileName;
	private String timeText;
	private int actionSend;

	/**
	 * Starts every number at 0, which by the class comment reads as a sent message (cmd 0) in the
	 * failed state (sent 0) until the setters say otherwise.
	 */
	public MessageItem() {
	}

	/**
	 * Reads the sixteen fields in writeToParcel's exact order and types: three ints, eight strings
	 * and five longs, interleaved as written. A field added to, moved in or dropped from only one
	 * side misreads every field after it.
	 */
	protected MessageItem(Parcel in) {
		cmd = in.readInt();
		type = in.readString();
		content = in.readString();
		sent = in.readInt();
		clientMsgId = in.readLong();
		msgId = in.readLong();
		createDate = in.readLong();
		send_time = in.readLong();
		modified = in.readLong();
		fromLoginName = in.readString();
		toLoginName = in.readString();
		nickName = in.readString();
		info = in.readString();
		fileName = in.readString();
		timeText = in.readString();
		actionSend = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings go out as null and come back as null; ints and longs have no null, so an
		// unset value travels as 0.
		dest.writeInt(cmd);
		dest.writeString(type);
		dest.writeString(content);
		dest.writeInt(sent);
		dest.writeLong(clientMsgId);
		dest.writeLong(msgId);
		dest.writeLong(createDate);
		dest.writeLong(send_time);
		dest.writeLong(modified);
		dest.writeString(fromLoginName);
		dest.writeString(toLoginName);
		dest.writeString(nickName);
		dest.writeString(info);
		dest.writeString(fileName);
		dest.writeString(timeText);
		dest.writeInt(actionSend);
	}

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Android looks this up by the exact name CREATOR when rebuilding a MessageItem from a Parcel;
	 * newArray serves typed arrays of them, with every slot null.
	 */
	public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
		@Override
		public MessageItem createFromParcel(Parcel in) {
			return new MessageItem(in);
		}

		@Override
		public MessageItem[] newArray(int size) {
			return new MessageItem[size];
		}
	};

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSent() {
		return sent;
	}

	public void setSent(int sent) {
		this.sent = sent;
	}

	public long getClientMsgId() {
		return clientMsgId;
	}

	public void setClientMsgId(long clientMsgId) {
		this.clientMsgId = clientMsgId;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}

	public long getModified() {
		return modified;
	}

	public String getFromLoginName() {
		return fromLoginName;
	}

	public void setFromLoginName(String fromLoginName) {
		this.fromLoginName = fromLoginName;
	}

	public String getToLoginName() {
		return toLoginName;
	}

	public void setToLoginName(String toLoginName) {
		this.toLoginName = toLoginName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * timeText travels with the message as set; nothing in this class derives it from createDate
	 * or send_time.
	 */
	public String getTimeText() {
		return timeText;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}

	public void setActionSend(int actionSend) {
		this.actionSend = actionSend;
	}
}
