/*
 * Serves diabetes reference lists from a configuration report kept as JSON in the local key-value
 * store under "system_option_conf_report". Each list getter first calls extracted(), which
 * re-reads and re-parses the stored JSON, so a report written after startup is picked up on the
 * next call. The find methods build on those getters to turn a display name into its id. A single
 * shared instance, built from the first context passed to getInstance, holds the last parsed
 * report.
 */
package com.ixrelor.area_system_option;

import android.content.Context;

import com.welletix.model.Diabetes;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.MTBeanFactory;

import java.util.List;

public class SystemOptionManager {

    private Context mContext;
    private String mJsonData;
    private SysconfReportPOJO mPOJOData;
    static SystemOptionManager sManager;

    public SystemOptionManager(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only; the context given then is the one every later
     * lookup uses.
     */
    public static SystemOptionManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new SystemOptionManager(context);
        }
        return sManager;
    }

    /**
     * Overwrites both cached fields on every call; when the bean factory yields null, each getter
     * below returns null rather than a list.
     */
    private void extracted() {
        mJsonData = KeyValueDBService.getInstance(mContext).findValue("system_option_conf_report");
        mPOJOData = (SysconfReportPOJO) MTBeanFactory.getBean(mJsonData);
    }

    public List<Diabetes.GlucoseCtl> getGlucoseCtls() {
        extracted();
        return mPOJOData == null ? null : mPOJOData.getGlucoseCtl();
    }

    public List<Diabetes.Complication> getComplications() {
        extracted();
        return mPOJOData == null ? null : mPOJOData.getComplication();
    }

    public List<Diabetes.Drug> getDrugs() {
        extracted();
        return mPOJOData == null ? null : mPOJOData.getDrug();
    }

    public List<Diabetes.Diet> getDiet(){
        extracted();
        return mPOJOData == null ? null : mPOJOData.getDiet();
    }
    /**
     * A linear, case-sensitive scan that returns the first matching id, so duplicates resolve to
     * the earliest entry; 0 means no report, no list or no match, e.g. a name absent from the list
     * gives 0.
     */
    public int findDietIdByName(String dietName){
        List<Diabetes.Diet> diets=getDiet();
        if (diets == null) return 0;
        for (Diabetes.Diet diet:diets){
            if (diet.getDietName().equals(dietName)){
                return diet.getId();
            }
        }
        return 0;
    }


    public List<Diabetes.Exercise> getExercise(){
        extracted();
        return mPOJOData==null?null:mPOJOData.getExercise();
    }
    /**
     * The same scan as findDietIdByName, over sports names, with 0 for any miss.
     */
    public int findExerciseIdByName(String exerciseName) {
        List<Diabetes.Exercise> exercises = getExercise();
        if (exercises == null) return 0;
        for (Diabetes.Exercise exercise : exercises) {
            if (exercise.getSportsName().equals(exerciseName)) {
                return exercise.getId();
            }
        }
        return 0;
    }
    public List<Diabetes.SportsRate> getSportsRate(){
        extracted();
        return mPOJOData==null?null:mPOJOData.getSports_rate();
    }
    /**
     * Matches against the rate text itself rather than a separate name field, and returns 0 on any
     * miss.
     */
    public int findSportsRateIdByName(String sportsRateName) {
        List<Diabetes.SportsRate> sportsRates = getSportsRate();
        if (sportsRates == null) return 0;
        for (Diabetes.SportsRate sportsRate:sportsRates){
            if (sportsRate.getSportsRate().equals(sportsRateName)) {
                return sportsRate.getId();
            }
        }
        return 0;
    }
}
