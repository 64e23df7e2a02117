/*
 * Contract for writing form state back from the MedicalRecordDataBean that is passed to handle.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form;

import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean;

public interface IFillBackHandler {
    /**
     * @param bean 用于回填的病历数据对象
     */
    void handle(MedicalRecordDataBean bean);
}
