/*
 * View type ids for the medical record form widgets. Sex selection, body check and illness
 * diagnosis take 0x1001 to 0x1003 in that order.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form;

public final class MedicalRecordWidgetViewType {
    public static final MedicalRecordWidgetViewType INSTANCE = new MedicalRecordWidgetViewType();
    private MedicalRecordWidgetViewType() {
    }

    /**
     * 男女选择
     */
    public static final int TYPE_SEX_SELECTION=0x1001;

    /**
     * 形体检查
     */
    public static final int TYPE_BODY_CHECK=0x1002;

    /**
     * 病情诊断
     */
    public static final int TYPE_ILLNESS_DIAGNOSIS=0x1003;
}
