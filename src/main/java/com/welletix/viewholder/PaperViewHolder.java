/*
 * Holds one list row's title text and root view, bound by ButterKnife in the constructor. Taps on
 * the root view go, with the row's adapter position, to the PatientsViewHolderClicks callback
 * given at construction.
 */
package com.welletix.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

public class PaperViewHolder extends RecyclerView.ViewHolder {

    @BindView(org.xwalk.core.R.id.title)
    public TextView title;
    @BindView(R.id.rootView)
    public View rootView;

    public PatientsViewHolderClicks patientsViewHolderClicks;

    public PaperViewHolder(View itemView, PatientsViewHolderClicks patientsViewHolderClicks) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.patientsViewHolderClicks = patientsViewHolderClicks;
    }

    @OnClick(R.id.rootView)
    void onRootViewClick(View view) {
        // The position is read at tap time, so it follows moves since binding; it is
        // RecyclerView.NO_POSITION while the row is being removed.
        patientsViewHolderClicks.onItemView(view, this.getAdapterPosition());
    }

    public interface PatientsViewHolderClicks {
        void onItemView(View view, int position);
    }

}
