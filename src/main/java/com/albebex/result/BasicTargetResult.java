/*
 * Holds the parsed answer and exposes it only through getters, with no setters in this class.
 * Fields typed Long, Integer or Double can be null when no value was set. Primitive fields such as
 * bmi, sbp or smoke keep Java's default 0, so a real 0 and a missing value look the same.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's basic health data (api/patient/1.0/md_patient_basicTarget): body measures, smoking, the diabetes
 * record (type, year of diagnosis, family history, treatment, complications, symptoms) and, for pregnancy,
 * the stage (preStatus 1 = after childbirth), due date, the baby's data and the pregnancy values. Times are
 * milliseconds.
 */
public class BasicTargetResult extends BaseModel {

    private Long operationTime;
    private double bmi;
    /**
     * sbp and dbp are ints here, while Cpx holds them as doubles, so values moved between the two
     * lose any fraction.
     */
    private int sbp;
    private int dbp;
    private int smoke;
    private double height;
    private double weight;
    private int diabeteType;
    private int withDiabetes;
    /**
     * A boxed year rather than a millisecond Long. Check it for null before unboxing.
     */
    private Integer diagnosisTime;
    private int familyHistory;
    private int treatment;
    /**
     * The getters return these list objects themselves, not copies made here. Any of the lists may
     * be null if never set.
     */
    private List<Complication> complication;
    private List<Complication> complication2List;
    private List<Symptom> symptom;
    /**
     * In Java, preStatus == 1 unboxes preStatus and throws NullPointerException when it is null.
     * Compare with Integer.valueOf(1).equals(preStatus), or check for null first.
     */
    private Integer preStatus;
    private Long babyBrithday;
    /**
     * Baby weight and sugar arrive as text, so they must be parsed before any arithmetic, and that
     * parsing may fail.
     */
    private String babyWight;
    private String babySugar;
    private Long dueDate;
    /**
     * Like the fields around it, these Doubles are nullable. Unboxing a missing one throws
     * NullPointerException.
     */
    private Double tpt;
    private Double preconceptionWeight;
    private Double vitaminD25;
    private String ketone;

    public Long getOperationTime() {
        return operationTime;
    }

    public double getBmi() {
        return bmi;
    }

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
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

    public int getDiabeteType() {
        return diabeteType;
    }

    public int getWithDiabetes() {
        return withDiabetes;
    }

    public Integer getDiagnosisTime() {
        return diagnosisTime;
    }

    public int getFamilyHistory() {
        return familyHistory;
    }

    public int getTreatment() {
        return treatment;
    }

    public List<Complication> getComplication() {
        return complication;
    }

    public List<Complication> getComplication2List() {
        return complication2List;
    }

    public List<Symptom> getSymptom() {
        return symptom;
    }

    public Integer getPreStatus() {
        return preStatus;
    }

    public Long getBabyBrithday() {
        return babyBrithday;
    }

    public String getBabyWight() {
        return babyWight;
    }

    public String getBabySugar() {
        return babySugar;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public Double getTpt() {
        return tpt;
    }

    public Double getPreconceptionWeight() {
        return preconceptionWeight;
    }

    public Double getVitaminD25() {
        return vitaminD25;
    }

    public String getKetone() {
        return ketone;
    }

    /**
     * Complication and Symptom have the same single name field but are separate types, so their
     * lists cannot be mixed.
     */
    public static class Complication implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Symptom implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
