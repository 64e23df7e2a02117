/*
 * Binds a list of IMPrescription rows, each showing a title built from its id and its status text,
 * and keeps an expand flag that callers read, set or flip; load-more support comes from the
 * LoadMoreModule interface.
 */
package cn.daltevik.wentangdoctor.im.adapter;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.bean.IMPrescription;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class IMPrescriptionAdapter extends BaseQuickAdapter<IMPrescription, BaseViewHolder> implements LoadMoreModule {

    private boolean isExpanded;

    public IMPrescriptionAdapter(int layoutResId, boolean expanded) {
        super(layoutResId);
        isExpanded = expanded;
    }

    /**
     * Only flips the flag; no row is rebound here.
     */
    public void changeExpanded() {
        isExpanded = !isExpanded;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    protected void convert(BaseViewHolder holder, IMPrescription item) {
        // For id 12 the title reads 用药申请12.
        holder.setText(R.id.title,"用药申请"+item.getId());
        holder.setText(R.id.status,item.getStatus());
    }



}
