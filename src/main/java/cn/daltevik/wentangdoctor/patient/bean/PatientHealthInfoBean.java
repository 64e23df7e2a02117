/*
 * Holds a patient's health summary as display-ready text. It covers the latest sugar reading,
 * sport, diet, heart rate, weight, blood fat and blood pressure, plus two control targets and a
 * diabetes name. Every getter replaces null with "", so views can bind the values without checks.
 * No value is parsed or given units here, so anything numeric must be parsed by the caller.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

public class PatientHealthInfoBean implements Serializable {
    /**
     * latestSugar :
     * sport :
     * diet :
     * heartRate :
     * weight :
     * bloodFat :
     * bloodPressure
     */


    private String latestSugar;

    public String getLatestSugar() {
        // Returned as text, not a number. A null reading comes back as "", which callers must
        // handle before any numeric parse.
        return latestSugar == null ? "" : latestSugar;
    }

    private String sport;

    public String getSport() {
        return sport == null ? "" : sport;
    }

    private String diet;

    public String getDiet() {
        return diet == null ? "" : diet;
    }

    private String heartRate;

    public String getHeartRate() {
        return heartRate == null ? "" : heartRate;
    }

    private String weight;

    public String getWeight() {
        return weight == null ? "" : weight;
    }

    private String bloodFat;

    public String getBloodFat() {
        return bloodFat == null ? "" : bloodFat;
    }

    private String bloodPressure;

    public String getBloodPressure() {
        return bloodPressure == null ? "" : bloodPressure;
    }
    /**
     * One of two control-target strings held beside the measurements. Like every other field here
     * it defaults to "" when null.
     */
    private String controlTargetHanger;

    public String getControlTargetHanger() {
        return controlTargetHanger == null ? "" : controlTargetHanger;
    }

    private String controlTargetFull;

    public String getControlTargetFull() {
        return controlTargetFull == null ? "" : controlTargetFull;
    }

    /**
     * The diabetes name stored with the health data. The getter returns "" when the server sent
     * none.
     */
    private String diabetesName;

    public String getDiabetesName() {
        return diabetesName == null ? "" : diabetesName;
    }

    public void setDiabetesName(String diabetesName) {
        this.diabetesName = diabetesName;
    }

    public void setControlTargetFull(String controlTargetFull) {
        this.controlTargetFull = controlTargetFull;
    }

    public void setControlTargetHanger(String controlTargetHanger) {
        this.controlTargetHanger = controlTargetHanger;
    }
    public void setBloodFat(String bloodFat) {
        this.bloodFat = bloodFat;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setLatestSugar(String latestSugar) {
        this.latestSugar = latestSugar;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
