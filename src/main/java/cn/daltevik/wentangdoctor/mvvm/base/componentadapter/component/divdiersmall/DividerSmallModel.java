/*
 * Stateless list model that always reports TYPE_DIVIDER_SMALL (2) as its view type, so every
 * instance is interchangeable.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divdiersmall;

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.RVComponentModel;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType;

public final class DividerSmallModel implements RVComponentModel {

    @Override
    public int getViewType() {
        return CommonViewType.TYPE_DIVIDER_SMALL;
    }
}
