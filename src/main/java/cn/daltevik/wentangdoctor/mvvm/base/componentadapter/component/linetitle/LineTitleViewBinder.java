/*
 * Binder typed on the MedicalRecordLineTitleBinding layout binding and LineTitleModel, reporting
 * TYPE_LINE_TITLE (3) as the view type it handles.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle;

import cn.daltevik.wentangdoctor.databinding.MedicalRecordLineTitleBinding;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType;

public final class LineTitleViewBinder
        extends ViewBinder<MedicalRecordLineTitleBinding, LineTitleModel> {

    @Override
    public int getViewType() {
        return CommonViewType.TYPE_LINE_TITLE;
    }
}
