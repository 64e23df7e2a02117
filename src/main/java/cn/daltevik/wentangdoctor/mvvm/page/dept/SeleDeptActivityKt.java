/*
 * Holds one public string constant used as a shared key.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept;

public final class SeleDeptActivityKt {
   public static final String EVENT_DEPT_BEAN = "event_dept_bean";
}
