/*
 * Fixed prescription reason: code 3, its label and flag false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription;

/**
 * 不符合执业范围
 */
public final class UNSUITED_RANGE extends PrescriptionReason {
    public UNSUITED_RANGE() {
        super(3, "不符合执业范围", false);
    }
}
