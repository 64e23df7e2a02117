/*
 * Holds an unread message count together with a baseId on top of ActionBase, through plain
 * accessors.
 */
package cn.daltevik.wentangdoctor.home.mainpage.bean;

import com.welletix.model.ActionBase;

/**
 * 未读消息计数
 */
public class MsgUnreadCountPOJO extends ActionBase {

  private static final long serialVersionUID = 1L;

  private long baseId;
  //未读消息数量
  private int count;

  public long getBaseId() {
    return baseId;
  }

  public int getCount() {
    return count;
  }

  public void setBaseId(long baseId) {
    this.baseId = baseId;
  }

  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Static accessor that returns the fixed serialVersionUID, 1.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }

}
