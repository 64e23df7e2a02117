/*
 * Serializable holder for a report push's ids and target page, filled either through setters or
 * from a PushData. The PushData constructor reads each value in its own try block, so a missing
 * part of the payload leaves only that field null while the others are still filled.
 */
package com.welletix.receiver;

import com.welletix.common.model.PushData;

import java.io.Serializable;

public class ReportReceiverData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String rptId;
    private String cid;
    private String targetPage;
    private int _id;
    private Data data;


    public ReportReceiverData() {
        super();
    }

    public ReportReceiverData(PushData push) {

        // A null push leaves every field at its default: the strings stay null and _id stays zero.
        if(push == null) return;
        try {
            // String concatenation turns the id into text, so an id of 42 becomes "42" and a null
            // id becomes the text "null".
            rptId = push.getData().getData().getRptId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cid = push.getData().getData().getCid() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            targetPage=push.getData().getTargetPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}




    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRptId() {
        return rptId;
    }

    public void setRptId(String rptId) {
        this.rptId = rptId;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }


    /**
     * A non-static inner class, so each instance needs an enclosing ReportReceiverData; neither
     * constructor sets the data field.
     */
    class Data{
        String rptId;
        String cid;

        public String getRptId() {
            return rptId;
        }

        public void setRptId(String rptId) {
            this.rptId = rptId;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }
}
