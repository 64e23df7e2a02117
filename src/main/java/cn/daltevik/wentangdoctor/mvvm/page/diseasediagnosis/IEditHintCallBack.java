/*
 * Callback with three hooks: remove, select, or edit a diagnosis string.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis;

public interface IEditHintCallBack {
   void onRemove(String diagnosis);

   void onEditSelect(String diagnosis);

   void onTextEdit(String diagnosis);
}
