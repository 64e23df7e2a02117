/*
 * Fixed prescription reason: code 4, its label and flag false.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription;

/**
 * 其他
 */
public final class OTHERS extends PrescriptionReason {
    public OTHERS() {
        super(4, "其他", false);
    }
}
