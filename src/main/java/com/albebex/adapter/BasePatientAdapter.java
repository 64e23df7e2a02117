/*
 * Binds a list of patient records to RecyclerView rows and labels each one for the logged-in
 * doctor. setItems drops null records and refreshes the list. Each bound row shows the name,
 * avatar, an ownership label, an age/gender/diabetes summary, a service icon and a short flag tag.
 * The adapter passes itself to every holder as its click listener, so concrete subclasses receive
 * the row click callbacks.
 */
package com.albebex.adapter;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.logininfo.R;
import com.albebex.holders.BasePatientInfoHolder;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 病人列表
 */
public abstract class BasePatientAdapter extends RecyclerView.Adapter<BasePatientInfoHolder> implements BasePatientInfoHolder.ViewClickListener {

    /**
     * Null until setItems is first called, and getItemCount reports 0 in that case.
     */
    private ArrayList<PatientInfoResult> items;
    private Integer resourceId;
    private Context mContext;
    private Integer doctorId;

    public BasePatientAdapter(@LayoutRes int resourceId, @NonNull Context context) {
        this.resourceId = resourceId;
        this.mContext = context;
        // Cached once from the logged-in user's uid and narrowed to int. Each row compares it with
        // the patient's doctor id to choose the ownership label.
        doctorId = (int) BaseCommonUtil.getUid();
    }

    public void setItems(ArrayList<PatientInfoResult> items) {

        // The null entries are removed in place through the iterator, which avoids a
        // ConcurrentModificationException. The caller's list is changed and kept by reference, and
        // a null list argument throws here.
        Iterator<PatientInfoResult> iterable = items.iterator();
        while (iterable.hasNext()) {
            PatientInfoResult node = iterable.next();
            if (node == null) {
                iterable.remove();
            }
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<PatientInfoResult> getItems() {
        return items;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    @Override
    public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter as its ViewClickListener, which routes row clicks to
        // the subclass.
        if (resourceId != null)
            return new BasePatientInfoHolder(LayoutInflater.from(mContext).inflate(resourceId, parent, false), this);
        else return null;
    }

    @Override
    public void onBindViewHolder(BasePatientInfoHolder holder, int position) {
        PatientInfoResult patientItem = items.get(position);
        holder.tvName.setText(patientItem.getName());
        String avatar = patientItem.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            String avatarUrl;
            // A relative avatar path is prefixed with the static image host. For example,
            // "/p/1.jpg" becomes that host followed by "/p/1.jpg", while any value starting with
            // "http" (including https) is used unchanged.
            if (!avatar.startsWith("http")) {
                avatarUrl = "http://static-image.example" + avatar;
            } else avatarUrl = avatar;
            OpenActionUtil.loadImage(mContext, avatarUrl, holder.ivAvatar, R.drawable.social_new_avatar);
        } else holder.ivAvatar.setImageResource(R.drawable.social_new_avatar);
        // tvSource is optional in the layout. A patient of this doctor with groupId 1 gets the
        // personal label and any other groupId gets the department label, while another doctor's
        // patient is labelled as a department patient followed by that doctor's name.
        if (holder.tvSource != null) {
            if (doctorId.equals(patientItem.getDoctorId())) {
                if (patientItem.getGroupId() == 1)
                    holder.tvSource.setText("我的病人－个人");
                else holder.tvSource.setText("我的病人－科室");
            } else holder.tvSource.setText("科室病人－" + patientItem.getDoctorName());
        }
        // For example, age 45, gender 1 and diabetes name "T2" give "45岁 男 T2". Age 0 is still
        // shown, any gender other than 0 or 1 is shown as female, and if every part is missing the
        // trimmed text is empty and is replaced by the incomplete-record message.
        String des = "";
        if (patientItem.getAge() != null && patientItem.getAge() >= 0)
            des += patientItem.getAge() + "岁 ";
        else des += "" + "";
        if (patientItem.getGender() != null && patientItem.getGender() != 0) {
            if (patientItem.getGender() == 1) des += "男 ";
            else des += "女 ";
        }
        if (patientItem.getDiabetesName() != null) {
            des += patientItem.getDiabetesName();
        }
        if ("".equals(des.trim())) {
            des = "病人未完善健康档案";
        }
        holder.tvDes.setText(des);
        if (null != holder.buy_service_iv) {
            if (0 == patientItem.getServiceId()) {
                holder.buy_service_iv.setVisibility(View.GONE);
            } else {
                holder.buy_service_iv.setVisibility(View.VISIBLE);
            }
        }
        String patientFlag = patientItem.getPatientFlag();
        if (TextUtils.isEmpty(patientFlag)) {
            holder.chuyuan_tag.setVisibility(View.GONE);
        } else {
            holder.chuyuan_tag.setVisibility(View.VISIBLE);
            // Shows at most the first two characters of the flag: "A" shows "A" and "ABC" shows
            // "AB".
            int len = patientFlag.length() < 2 ? 1 : 2;
            String sb = patientFlag.substring(0, len);
            holder.chuyuan_tag.setText(sb);
        }
    }

    @Override
    public int getItemCount() {
        if (getItems() != null) {
            return getItems().size();
        } else return 0;
    }
}
