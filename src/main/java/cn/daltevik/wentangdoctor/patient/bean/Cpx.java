package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

/**
 * 体检数据: the body check values of a patient's info (BMI, blood pressure, smoking, height,
 * weight and the check results as a JSON string).
 */
public class Cpx implements Serializable {
    private static final long serialVersionUID = 1L;

    private double bmi;
    private double sbp;
    private double dbp;
    private int smoke;
    private double height;
    private double weight;
    private String checkresult;

    public double getBmi() {
        return bmi;
    }

    public double getSbp() {
        return sbp;
    }

    public double getDbp() {
        return dbp;
    }

    public int getSmoke() {
        return smoke;
    }

    public double getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public String getCheckresult() {
        return checkresult;
    }
}
