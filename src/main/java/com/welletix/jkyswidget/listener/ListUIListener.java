package com.welletix.jkyswidget.listener;

/**
 * Success codes are non-negative (0 and 1) and failure codes are negative. Only SUCCESS_CODE keeps
 * the load-more footer.
 */
public interface ListUIListener {

    // 交互主要逻辑为是否隐藏底部刷新更多数据，除成功外，其余都隐藏
    int NETWORK_NULL_LIST_CODE = -1;// 网络请求的数据为null，可能是无网络也有可能是返回数据为null的
    int NULL_LIST_CODE = -2;// 网络请求的数据为空列表
    int SUCCESS_NO_MORE = 1; // 刷新成功并且没有数据再需要刷新了
    int ERROR_CODE = -3; // 网络请求发生错误

    int SUCCESS_CODE = 0;// 网络请求成功，按常规流程走，无特别需要在外部加入的逻辑，所以交互主要逻辑应该全部进行

    /**
     * 自动刷新或者手动刷新数据后
     * @param resultCode 刷新数据完成或者加载完数据后的状态
     */
    public void afterRefreshUI(int resultCode);//网络请求以后刷新主要逻辑代码

    /**
     * 第一次自动刷新或手动刷新后
     * 功能包含处理主要逻辑和addFooter
     * @param resultCode 刷新完成后的状态
     */
    public void afterCreateUI(int resultCode);

    /**
     * 加载更多后更改相应的ui，主要是改变按钮点击状态
     * @param resultCode 加载更多完成后或者加载更多出错后的状态
     */
    public void afterLoadmoreUI(int resultCode);


}
