/*
 * Backs a RecyclerView of warning-value patient rows loaded page by page through getWarnList.
 * create and refresh ask for the first page with baseline "0", and loadmore passes the baseline
 * kept from the last successful response. Each request gets its own MedicalListenerImpl, which
 * holds the adapter weakly, merges returned patients into patientResults, stores baseline and
 * hasMore, and reports a result code to the ListUIListener. A two-state machine makes a tap either
 * open patient details (normal) or toggle selection (editing). setUiStateChange must be called
 * before stateInit, and stateInit before stateNext or any tap, because entering a state calls that
 * listener and taps go through mstate.
 */
package com.welletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.bean.WarningValueListRespBody;
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.viewholder.SelectPatientViewHolder;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.ixrelor.util.DoctorUtils;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WarningValueListAdapter extends RecyclerView.Adapter<SelectPatientViewHolder> {
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    SelectPatientsListener selectPatientsListener;

    public static final int CREATE_CODE = 1;
    public static final int REFRESH_CODE = 2;
    public static final int LOAD_MORE_CODE = 3;

    protected List<WarningValueListRespBody.WarningValue> patientResults;
    protected final ListUIListener mListUIListener;

    int type;

    /**
     * One instance is created per request, and the mRequestCode fixed at construction picks the
     * branch; the requestCode argument passed to the callbacks is not consulted. Holding the
     * adapter weakly means a response that arrives after the adapter has been collected is dropped
     * without effect.
     */
    private static class MedicalListenerImpl implements GWResponseListener{
        private static final int CREATE_REQUEST_CODE = 0;
        private static final int REFRESH_REQUEST_CODE = 1;
        private static final int LOADMORE_REQUEST_CODE = 2;

        private WeakReference<WarningValueListAdapter> adapterWR;
        private int mRequestCode;

        public MedicalListenerImpl(WarningValueListAdapter adapter, int requestCode){
            adapterWR = new WeakReference<>(adapter);
            mRequestCode = requestCode;
        }

        @Override
        public void successResult(Serializable responseBody, String actionCode, int statusCode, int requestCode) {
            final WarningValueListAdapter adapter = adapterWR.get();
            if(null == adapter) return;
            // Create and refresh share the replace-first-page path. Refresh clears the current
            // rows only after a non-null body has arrived, so a null refresh response keeps the
            // old list on screen.
            if(mRequestCode == CREATE_REQUEST_CODE || mRequestCode == REFRESH_REQUEST_CODE){
                if(mRequestCode == CREATE_REQUEST_CODE){
                    if(null == responseBody){
                        adapter.mListUIListener.afterCreateUI(-2);
                        return;
                    }
                }else if(mRequestCode == REFRESH_REQUEST_CODE){
                    if(null == responseBody){
                        adapter.mListUIListener.afterRefreshUI(-2);
                        return;
                    }
                    adapter.patientResults.clear();
                }

                WarningValueListRespBody result = (WarningValueListRespBody)responseBody;
                // baseline becomes the cursor the next loadmore sends, and a hasMore of 0 turns
                // later loadmore calls into no-ops.
                adapter.baseline = result.getBaseline();
                adapter.patientResults.addAll(result.getPatients());
                adapter.hasMore = result.getHasMore();
                adapter.notifyDataSetChanged();
                if(mRequestCode == CREATE_REQUEST_CODE){
                    adapter.mListUIListener.afterCreateUI(0);
                }else if(mRequestCode == REFRESH_REQUEST_CODE){
                    adapter.mListUIListener.afterRefreshUI(0);
                }

            }else if(mRequestCode == LOADMORE_REQUEST_CODE){
                if(null == responseBody){
                    adapter.mListUIListener.afterLoadmoreUI(-2);
                    return ;
                }

                WarningValueListRespBody result = (WarningValueListRespBody)responseBody;
                adapter.baseline = result.getBaseline();
                List<WarningValueListRespBody.WarningValue> moreResults = result.getPatients();
                if(null != moreResults) {
                    adapter.patientResults.addAll(moreResults);
                }
                adapter.hasMore = result.getHasMore();
                adapter.notifyDataSetChanged();
                // Load-more result codes: 0 means rows were appended and 1 means the page came
                // back null or empty. For example, a page of 20 patients reports 0, while an empty
                // list reports 1 and leaves the rows as they were.
                if(null != moreResults && moreResults.size() != 0) {
                    adapter.mListUIListener.afterLoadmoreUI(0);
                } else {
                    adapter.mListUIListener.afterLoadmoreUI(1);
                }
            }
        }

        @Override
        public void errorResult(Serializable responseBody, String actionCode, int statusCode, int requestCode) {
            final WarningValueListAdapter adapter = adapterWR.get();
            if(null == adapter) return;
            if(mRequestCode == CREATE_REQUEST_CODE){
                adapter.mListUIListener.afterCreateUI(-2);
            }else if(mRequestCode == REFRESH_REQUEST_CODE){
                adapter.mListUIListener.afterRefreshUI(-2);
            }else if(mRequestCode == LOADMORE_REQUEST_CODE){
                adapter.mListUIListener.afterLoadmoreUI(-2);
            }
        }
    }
    /**
     * Starts with an empty list and no state. mstate stays null until stateInit, and type is fixed
     * for the adapter's lifetime and sent with every request.
     */
    public WarningValueListAdapter(Context context, ListUIListener listUIListener, SelectPatientsListener selectPatientsListener, int type){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        patientResults = new ArrayList<>();
        mListUIListener = listUIListener;
        this.selectPatientsListener = selectPatientsListener;
        this.type = type;
    }

    /**
     * Both states are created once and reused, because onBindViewHolder and onBackPressed compare
     * mstate by identity against them.
     */
    private UIState mstate;
    private UIState normalState = new NormalState();
    private UIState editingState = new EditingState();
    private UIStateChange uiStateChange;

    public void setUiStateChange(UIStateChange uiStateChange) {
        this.uiStateChange = uiStateChange;
    }

    public void stateInit() {
        this.mstate = normalState;
        normalState.execute();
    }

    /**
     * Toggles between the two states, since each nextState returns the other one. execute then
     * notifies uiStateChange and rebinds every row, so the select icons appear or disappear.
     */
    public void stateNext() {
        this.mstate = mstate.nextState();
        mstate.execute();
    }

    /**
     * Consumes the back press only while editing: it returns to normal mode and gives true. In
     * normal mode, or before stateInit, it gives false so the caller handles back itself.
     */
    public boolean onBackPressed() {
        if (mstate != null && mstate == editingState) {
            mstate = mstate.nextState();
            mstate.execute();
            return true;
        } else {
            return false;
        }
    }
    public List<WarningValueListRespBody.WarningValue> getPatientResults(){
        return patientResults;
    }
    /**
     * These start as null and 0 until a successful response sets them, so a loadmore before the
     * first page returns without a request.
     */
    private String baseline;
    private int hasMore;

    @Override
    public SelectPatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewGroup itemView = (ViewGroup) mLayoutInflater.inflate(R.layout.listitem_warning_value, parent, false);
        final SelectPatientViewHolder holder = new SelectPatientViewHolder(itemView, circleTextViewHolderClicks);

        return holder;
    }

    @Override
    public void onBindViewHolder(SelectPatientViewHolder holder, int position) {
        WarningValueListRespBody.WarningValue patientResult = getItem(position);

        // A null avatar path shows the default drawable directly. Otherwise the path is appended
        // to a fixed host prefix, and the same drawable is passed to loadImage.
        if (patientResult.getAvatar()!=null){
            OpenActionUtil.loadImage(mContext,"http://static-image.example" + patientResult.getAvatar(), holder.avatar, com.welletix.logininfo.R.drawable.social_new_avatar);
        }else {
            holder.avatar.setImageResource(com.welletix.logininfo.R.drawable.social_new_avatar);
        }

        // Any state other than normalState, including a null mstate before stateInit, shows the
        // select icon with the row's current selection.
        if (mstate==normalState){
            holder.select.setVisibility(View.GONE);
        }else {
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setImageResource(patientResult.isSelect()?R.drawable.icon_select:R.drawable.icon_unselect);
        }

        holder.circleName.setText(patientResult.getName());
        // The subtitle joins age text, a sex label for codes 1 and 2, and the diabetes type. An
        // age of 0 is still shown here because the test is age >= 0. If age is negative, sex is
        // another code and the type is empty, the trimmed text is empty and the fixed notice is
        // used.
        String diabetesProvider = "";
        int age = patientResult.getAge();
        if (age >= 0) {
            diabetesProvider = age + "岁 ";
        }
        int sex = patientResult.getSex();
        if (sex == 1) {
            diabetesProvider = diabetesProvider + "男 ";
        } else if (patientResult.getSex() == 2) {
            diabetesProvider = diabetesProvider + "女 ";
        } else {
            diabetesProvider = diabetesProvider + "";
        }
        diabetesProvider = diabetesProvider + patientResult.getDiabetesType();
        if (diabetesProvider.trim().length() == 0) {
            diabetesProvider = "病人未完善健康档案";
        }
        holder.todayCount.setText(diabetesProvider);

        holder.tip.setText(patientResult.getTip());
        // Because type is fixed per adapter, either every row's tip is recolored or none is.
        if(type == 0){
            holder.tip.setTextColor(Color.parseColor("#FC6B53"));
        }
        if(patientResult.getServiceId() == 0 ){
            holder.buy_service_iv.setVisibility(View.GONE);
        }else {
            holder.buy_service_iv.setVisibility(View.VISIBLE);
        }
        
        if(patientResult.getStatus() == 2){
            holder.timeOutImg.setVisibility(View.VISIBLE);
        }else {
            holder.timeOutImg.setVisibility(View.GONE);
        }
        String patientFlag = patientResult.getPatientFlag();
        if (TextUtils.isEmpty(patientFlag)) {
            holder.chuyuan_tag.setVisibility(View.GONE);
        }else {
            holder.chuyuan_tag.setVisibility(View.VISIBLE);
            // Keeps at most the first two characters. A flag of length 5 shows characters 0 and 1,
            // and a one-character flag is shown whole.
            patientFlag = patientFlag.substring(0, patientFlag.length() >= 2 ? 2 :1 );
            holder.chuyuan_tag.setText(patientFlag);
        }
    }

    protected WarningValueListRespBody.WarningValue getItem(int position){
        return patientResults.get(position);
    }

    /**
     * Row and avatar taps both go to the current state's onItemClick, with the position also
     * passed as the id, so what a tap does depends only on mstate.
     */
    SelectPatientViewHolder.PatientsViewHolderClicks circleTextViewHolderClicks = new SelectPatientViewHolder.PatientsViewHolderClicks() {

        @Override
        public void onItemView(View view, int pos) {
            mstate.onItemClick(view,pos,pos);
        }

        @Override
        public void onAvatarView(View view, int pos) {
            mstate.onItemClick(view,pos,pos);
        }
    };

    /**
     * Collects selected rows in list order, narrowing each patient id to int with a cast. An empty
     * array results when nothing is selected.
     */
    public int[] getPatientIds (){
        ArrayList<Integer> ids =  new ArrayList<>();
        for (WarningValueListRespBody.WarningValue patientResult : patientResults) {
            if (patientResult.isSelect()){
                ids.add((int) patientResult.getPatientId());
            }
        }
         return DoctorUtils.toIntArray(ids);
    }

    /**
     * Returns the selected rows' record ids as boxed Longs in list order, in step with
     * getPatientIds.
     */
    public Long[] getRecordIds (){
        ArrayList<Long> ids =  new ArrayList<>();
        for (WarningValueListRespBody.WarningValue patientResult : patientResults) {
            if (patientResult.isSelect()){
                ids.add(patientResult.getRecordId());
            }
        }
        return ids.toArray(new Long[ids.size()]);
    }

    /**
     * NormalState sets this before opening details. Being static, it is shared by every instance
     * of this adapter and holds the record id of the last row opened.
     */
    public static long recordId;

    private class EditingState extends UIState {

        @Override
        void execute() {
            uiStateChange.onChange(true);
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return normalState;
        }

        /**
         * Flips the row's select flag and rebinds only that row. It then tells the optional
         * listener whether the selection count went up or down.
         */
        @Override
        public void onItemClick(View view, int pos, long id) {
            WarningValueListRespBody.WarningValue patientResult = patientResults.get(pos);
            patientResult.setSelect(!patientResult.isSelect());
            notifyItemChanged(pos);
            if (selectPatientsListener!=null){
                if (patientResult.isSelect()){
                    selectPatientsListener.incrSelect();
                }else {
                    selectPatientsListener.delselect();
                }
            }
        }
    }

    private class NormalState extends UIState {

        @Override
        void execute() {
            uiStateChange.onChange(false);
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return editingState;
        }

        /**
         * Stores the row's record id in the static field before starting NewPatientDetailActivity
         * with the patient id, so whatever reads recordId sees this row.
         */
        @Override
        public void onItemClick(View view, int pos, long id) {
            WarningValueListRespBody.WarningValue patientResult = patientResults.get(pos);
            recordId = patientResult.getRecordId();
            mContext.startActivity(new Intent(mContext, NewPatientDetailActivity.class)
                    .putExtra("isNeedNotifyCaller", true)
                    .putExtra(DoctorConst.CID, patientResult.getPatientId()));
        }
    }

    @Override
    public int getItemCount() {
        return patientResults.size();
    }

    public void create() {
        MedicalApiManager.getInstance().getWarnList(new MedicalListenerImpl(this, MedicalListenerImpl.CREATE_REQUEST_CODE),type,"0");
    }

    public void refresh() {
        MedicalApiManager.getInstance().getWarnList(new MedicalListenerImpl(this, MedicalListenerImpl.REFRESH_REQUEST_CODE),type,"0");
    }

    /**
     * The early return fires no ListUIListener callback, so this call gives the caller no
     * load-more result at all.
     */
    public void loadmore(){
        //没有更多数据了
        if(hasMore == 0){
            return;
        }
        MedicalApiManager.getInstance().getWarnList(new MedicalListenerImpl(this, MedicalListenerImpl.LOADMORE_REQUEST_CODE),type,baseline);
    }

    public interface SelectPatientsListener {
        void incrSelect();

        void delselect();
    }
    public interface UIStateChange {
        void onChange(boolean isChange);
    }

    /**
     * Each state pairs what entering it does (execute), which state follows (nextState) and how a
     * row tap is handled.
     */
    private abstract class UIState {

        abstract void execute();

        abstract UIState nextState();

        abstract public void onItemClick(View view,int pos, long id);

        public void stateNotifydatasetChanged(){
            WarningValueListAdapter.this.notifyDataSetChanged();
        }
    }
}
