/*
 * Event carrying one int handler type, set through the constructor.
 */
package cn.daltevik.wentangdoctor.common.event;

/**
 * 预警管理处理成功
 */

public class WarningManageDealSuccessEvent {

    public int handlerType;

    public WarningManageDealSuccessEvent(int handlerType) {
        this.handlerType = handlerType;
    }
}
