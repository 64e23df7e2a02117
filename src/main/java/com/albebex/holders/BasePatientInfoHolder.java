/*
 * Binds one patient row of a RecyclerView list and turns taps into listener callbacks. The
 * constructor looks up the row's views, any of which may be missing from the layout, and makes
 * this holder the click handler of the avatar and of the view_click area; onClick sends avatar
 * taps to onAvatarClick and other taps to onItemClick, together with the row's current position.
 */
package com.albebex.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.action.R;

/**
 * 基础用户信息Holder
 */
public class BasePatientInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvName;
    public TextView tvDes;
    public ImageView ivAvatar;
    public TextView chuyuan_tag;
    public ImageView buy_service_iv;
    public TextView tvSource;
    private ViewClickListener viewClickListener;
    public BasePatientInfoHolder(View itemView, ViewClickListener listener) {
        super(itemView);
        viewClickListener = listener;
        tvName = itemView.findViewById(R.id.name_tv);
        tvDes = itemView.findViewById(R.id.tv_des);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvSource = itemView.findViewById(cn.daltevik.wentangdoctor.R.id.tv_groupsource);
        chuyuan_tag = itemView.findViewById(com.welletix.logininfo.R.id.chuyuan_tag);
        buy_service_iv = itemView.findViewById(com.welletix.logininfo.R.id.buy_service_iv);
        // Views missing from the layout come back null, so listeners attach only where the view is
        // present; the tag leads from the view back to this holder.
        if(ivAvatar != null){
            ivAvatar.setTag(this);
            ivAvatar.setOnClickListener(this);
        }
        View viewClick = itemView.findViewById(cn.daltevik.wentangdoctor.R.id.view_click);
        if(viewClick != null) {
            viewClick.setTag(this);
            viewClick.setOnClickListener(this);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives -1 while a row is not bound or is being removed, so such taps
        // are dropped instead of reporting a bad index.
        int posion = getAdapterPosition();
        if (viewClickListener != null && posion >= 0) {
            if(v.getId() == R.id.ivAvatar){
                viewClickListener.onAvatarClick(v, this, posion);
            }else{
                viewClickListener.onItemClick(v, this, posion);
            }
        }
    }

    public interface ViewClickListener {
        void onAvatarClick(View view, BasePatientInfoHolder holder, int position);
        void onItemClick(View view, BasePatientInfoHolder holder, int position);
    }
}
