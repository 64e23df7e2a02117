/*
 * Holds one list of PatientResult entries with a baseline string and an int hasMore value; all
 * three are stored as set, and this class never reads or interprets them.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.util.List;

public class WeekSugarListResult extends BaseModel {

  private String baseline;
  private int hasMore;
  private List<PatientResult> patients;

  public String getBaseline() {
    return baseline;
  }

  public int getHasMore() {
    return hasMore;
  }

  public List<PatientResult> getPatients() {
    return patients;
  }

  public void setBaseline(String baseline) {
    this.baseline = baseline;
  }

  public void setHasMore(int hasMore) {
    this.hasMore = hasMore;
  }

  public void setPatients(List<PatientResult> patients) {
    this.patients = patients;
  }


}
