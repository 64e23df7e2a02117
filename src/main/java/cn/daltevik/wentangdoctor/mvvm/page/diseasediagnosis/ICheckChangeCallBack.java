/*
 * Callback that reports a diagnosis string together with its new checked state.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis;

public interface ICheckChangeCallBack {
   void itemCheckChange(String diagnosis, boolean checked);
}
