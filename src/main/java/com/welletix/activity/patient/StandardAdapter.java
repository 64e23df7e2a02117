/*
 * Binds a list of patients to rows showing name, a description, a handled status, an avatar and a
 * selection toggle. type picks the description: 1 shows how many measurements met the target, any
 * other value shows the patient's own unqualified text. Tapping the selector area or the
 * description toggles the patient's selected flag in the shared list and updates only that row's
 * indicator; tapping the avatar opens the patient detail screen with the patient id. setData
 * replaces the list and redraws.
 */
package com.welletix.activity.patient;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.model.Patient;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;

import java.util.List;

/**
 * 达标/不达标病人列表适配器
 */
public class StandardAdapter extends BaseAdapter {
    private List<Patient> datas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * 1 selects the qualified-list wording; every other value uses the unqualified description.
     */
    private int type;//1 为达标


    public StandardAdapter(Context context, List<Patient> datas, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    /**
     * A null argument is ignored, so the current list and rows stay as they are.
     */
    public void setData(List<Patient> datas) {
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and cache their views in the tag; recycled rows reuse the
        // cached holder instead of looking views up again.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_standard_patient_adapter, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_item_desc);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_status);
            holder.tvSelector = (TextView) convertView.findViewById(R.id.tv_selector);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.lltSelector = (LinearLayout) convertView.findViewById(R.id.llt_selector);
            holder.lltDesc = (LinearLayout) convertView.findViewById(R.id.llt_desc);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // For a null entry nothing is rebound, so a recycled row keeps the previous patient's
        // content and listeners.
        final Patient standard = datas.get(position);
        if (standard != null) {
            holder.tvName.setText(standard.getPatientName());
            if (type == 1) {
                // For example, a qualify count of 5 gives "测量5次均达标".
                holder.tvDesc.setText("测量" + standard.getQualifyDataCount() + "次均达标");
            } else {
                holder.tvDesc.setText(standard.getUnqualifyDesc());
            }

            // Defaults to "0" so that when the handle value cannot be read the row shows as
            // unhandled instead of failing.
            String status = "0";
            try {
                status = standard.getUnqualifyHandle().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("patient2".equals(standard.getPatientName())) {
                System.out.println("patient2");
            }

            // Only the string "1" counts as handled; any other value, including the default, shows
            // 未处理 in blue.
            if ("1".equals(status)) {
                holder.tvStatus.setText("已处理");
                holder.tvStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.dark_black));
            } else {
                holder.tvStatus.setText("未处理");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue_lite));
            }

            // Set on every bind because a recycled row still carries the last patient's selected
            // state.
            if (standard.isSelector()) {
                holder.tvSelector.setSelected(true);
            } else {
                holder.tvSelector.setSelected(false);
            }
            // The patient's head path is appended to a fixed prefix, with the default avatar
            // drawable used as the fallback image.
            ImageLoadManager.loadImageByDefaultImage("http://static-image.example" + standard.getPatientHead(), holder.ivAvatar, com.welletix.jkysim.R.drawable.social_new_avatar);
            // Final copy so the anonymous click listeners can reach this row's views.
            final Holder finalHolder = holder;
            holder.lltSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag on the same Patient object and writes it back at its index;
                    // no notifyDataSetChanged is called, so only this row's indicator changes.
                    standard.setSelector(!standard.isSelector());
                    datas.set(position, standard);
                    finalHolder.tvSelector.setSelected(standard.isSelector());
                }
            });

            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewPatientDetailActivity.class);
                    // The id is passed as a string extra named "cid".
                    intent.putExtra("cid", standard.getPatientId() + "");
                    context.startActivity(intent);
                }
            });

            // Same toggle as the selector area, so the whole description acts as a selection
            // target.
            holder.lltDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    standard.setSelector(!standard.isSelector());
                    datas.set(position, standard);
                    finalHolder.tvSelector.setSelected(standard.isSelector());
                }
            });
        }

        return convertView;
    }

    /**
     * Cached row views stored in each row's tag.
     */
    class Holder {
        public LinearLayout lltSelector, lltDesc;
        TextView tvName;
        TextView tvDesc;
        TextView tvStatus;
        ImageView ivAvatar;
        TextView tvSelector;
    }

}
