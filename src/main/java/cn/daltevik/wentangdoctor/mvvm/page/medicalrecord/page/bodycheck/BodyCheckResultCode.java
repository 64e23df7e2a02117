/*
 * Result codes the body check screen hands back: UPDATE (16) when it returns changed data, CANCEL
 * (17), and NO_CHANGE (18). The three values differ, so a caller can tell the cases apart.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck;

public final class BodyCheckResultCode {
    public static final BodyCheckResultCode INSTANCE = new BodyCheckResultCode();
    private BodyCheckResultCode() {
    }

    /**
     * 取消操作
     */
    public static final int CANCEL = 17;

    /**
     * 更新返回参数
     */
    public static final int UPDATE = 16;
    /**
     * 没有发生数据更改
     */
    public static final int NO_CHANGE = 18;
}
