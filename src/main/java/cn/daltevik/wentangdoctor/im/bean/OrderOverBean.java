/*
 * Carries a single public overSuccess flag, read and set directly.
 */
package cn.daltevik.wentangdoctor.im.bean;

import java.io.Serializable;

/**
 * 结束交易，咨询成功后
 */
public class OrderOverBean implements Serializable {
  public boolean overSuccess;
}
