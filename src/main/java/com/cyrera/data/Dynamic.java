package com.cyrera.data;

import java.io.Serializable;
import java.util.List;

/**
 * A community post ("动态"): its author, text, pictures, likes and comments. statusAndroid is the
 * app's own sending state: 0 on the server, 1 being sent, 2 sending failed.
 */
public class Dynamic implements Serializable {

    private String dynamicId;
    private Buddy owner;
    private String content;
    /** Server paths of the pictures, or local file paths while the post is being sent. */
    private List<String> images;
    private long createdTime;
    private int likeFlag;
    private int likeCount;
    private List<Buddy> likerList;
    private int commentCount;
    private int viewCount;
    private int recForCircleLevel;
    private Topic topic;
    private int statusAndroid;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Buddy getOwner() {
        return owner;
    }

    public void setOwner(Buddy owner) {
        this.owner = owner;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<Buddy> getLikerList() {
        return likerList;
    }

    public void setLikerList(List<Buddy> likerList) {
        this.likerList = likerList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getRecForCircleLevel() {
        return recForCircleLevel;
    }

    public Topic getTopic() {
        return topic;
    }

    public int getStatusAndroid() {
        return statusAndroid;
    }

    public void setStatusAndroid(int statusAndroid) {
        this.statusAndroid = statusAndroid;
    }
}
