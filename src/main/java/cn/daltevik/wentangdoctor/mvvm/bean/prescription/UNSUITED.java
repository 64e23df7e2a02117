/*
 * Fixed prescription reason: code 1, its label and flag false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription;

/**
 * 不适合快速问诊
 */
public final class UNSUITED extends PrescriptionReason {
    public UNSUITED() {
        super(1, "不适合快速问诊", false);
    }
}
