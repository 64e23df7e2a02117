package cn.daltevik.wentangdoctor.home.systemmsg.bean;

import java.io.Serializable;

/**
 * The int fields default to 0 and the object fields to null when not set, so 0 cannot be told
 * apart from a missing value.
 */
public class ReportMsgData implements Serializable {

    private String content;
    private DataBean data;
    private String targetPage;
    private int targetType;
    private String title;
    private int type;

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Carries cid and rptId. Both are primitive longs, so they read 0 when never set.
     */
    public static class DataBean {

        private long cid;
        private long rptId;

        public long getCid() {
            return cid;
        }

        public long getRptId() {
            return rptId;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public void setRptId(long rptId) {
            this.rptId = rptId;
        }
    }
}
