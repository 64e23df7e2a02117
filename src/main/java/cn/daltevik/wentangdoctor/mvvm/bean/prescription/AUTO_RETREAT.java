/*
 * Fixed prescription reason: code 5, its label and flag false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription;

/**
 * 快速问诊自动退诊
 */
public final class AUTO_RETREAT extends PrescriptionReason {
    public AUTO_RETREAT() {
        super(5, "快速问诊自动退诊", false);
    }
}
