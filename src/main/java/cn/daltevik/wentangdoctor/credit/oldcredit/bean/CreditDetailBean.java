/*
 * Describes one row of a credit history list for a multi-type RecyclerView adapter. The type field
 * doubles as the item view type, so TITLE and CONTENT rows can use different layouts. The
 * constructor fixes type and date together, and the remaining fields are filled through setters.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CreditDetailBean implements Serializable, MultiItemEntity {
    /**
     * Returned by getItemType, so these two values select the row layout. Calling setType
     * therefore also changes the view type that is reported.
     */
    public static final int TITLE = 1;
    public static final int CONTENT = 2;


    private String date;
    private int amount;
    private long recordTime;
    private String remark;
    private String scores;
    private int status;
    private int type;

    public CreditDetailBean(int type, String date) {
        this.type = type;
        this.date = date;
    }

    public int getAmount() {
        return amount;
    }

    public String getDate() {
        // Never returns null: a missing date comes back as an empty string.
        return date == null ? "" : date;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getScores() {
        return scores;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
