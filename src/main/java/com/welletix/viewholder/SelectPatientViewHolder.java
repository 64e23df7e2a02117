/*
 * Holds one patient row, with nine views bound by ButterKnife in the constructor. Taps on the
 * whole row and taps on the avatar go to two separate methods of the PatientsViewHolderClicks
 * callback. Each call passes the row's adapter position as read at tap time.
 */
package com.welletix.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectPatientViewHolder extends RecyclerView.ViewHolder {

    @BindView(com.welletix.jkysim.R.id.select)
    public ImageView select;
    @BindView(R.id.circleName)
    public TextView circleName;
    @BindView(R.id.todayCount)
    public TextView todayCount;
    @BindView(R.id.tip)
    public TextView tip;
    @BindView(com.welletix.logininfo.R.id.buy_service_iv)
    public ImageView buy_service_iv;
    @BindView(com.welletix.logininfo.R.id.chuyuan_tag)
    public TextView chuyuan_tag;
    @BindView(R.id.rootView)
    public View rootView;
    @BindView(R.id.avatar)
    public CircleImageView avatar;
    @BindView(R.id.time_out_img)
    public ImageView timeOutImg;
    /**
     * Set right after binding; the click handlers call it without a null check, so a null callback
     * makes any tap throw.
     */
    public PatientsViewHolderClicks patientsViewHolderClicks;

    public SelectPatientViewHolder(View itemView, PatientsViewHolderClicks patientsViewHolderClicks) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.patientsViewHolderClicks = patientsViewHolderClicks;
    }

    @OnClick(R.id.rootView)
    void onRootViewClick(View view) {
        patientsViewHolderClicks.onItemView(view, this.getAdapterPosition());
    }

    /**
     * A separate handler lets callers tell an avatar tap apart from a tap on the rest of the row.
     */
    @OnClick(R.id.avatar)
    void onAvatarClick(View view) {
        patientsViewHolderClicks.onAvatarView(view, this.getAdapterPosition());
    }

    /**
     * Apart from PaperViewHolder's interface of the same name, and implementers must provide both
     * methods.
     */
    public interface PatientsViewHolderClicks {
        void onAvatarView(View view, int position);

        void onItemView(View view, int position);
    }

}
