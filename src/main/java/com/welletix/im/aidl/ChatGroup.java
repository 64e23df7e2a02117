package com.welletix.im.aidl;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * A chat group (a doctor and a patient, or a service chat) with what the chat list shows: the
 * other side's name and avatar, the last message's text and time and the unread count. Kept in the
 * IM's LitePal table and converted by Gson.
 */
public class ChatGroup extends DataSupport implements Serializable {

    @Expose
    private long groupId;
    /** 3 a service chat (messages go to serviceId), 4 a team chat; other values doctor and patient. */
    @Expose
    private int type;
    @Expose
    private String groupName;
    @Expose
    private long doctorId;
    @Expose
    private String doctorName;
    @Expose
    private String doctorAvatar;
    @Expose
    private long patientId;
    @Expose
    private String patientName;
    @Expose
    private String patientAvatar;
    @Expose
    private long serviceId;
    /** The last message's text, as the chat list shows it. */
    @Expose
    private String content;
    /** The last message's time. */
    @Expose
    private long time;
    @Expose
    private int unread;
    /** The last message itself, as the group list from the server carries it. */
    @Expose
    private ChatMessage chatMessage;

    /** The group the system messages are collected in, before any of them arrived. */
    public static ChatGroup createSystemGroup() {
        ChatGroup group = new ChatGroup();
        group.setGroupName("系统消息");
        group.setContent("");
        group.setTime(System.currentTimeMillis());
        return group;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientAvatar() {
        return patientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
