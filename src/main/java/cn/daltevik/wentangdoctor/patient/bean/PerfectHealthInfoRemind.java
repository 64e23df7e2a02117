/*
 * Serializable holder of a long sendTime and two int values named pre and post, with plain getters
 * and setters and no checks on their values.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

public class PerfectHealthInfoRemind implements Serializable {
    private long sendTime;
    private int pre;
    private int post;

    public int getPost() {
        return post;
    }

    public int getPre() {
        return pre;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setPost(final int post) {
        this.post = post;
    }

    public void setPre(final int pre) {
        this.pre = pre;
    }

    public void setSendTime(final long sendTime) {
        this.sendTime = sendTime;
    }
}
