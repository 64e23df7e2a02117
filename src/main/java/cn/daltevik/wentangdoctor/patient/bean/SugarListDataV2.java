/*
 * Wraps a list of sugar readings. Equality for each bean follows its id, and its natural order
 * follows collectTime, newest first. Because equals and hashCode both use only id, hash-based
 * collections treat two beans with the same id as one entry even when their other fields differ.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.ActionBase;
import com.welletix.model.BaseModel;

import java.util.List;

public class SugarListDataV2 extends BaseModel {

  private List<SugardataBean> list;

  public List<SugardataBean> getList() {
    return list;
  }

  public void setList(List<SugardataBean> list) {
    this.list = list;
  }

  public static class SugardataBean extends ActionBase implements Comparable<SugardataBean> {
    private long id;
    private long collectTime;
    private float value;
    private int userId;
    private int period;
    private String note;//评论
    private int viewType;
    private int source;
    private Object ext;

    @Override
    public boolean equals(Object o) {
      // Against another SugardataBean only the ids are compared; any other object is handed to the
      // equals inherited from ActionBase.
      return o instanceof SugardataBean ? getId() == ((SugardataBean) o).getId() : super.equals(o);
    }

    @Override
    public int hashCode() {
      // Folds the 64-bit id into 32 bits by XOR of its high and low halves: id 4294967296 gives
      // 4294967297 before the cast, which becomes 1.
      return (int) (id ^ (id >>> 32));
    }

    public long getCollectTime() {
      return collectTime;
    }

    public Object getExt() {
      return ext;
    }

    public long getId() {
      return id;
    }

    public String getNote() {
      return note;
    }

    public int getPeriod() {
      return period;
    }

    public int getSource() {
      return source;
    }

    public int getUserId() {
      return userId;
    }

    public float getValue() {
      return value;
    }

    public int getViewType() {
      return viewType;
    }

    public void setCollectTime(long collectTime) {
      this.collectTime = collectTime;
    }

    public void setExt(Object ext) {
      this.ext = ext;
    }

    public void setId(long id) {
      this.id = id;
    }

    public void setNote(String note) {
      this.note = note;
    }

    public void setPeriod(int period) {
      this.period = period;
    }

    public void setSource(int source) {
      this.source = source;
    }

    public void setUserId(int userId) {
      this.userId = userId;
    }

    public void setValue(float value) {
      this.value = value;
    }

    public void setViewType(int viewType) {
      this.viewType = viewType;
    }

    // 按采集时间倒序排列
    @Override public int compareTo(SugardataBean data) {
      // A larger collectTime sorts first: times 200 and 100 give -1, so the 200 reading comes
      // before the 100 one; equal times give 0.
      if (getCollectTime() > data.getCollectTime()) return -1;
      return getCollectTime() == data.getCollectTime() ? 0 : 1;
    }
  }
}
