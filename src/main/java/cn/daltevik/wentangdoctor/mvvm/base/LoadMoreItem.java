/*
 * Marks an item that supplies a string id through getLoadMoreItemId.
 */
package cn.daltevik.wentangdoctor.mvvm.base;

public interface LoadMoreItem {

    String getLoadMoreItemId();

}
