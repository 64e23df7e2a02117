/*
 * Fixed prescription reason: code 2, its label and flag false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription;

/**
 * 用户要求退诊
 */
public final class USER_REQUIREMENTS extends PrescriptionReason {
    public USER_REQUIREMENTS() {
        super(2, "用户要求退诊", false);
    }
}
