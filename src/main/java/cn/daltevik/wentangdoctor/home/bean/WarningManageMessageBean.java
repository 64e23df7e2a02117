package cn.daltevik.wentangdoctor.home.bean;

/**
 * <pre>
 *     desc   : 预警管理事件
 * </pre>
 */

public class WarningManageMessageBean {

    /**
     * This is read and written directly with no accessor, and defaults to 0.
     */
    public int value;
}
