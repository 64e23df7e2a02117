/*
 * Plain serializable data holders with no computation or checks. A Diabetes record keeps four int
 * codes and four lists. The static nested classes are the item types for those lists and for the
 * option lists. Each getter returns the field itself and each setter stores the reference it is
 * given, so changing a list taken from a record changes the record. Ints read 0 and lists read
 * null until set, so readers must handle null lists. Because the nested classes are static and
 * Serializable, an item can be serialized without an enclosing Diabetes.
 */
package com.welletix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's diabetes record (diagnosis, family history, treatment, complications, symptoms and
 * check results) and the option lists the system options answer for the outpatient report
 * (blood sugar control targets, complications, drugs, diets, exercises, exercise rates).
 */
public class Diabetes implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding a field does not by itself break reading older serialized records; fields missing
     * from the stream come back as 0 or null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The four int fields are codes whose meaning is set outside this class; no range is checked
     * here, and an absent value reads as 0, which a reader cannot tell apart from a 0 that was
     * sent.
     */
    private int withDiabetes;
    private int diabeteType;
    private int familyHistory;
    private int treatment;
    /**
     * Both complication lists hold the same Complication type, and no field marks which list an
     * item belongs to, so the list it sits in is the only thing that tells them apart.
     */
    private List<Complication> complication;
    private List<Complication> complication2List;
    private List<Symptom> symptom;
    /**
     * Each Checkresult wraps its own list of SuggestCheckItem, so the check results form a list of
     * lists that may be null at either level.
     */
    private List<Checkresult> checkresultList;

    public int getWithDiabetes() {
        return withDiabetes;
    }

    public void setWithDiabetes(int withDiabetes) {
        this.withDiabetes = withDiabetes;
    }

    public int getDiabeteType() {
        return diabeteType;
    }

    public void setDiabeteType(int diabeteType) {
        this.diabeteType = diabeteType;
    }

    public int getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(int familyHistory) {
        this.familyHistory = familyHistory;
    }

    public int getTreatment() {
        return treatment;
    }

    public void setTreatment(int treatment) {
        this.treatment = treatment;
    }

    public List<Complication> getComplication() {
        return complication;
    }

    public void setComplication(List<Complication> complication) {
        this.complication = complication;
    }

    public List<Complication> getComplication2List() {
        return complication2List;
    }

    public void setComplication2List(List<Complication> complication2List) {
        this.complication2List = complication2List;
    }

    public List<Symptom> getSymptom() {
        return symptom;
    }

    public void setSymptom(List<Symptom> symptom) {
        this.symptom = symptom;
    }

    public List<Checkresult> getCheckresultList() {
        return checkresultList;
    }

    public void setCheckresultList(List<Checkresult> checkresultList) {
        this.checkresultList = checkresultList;
    }

    /** A complication: its code and name, its group (type) and its level with the level's name. */
    public static class Complication implements Serializable {
        private static final long serialVersionUID = 1L;

        private String code;
        private String name;
        /**
         * The type field groups complications and level ranks them, but the readable level name
         * travels separately in levelName, so whoever fills them must keep the two in step.
         */
        private int type;
        private int level;
        private String levelName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }

    public static class Symptom implements Serializable {
        private static final long serialVersionUID = 1L;

        private String symName;

        public String getSymName() {
            return symName;
        }

        public void setSymName(String symName) {
            this.symName = symName;
        }
    }

    /** A drug: code, name and unit; times a day and amount each time when prescribed. */
    public static class Drug implements Serializable {
        private static final long serialVersionUID = 1L;

        private String code;
        private String name;
        private String unit;
        /**
         * Both times and amount are ints, so only whole-number counts fit: a half-tablet dose
         * cannot be held here, and an unset dose reads as 0.
         */
        private int times;
        private int amount;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    /**
     * Like Drug, Exercise and SportsRate, Diet is held by no field of Diabetes, so these option
     * items travel in lists of their own.
     */
    public static class Diet implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The id identifies the choice and dietName is only its label; an id absent from the
         * answer reads as 0.
         */
        private int id;
        private String dietName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDietName() {
            return dietName;
        }

        public void setDietName(String dietName) {
            this.dietName = dietName;
        }
    }

    public static class Exercise implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String sportsName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSportsName() {
            return sportsName;
        }

        public void setSportsName(String sportsName) {
            this.sportsName = sportsName;
        }
    }

    public static class SportsRate implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        /**
         * The rate is kept as text, so no ordering or arithmetic is done on it here.
         */
        private String sportsRate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSportsRate() {
            return sportsRate;
        }

        public void setSportsRate(String sportsRate) {
            this.sportsRate = sportsRate;
        }
    }

    public static class Checkresult implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<SuggestCheckItem> suggestCheckItemList;

        public List<SuggestCheckItem> getSuggestCheckItemList() {
            return suggestCheckItemList;
        }

        public void setSuggestCheckItemList(List<SuggestCheckItem> suggestCheckItemList) {
            this.suggestCheckItemList = suggestCheckItemList;
        }
    }

    /** A suggested check: what is checked, its value and unit. */
    public static class SuggestCheckItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;
        /**
         * The value stays a String so results such as ranges or text keep their form; any numeric
         * comparison needs a parse that can fail.
         */
        private String value;
        private String unit;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /** A blood sugar control target of the system options. */
    public static class GlucoseCtl implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
