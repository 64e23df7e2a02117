package com.welletix.common.model;

import java.io.Serializable;

/**
 * A push payload of the older version: {"data": {type, msgType, pushId, content, targetType, targetPage,
 * objectId, "data": {...}}}. The inner "data" is a Data too: a report push carries rptId and cid in it, a
 * pregnancy reminder sendTime, pre and post.
 */
public class PushData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String type;
        private String msgType;
        private long pushId;
        private String title;
        private String content;
        private long createTime;
        private String objectId;
        /** 0: back to the screen on top, 1: a page of the app (targetPage), 2: targetPage as a web address. */
        private int targetType;
        private String targetPage;
        private Long rptId;
        private Long cid;
        private long sendTime;
        private int pre;
        private int post;
        private Data data;

        public String getType() {
            return type;
        }

        public String getMsgType() {
            return msgType;
        }

        public long getPushId() {
            return pushId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getObjectId() {
            return objectId;
        }

        public int getTargetType() {
            return targetType;
        }

        public String getTargetPage() {
            return targetPage;
        }

        public Long getRptId() {
            return rptId;
        }

        public Long getCid() {
            return cid;
        }

        public long getSendTime() {
            return sendTime;
        }

        public int getPre() {
            return pre;
        }

        public int getPost() {
            return post;
        }

        public Data getData() {
            return data;
        }
    }
}
