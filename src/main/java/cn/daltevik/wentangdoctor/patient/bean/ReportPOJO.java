/*
 * Holds one report record on top of ActionBase: a ReportPreview content body, create and due
 * times, a rptId, and the values cid and cname, all as plain properties.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.ActionBase;

public class ReportPOJO extends ActionBase {
    /**
     * Fixed serial version: Java serialization refuses to read a stream written with a different
     * value, so changing it breaks previously serialized objects.
     */
    private static final long serialVersionUID = 653809851327881103L;
    private ReportPreview content;
    private long createTime;
    private long dueTime;
    private int cid;
    private String cname;
    private int rptId;

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public ReportPreview getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDueTime() {
        return dueTime;
    }

    public int getRptId() {
        return rptId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setContent(ReportPreview content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setRptId(int rptId) {
        this.rptId = rptId;
    }
}
