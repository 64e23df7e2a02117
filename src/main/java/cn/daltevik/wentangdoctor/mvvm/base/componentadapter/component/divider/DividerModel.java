/*
 * List model that reports TYPE_DIVIDER (1) and carries a divider height in dip.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider;

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.RVComponentModel;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType;

public final class DividerModel implements RVComponentModel {

    /**
     * Boxed, so the setter may store null, although the constructor always autoboxes a primitive
     * value.
     */
    private Float heightDip;

    public DividerModel(float heightDip) {
        this.heightDip = heightDip;
    }

    public final Float getHeightDip() {
        return heightDip;
    }

    public final void setHeightDip(Float heightDip) {
        this.heightDip = heightDip;
    }

    @Override
    public int getViewType() {
        return CommonViewType.TYPE_DIVIDER;
    }
}
