/*
 * Request codes for the screens started from the medical record page. They are numbered 0x1001 to
 * 0x1004, so each onActivityResult case has its own value.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main;

public final class MedicalRecordRequestCode {
    public static final MedicalRecordRequestCode INSTANCE = new MedicalRecordRequestCode();
    private MedicalRecordRequestCode() {
    }

    public static final int EDIT_BODY_CHECK=0x1001;
    public static final int EDIT_ILLNESS_DIAGNOSIS=0x1002;
    public static final int SELECT_ADVISE_TEMPLATE = 0x1003;
    public static final int SELECT_HISTORICAL_MEDICAL_RECORD=0x1004;

}
