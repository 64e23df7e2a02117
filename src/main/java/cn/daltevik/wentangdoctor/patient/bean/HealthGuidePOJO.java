/*
 * Extends ActionBase to carry a response timestamp and a HealthGuideInfo body. That body holds a
 * GlucoseControl, glucose and medication suggestion lists, and suggested-check categories, each
 * with its own item list. The static getHealthGuidePOJO and the instance
 * saveHealthGuideInfoToCashe read and write the same CasheDBService entry, keyed by
 * DoctorConst.SYSCONF_HEALTHGUIDE, so each save replaces what later reads return. The nested types
 * are plain Serializable beans with no logic of their own.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.content.Context;

import cn.daltevik.wentangdoctor.accout.login.constants.DoctorConst;

import com.welletix.database.CasheDBService;
import com.welletix.model.ActionBase;

import java.io.Serializable;
import java.util.List;

public class HealthGuidePOJO extends ActionBase {

    private static final long serialVersionUID = 1L;
    private long responseDataTime;
    /**
     * Null until setHealthGuideInfo is called, so callers check it before reaching the nested
     * lists.
     */
    private HealthGuideInfo healthGuideInfo;

    /**
     * The guide last cached by saveHealthGuideInfoToCashe, or null when none is.
     */
    public static HealthGuidePOJO getHealthGuidePOJO(Context context) {
        return CasheDBService.getInstance(context).findValue(DoctorConst.SYSCONF_HEALTHGUIDE, HealthGuidePOJO.class);
    }

    /**
     * Caches the guide (as JSON, in the cache table under the guide's sysconf key).
     */
    public void saveHealthGuideInfoToCashe(Context context, Object guide) {
        // Stores the guide argument, not this instance, under the key that getHealthGuidePOJO
        // reads back as a HealthGuidePOJO, so the object passed should have that shape.
        CasheDBService.getInstance(context).putRawValue(DoctorConst.SYSCONF_HEALTHGUIDE, guide);
    }

    public HealthGuideInfo getHealthGuideInfo() {
        return healthGuideInfo;
    }

    public long getResponseDataTime() {
        return responseDataTime;
    }

    public void setHealthGuideInfo(final HealthGuideInfo guideInfo) {
        this.healthGuideInfo = guideInfo;
    }

    public void setResponseDataTime(final long responseDataTime) {
        this.responseDataTime = responseDataTime;
    }

    /**
     * Wraps one text suggestion; the field is package-private, so code in this package can set it
     * without the setter.
     */
    public final static class Content implements Serializable {
        private static final long serialVersionUID = 1L;
        String content;

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * The guide body: a GlucoseControl, two Content lists for glucose and medication suggestions,
     * categories of suggested checks and a long utime.
     */
    public final static class HealthGuideInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private GlucoseControl glucoseControl;
        private List<Content> glucoseSuggestList;
        private List<Content> medicationSuggestList;
        private List<SuggestCheckInfoList> suggestCheckInfoList;
        private long utime;

        public GlucoseControl getGlucoseControl() {
            return this.glucoseControl;
        }

        public List<Content> getGlucoseSuggestList() {
            return this.glucoseSuggestList;
        }

        public List<Content> getMedicationSuggestList() {
            return this.medicationSuggestList;
        }

        public List<SuggestCheckInfoList> getSuggestCheckInfoList() {
            return this.suggestCheckInfoList;
        }

        public long getUtime() {
            return this.utime;
        }

        public void setGlucoseControl(final GlucoseControl glucoseControl) {
            this.glucoseControl = glucoseControl;
        }

        public void setGlucoseSuggestList(final List<Content> gSuggest) {
            this.glucoseSuggestList = gSuggest;
        }

        public void setMedicationSuggestList(final List<Content> mSuggest) {
            this.medicationSuggestList = mSuggest;
        }

        public void setSuggestCheckInfoList(
                final List<SuggestCheckInfoList> cInfoList) {
            this.suggestCheckInfoList = cInfoList;
        }

        public void setUtime(final long utime) {
            this.utime = utime;
        }
    }

    /**
     * A check category with a code, a name, a url and its own item list; suggestCheckItemList is
     * package-private like the other fields here, so same-package code can bypass the accessors.
     */
    public final static class SuggestCheckInfoList implements Serializable {
        private static final long serialVersionUID = 1L;
        String categoryCode;
        String categoryName;
        String categoryUrl;

        public String getCategoryCode() {
            return this.categoryCode;
        }

        public String getCategoryName() {
            return this.categoryName;
        }

        public String getCategoryUrl() {
            return this.categoryUrl;
        }

        public List<SuggestCheckItemList> getSuggestCheckItemList() {
            return this.suggestCheckItemList;
        }

        public void setCategoryCode(final String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryName(final String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCategoryUrl(final String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }

        public void setSuggestCheckItemList(
                final List<SuggestCheckItemList> suggestCheckItemList) {
            this.suggestCheckItemList = suggestCheckItemList;
        }

        List<SuggestCheckItemList> suggestCheckItemList;
    }

    /**
     * One suggested check item: a code, content text, a unit, a value string and a selection flag.
     * Every field is public, so the accessors are not the only way in.
     */
    public final static class SuggestCheckItemList implements Serializable {
        public static final long serialVersionUID = 1L;
        public String code;
        public String content;
        /**
         * The getter is isSelected() and the setter is setSelected, so bean introspection sees a
         * boolean property named selected, not isSelected.
         */
        public boolean isSelected;
        public String unit;
        public String value;

        public String getCode() {
            return this.code;
        }

        public String getContent() {
            return this.content;
        }

        public String getUnit() {
            return this.unit;
        }

        public String getValue() {
            return this.value;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setCode(final String code) {
            this.code = code;
        }

        public void setContent(final String content) {
            this.content = content;
        }

        public void setSelected(final boolean mSelected) {
            this.isSelected = mSelected;
        }

        public void setUnit(final String unit) {
            this.unit = unit;
        }

        public void setValue(final String value) {
            this.value = value;
        }
    }

    /**
     * Pairs a content string with a selected flag; unlike SuggestCheckItemList, its fields are
     * private, so only the accessors reach them.
     */
    public final static class valueContext implements Serializable {
        private static final long serialVersionUID = 1L;
        private String content;
        private boolean selected;

        public String getContent() {
            return this.content;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setContent(final String content) {
            this.content = content;
        }

        public void setSelected(final boolean selected) {
            this.selected = selected;
        }
    }
}
