package com.welvedex.doctor.uiframework.brachevent;

import java.util.List;

/**
 * 业务分发事件的处理者定义
 */

public interface IBranchEventHandler {

    /**
     * 注册响应事件
     *
     * @return 希望响应的事件类型列表
     */
    List<BranchEventType> getHandleEventTypes();

    /**
     * 处理指定的事件
     *
     * @return 等于<code>true</code> 表示该事件已被消费
     */
    boolean handleBranchEvent(BranchEventType eventType, BranchEvent<?> branchEvent);
}
