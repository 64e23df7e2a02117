/*
 * Lists birth records in pages of 20 fetched from MedicalApiManager. create, refresh and loadmore
 * set the page counter and start a request, and each request gets a MedicalListenerImpl that
 * remembers which of the three it was. That listener clears or appends rows, reports a status code
 * to the ListUIListener, and on a failed load-more steps the page back. After each append, addAll
 * rebuilds showDateMap so that onBindViewHolder shows a date header only above the first row of
 * each date, and tapping a row opens the patient detail screen for that row's user.
 */
package com.welletix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.bean.ChildBirthInfo;
import com.welletix.bean.ChildBirthList;
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildBirthListAdapter extends RecyclerView.Adapter {
    private static final int PAGE_SIZE = 20;
    private Context context;
    protected LayoutInflater mLayoutInflater;
    private List<ChildBirthInfo> mChildBirthList;
    /* 页码 */
    private int curPage;
    private ListUIListener listUIListener;
    /**
     * Maps a list position to the date shown above it; only positions present as keys get a
     * header.
     */
    private HashMap<Integer,Long> showDateMap;

    public ChildBirthListAdapter(Context context, ListUIListener listUIListener) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mChildBirthList = new ArrayList<>();
        this.listUIListener = listUIListener;
        showDateMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_childbirth_patient, parent, false);
        return new ChildBirthViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildBirthViewHolder viewHolder = (ChildBirthViewHolder) holder;
        final ChildBirthInfo childBirth = mChildBirthList.get(position);
        // The click handler reads the row back from this tag instead of from the bound position.
        viewHolder.itemView.setTag(childBirth);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildBirthInfo bean = (ChildBirthInfo) v.getTag();
                // Starts the detail screen from whichever activity is on top, passing the user id
                // as a string under DoctorConst.CID.
                Activity activity = BaseTopActivity.getTopActivity();
                Intent intent = new Intent(activity, NewPatientDetailActivity.class);
                intent.putExtra(DoctorConst.CID, bean.getUserId() + "");
                activity.startActivity(intent);
            }
        });
        String picPath = childBirth.getAvatarPath();
        if (!TextUtils.isEmpty(picPath)) {
            // The avatar path is relative and gets the image host prepended; an empty path sets
            // the default avatar directly.
            OpenActionUtil.loadImage(context, "http://static-image.example" + picPath, viewHolder.avatarIV, com.welletix.logininfo.R.drawable.im_avatar_default);
        } else {
            viewHolder.avatarIV.setImageResource(com.welletix.logininfo.R.drawable.im_avatar_default);
        }
        String sugarStatius = childBirth.getBabySugar();
        // An empty blood sugar value shows a not-tested label instead of a number with its unit.
        if (TextUtils.isEmpty(sugarStatius)) {
            viewHolder.sugarStatusTV.setText("未检测");
        } else {
            viewHolder.sugarStatusTV.setText(sugarStatius + "mmol/L");
        }
        String weight = childBirth.getBabyWight();
        if (TextUtils.isEmpty(weight)) {
            viewHolder.weightTV.setText("未测量");
        } else {
            viewHolder.weightTV.setText(weight + "kg");
        }
        viewHolder.childbirthDateTV.setText(childBirth.getBrithday() + "分娩");
        viewHolder.nameTV.setText(childBirth.getUserName());
        viewHolder.diseaseTypeTV.setText(childBirth.getDiabetesType());
        // Only the last row shows the bottom line, and other rows hide it explicitly because
        // holders are recycled.
        if(position == mChildBirthList.size()-1){
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        String date = TimeUtil.getFormatTime(childBirth.getPreToPostDate(),"yyyy-MM-dd");
        // The header and divider are shown together only at positions addAll recorded, and are
        // hidden otherwise, again because holders are recycled.
        if(showDateMap.containsKey(position)){
            viewHolder.dateLL.setVisibility(View.VISIBLE);
            viewHolder.dateTV.setText(date);
            viewHolder.divisionLL.setVisibility(View.VISIBLE);
        }else{
            viewHolder.dateLL.setVisibility(View.GONE);
            viewHolder.divisionLL.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mChildBirthList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the user id as the item id.
        return mChildBirthList.get(position).getUserId();
    }

    /**
     * Appends a page and rebuilds the header map over the whole list, so headers stay right across
     * page boundaries; a null page changes nothing and does not notify.
     */
    private void addAll(List<ChildBirthInfo> childBirths) {
        if(childBirths==null){
            return;
        }
        mChildBirthList.addAll(childBirths);
        showDateMap.clear();
        // the date header is shown only at the first item of each date
        for(int i = 0 ; i < mChildBirthList.size() ; i ++) {
            long time = mChildBirthList.get(i).getPreToPostDate();
            if (!showDateMap.containsValue(time)) {
                showDateMap.put(i, time);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Starts loading page 0; the successful result is appended without clearing, so any rows
     * already present stay.
     */
    public void create() {
        curPage = 0;
        MedicalApiManager.getInstance().getBabyInfoListWith180Day(new MedicalListenerImpl(this, MedicalListenerImpl.CREATE_REQUEST_CODE),
                curPage, PAGE_SIZE);
    }

    public void loadmore() {
        // Advances the page before the request; a failed load-more steps it back so a retry asks
        // for the same page, e.g. page 2 becomes 3 and returns to 2.
        curPage = curPage + 1;
        MedicalApiManager.getInstance().getBabyInfoListWith180Day(new MedicalListenerImpl(this, MedicalListenerImpl.LOADMORE_REQUEST_CODE),
                curPage, PAGE_SIZE);
    }

    public void refresh() {
        // Resets to page 0; the old rows are cleared only when the response succeeds, so a failed
        // refresh keeps the current list.
        curPage = 0;
        MedicalApiManager.getInstance().getBabyInfoListWith180Day(new MedicalListenerImpl(this, MedicalListenerImpl.REFRESH_REQUEST_CODE),
                curPage, PAGE_SIZE);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    /**
     * Static with a weak reference so a pending request does not keep the adapter alive; results
     * that arrive after the adapter is collected are dropped.
     */
    static private class MedicalListenerImpl implements GWResponseListener {
        private static final int CREATE_REQUEST_CODE = 0;
        private static final int REFRESH_REQUEST_CODE = 1;
        private static final int LOADMORE_REQUEST_CODE = 2;
        private WeakReference<ChildBirthListAdapter> adapterWR;
        /**
         * The kind of request, fixed at construction; the callbacks branch on this, not on the
         * requestCode they are passed.
         */
        private int mRequestCode;

        public MedicalListenerImpl(ChildBirthListAdapter adapter, int requestCode) {
            this.adapterWR = new WeakReference<ChildBirthListAdapter>(adapter);
            this.mRequestCode = requestCode;
        }

        @Override
        public void successResult(Serializable result, String jsonData, int requestCode, int statusCode) {
            ChildBirthListAdapter adapter = adapterWR.get();
            if (adapter == null) {
                return;
            }
            // Create and refresh both report success before the rows are added, and refresh also
            // empties the list and the header map first so the new page 0 replaces the old rows.
            if (mRequestCode == REFRESH_REQUEST_CODE || mRequestCode == CREATE_REQUEST_CODE) {
                if (mRequestCode == CREATE_REQUEST_CODE) {
                    if (adapter.listUIListener != null) {
                        adapter.listUIListener.afterCreateUI(0);
                    }
                } else {
                    adapter.mChildBirthList.clear();
                    adapter.showDateMap.clear();
                    adapter.notifyDataSetChanged();
                    if (adapter.listUIListener != null) {
                        adapter.listUIListener.afterRefreshUI(0);
                    }
                }
                if(result instanceof ChildBirthList) {
                    adapter.addAll(((ChildBirthList) result).getUsers());
                }
            } else if (mRequestCode == LOADMORE_REQUEST_CODE) {
                if (result instanceof ChildBirthList) {
                    ChildBirthList childBirthList = (ChildBirthList) result;
                    if (childBirthList != null) {
                        List<ChildBirthInfo> childBirthInfos = ((ChildBirthList) result).getUsers();
                        adapter.addAll(childBirthInfos);
                        if (adapter.listUIListener != null) {
                            // A short or missing page tells the listener there is nothing more to
                            // load (1); a full page of 20 reports 0.
                            if (childBirthInfos == null || childBirthInfos.size() < PAGE_SIZE) {
                                adapter.listUIListener.afterLoadmoreUI(1);
                            } else {
                                adapter.listUIListener.afterLoadmoreUI(0);
                            }
                        }

                    } else {
                        if (adapter.listUIListener != null) {
                            adapter.listUIListener.afterLoadmoreUI(-3);
                        }
                    }
                }
            }
        }

        @Override
        public void errorResult(Serializable result, String jsonData, int requestCode, int statusCode) {
            ChildBirthListAdapter adapter = adapterWR.get();
            if (adapter == null) {
                return;
            }
            // Each request kind reports -3 to its own callback on failure.
            if (mRequestCode == CREATE_REQUEST_CODE) {
                if (adapter.listUIListener != null) {
                    adapter.listUIListener.afterCreateUI(-3);
                }
            } else if (mRequestCode == REFRESH_REQUEST_CODE) {
                if (adapter.listUIListener != null) {
                    adapter.listUIListener.afterRefreshUI(-3);
                }
            } else if (mRequestCode == LOADMORE_REQUEST_CODE) {
                // Undoes the increment made in loadmore.
                adapter.curPage = adapter.curPage - 1;
                if (adapter.listUIListener != null) {
                    adapter.listUIListener.afterLoadmoreUI(-3);
                }
            }
        }
    }

    /**
     * Inner, so it can reach the adapter; looks up every row view once when the holder is created.
     */
    class ChildBirthViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        LinearLayout divisionLL;
        LinearLayout dateLL;
        TextView dateTV;
        RoundedImageView avatarIV;
        TextView nameTV;
        TextView childbirthDateTV;
        TextView diseaseTypeTV;
        TextView weightTV;
        TextView sugarStatusTV;
        LinearLayout bottomLine;

        public ChildBirthViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            divisionLL = (LinearLayout) itemView.findViewById(R.id.division_ll);
            dateLL = (LinearLayout) itemView.findViewById(R.id.date_ll);
            dateTV = (TextView) itemView.findViewById(R.id.date_tv);
            avatarIV = (RoundedImageView) itemView.findViewById(R.id.avatar_iv);
            nameTV = (TextView) itemView.findViewById(R.id.name_tv);
            childbirthDateTV = (TextView) itemView.findViewById(R.id.childbirth_date_tv);
            diseaseTypeTV = (TextView) itemView.findViewById(R.id.disease_type_tv);
            weightTV = (TextView) itemView.findViewById(R.id.weight_tv);
            sugarStatusTV = (TextView) itemView.findViewById(R.id.sugar_status_tv);
            bottomLine = (LinearLayout) itemView.findViewById(R.id.bottom_line);
        }
    }
}
