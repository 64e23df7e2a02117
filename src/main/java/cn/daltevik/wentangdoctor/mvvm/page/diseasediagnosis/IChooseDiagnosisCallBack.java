/*
 * Callback that receives one chosen string value.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis;

public interface IChooseDiagnosisCallBack {
   void chooseData(String data);
}
