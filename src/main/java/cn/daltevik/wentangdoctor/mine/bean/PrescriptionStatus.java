/*
 * Serializable status flags held in public fields, read and written directly without accessors.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;

public class PrescriptionStatus implements Serializable {

    public int code;
    public boolean consult;
    public boolean quickConsult;
    public long responseDataTime;
    public boolean revisit;

}
