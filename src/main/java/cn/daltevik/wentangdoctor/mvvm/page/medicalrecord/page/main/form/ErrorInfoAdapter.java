/*
 * Lets a form item supply the error text shown in a toast.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form;

public interface ErrorInfoAdapter {
    String getToastErrorInfo();
}
