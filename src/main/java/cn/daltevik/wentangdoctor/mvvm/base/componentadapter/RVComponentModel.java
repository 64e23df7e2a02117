/*
 * Marks a list item model by the integer view type it reports.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter;

public interface RVComponentModel {

    int getViewType();

}
