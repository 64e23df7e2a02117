/*
 * Serializable body of a report preview: a glucose control level and descriptions, a medication
 * suggestion, a version number, a set of goods ids and a list of suggested check items, all plain
 * properties.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ReportPreview implements Serializable {
    /**
     * Pinned serial version, so Java serialization keeps accepting streams from this class until
     * the value is changed.
     */
    private static final long serialVersionUID = 653809851327881103L;
    /**
     * A Set, so a duplicate id is kept only once; the Long elements serialize with the object.
     */
    private Set<Long> goods;
    private String glucoseControlLevel;
    private String glucoseControlDesc;
    private String glucoseSuggestDesc;
    private String medicationSuggest;
    /**
     * Primitive int; defaults to 0 when never set.
     */
    private int version;
    /**
     * Serializing this object also serializes every element of this list, so its element type must
     * be serializable or writing throws NotSerializableException.
     */
    private List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckItemList;

    public String getGlucoseControlDesc() {
        return glucoseControlDesc;
    }

    public String getGlucoseControlLevel() {
        return glucoseControlLevel;
    }

    public String getGlucoseSuggestDesc() {
        return glucoseSuggestDesc;
    }

    public Set<Long> getGoods() {
        return goods;
    }

    public String getMedicationSuggest() {
        return medicationSuggest;
    }

    public List<HealthGuidePOJO.SuggestCheckInfoList> getSuggestCheckItemList() {
        return suggestCheckItemList;
    }

    public int getVersion() {
        return version;
    }

    public void setGlucoseControlDesc(String glucoseControlDesc) {
        this.glucoseControlDesc = glucoseControlDesc;
    }

    public void setGlucoseControlLevel(String glucoseControlLevel) {
        this.glucoseControlLevel = glucoseControlLevel;
    }

    public void setGlucoseSuggestDesc(String glucoseSuggestDesc) {
        this.glucoseSuggestDesc = glucoseSuggestDesc;
    }

    public void setGoods(Set<Long> goods) {
        this.goods = goods;
    }

    public void setMedicationSuggest(String medicationSuggest) {
        this.medicationSuggest = medicationSuggest;
    }

    public void setSuggestCheckItemList(List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckItemList) {
        this.suggestCheckItemList = suggestCheckItemList;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
