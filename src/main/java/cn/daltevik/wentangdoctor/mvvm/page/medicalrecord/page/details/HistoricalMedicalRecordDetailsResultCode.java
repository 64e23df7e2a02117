/*
 * Holds the single result code, SELECT_OK (16), that the historical record details screen returns
 * once a selection finishes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details;

public final class HistoricalMedicalRecordDetailsResultCode {
    public static final HistoricalMedicalRecordDetailsResultCode INSTANCE = new HistoricalMedicalRecordDetailsResultCode();
    private HistoricalMedicalRecordDetailsResultCode() {
    }

    /**
     * “选择完成”回跳返回结果
     */
    public static final int SELECT_OK = 16;
}
