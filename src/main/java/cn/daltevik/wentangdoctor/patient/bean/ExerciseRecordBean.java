/*
 * Serializable exercise summary with total sport seconds and calories burned as floats and an
 * evaluation text, plus per-sport entries that hold those two figures as longs, along with an id,
 * a sport id, a name and an image url.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;

public class ExerciseRecordBean implements Serializable {
    
    
    public float userSportSeconds;
    public float calorieBurn;
    public String evaluation;
    
    public List<DataListBean> dataList;
    
    public static class DataListBean implements Serializable {
        
        public long id;
        public long sportId;
        public String sportsName;
        public long userSportSeconds;
        public long calorieBurn;
        public String sportImgUrl;
        
    }
}
