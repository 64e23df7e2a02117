/*
 * Backs a RecyclerView of patient rows fetched through getWeekSugarList, filtered by moduleCode
 * and dealState and paged by a baseline cursor. create and refresh send "0", and loadmore sends
 * the baseline stored from the last successful response. Each request gets its own weakly held
 * MedicalListenerImpl, which replaces or appends patientResults and reports 0, 1 or -2 to the
 * ListUIListener. A normal/editing state machine decides whether a tap opens patient details or
 * toggles selection, and setUiStateChange plus stateInit must come before state changes or taps.
 * No hasMore flag is kept, so loadmore issues a request every time.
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
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.viewholder.SelectPatientViewHolder;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.ixrelor.util.DoctorUtils;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;
import com.albebex.result.WeekSugarListResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeekSugarPatientListAdapter extends RecyclerView.Adapter<SelectPatientViewHolder> {
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    SelectPatientsListener selectPatientsListener;

    protected List<PatientResult> patientResults;
    protected final ListUIListener mListUIListener;

    int  moduleCode;
    int dealState;

    /**
     * The mRequestCode chosen at construction selects the branch, and the callbacks' own
     * requestCode is ignored. If the adapter has been collected, the response does nothing.
     */
    private static class MedicalListenerImpl implements GWResponseListener{
        public static final int CREATE_REQUEST_CODE = 0;
        public static final int REFRESH_REQUEST_CODE = 1;
        public static final int LOADMORE_REQUEST_CODE = 2;

        private WeakReference<WeekSugarPatientListAdapter> adapterWR;
        private int mRequestCode;

        public MedicalListenerImpl(WeekSugarPatientListAdapter adapter, int requestCode){
            adapterWR = new WeakReference<>(adapter);
            mRequestCode = requestCode;
        }

        @Override
        public void successResult(Serializable responseBody, String actionCode, int statusCode, int requestCode) {
            final WeekSugarPatientListAdapter adapter = adapterWR.get();
            if(null == adapter) return;
            if(mRequestCode == CREATE_REQUEST_CODE || mRequestCode == REFRESH_REQUEST_CODE){
                // Create swaps in a new list object, while refresh clears the existing one. Either
                // way the old rows are gone before the new page is added.
                if(mRequestCode == CREATE_REQUEST_CODE){
                    adapter.patientResults = new ArrayList<>();
                }else if(mRequestCode == REFRESH_REQUEST_CODE){
                    adapter.patientResults.clear();
                }

                WeekSugarListResult result = (WeekSugarListResult) responseBody;
                // This cursor is what the next loadmore sends.
                adapter.baseline = result.getBaseline();
                adapter.patientResults.addAll(result.getPatients());
                adapter.notifyDataSetChanged();
                if(mRequestCode == CREATE_REQUEST_CODE){
                    adapter.mListUIListener.afterCreateUI(0);
                }else if(mRequestCode == REFRESH_REQUEST_CODE){
                    adapter.mListUIListener.afterRefreshUI(0);
                }

            }else if(mRequestCode == LOADMORE_REQUEST_CODE){
                WeekSugarListResult result = (WeekSugarListResult) responseBody;
                List<PatientResult> moreResults = result.getPatients();
                adapter.baseline = result.getBaseline();
                if (null != moreResults) {
                    adapter.patientResults.addAll(moreResults);
                }
                adapter.notifyDataSetChanged();
                // 0 means rows were appended and 1 means the page was null or empty, so the caller
                // can stop showing its loading footer.
                if(null != moreResults && moreResults.size() != 0) {
                    adapter.mListUIListener.afterLoadmoreUI(0);
                } else {
                    adapter.mListUIListener.afterLoadmoreUI(1);
                }
            }
        }

        @Override
        public void errorResult(Serializable responseBody, String actionCode, int statusCode, int requestCode) {
            final WeekSugarPatientListAdapter adapter = adapterWR.get();
            if(null == adapter) return;
            // A failed create also swaps in a fresh empty list, dropping any earlier rows. A
            // failed refresh or load-more leaves the rows and baseline as they were and only
            // reports -2.
            if(mRequestCode == CREATE_REQUEST_CODE){
                adapter.patientResults = new ArrayList<>();
                adapter.mListUIListener.afterCreateUI(-2);
            }else if(mRequestCode == REFRESH_REQUEST_CODE){
                adapter.mListUIListener.afterRefreshUI(-2);
            }else if(mRequestCode == LOADMORE_REQUEST_CODE){
                adapter.mListUIListener.afterLoadmoreUI(-2);
            }
        }
    }

    /**
     * moduleCode and dealState are fixed for the adapter and sent with every request. A dealState
     * of 0 also recolors each row's tip.
     */
    public WeekSugarPatientListAdapter(Context context, ListUIListener listUIListener, SelectPatientsListener selectPatientsListener,
                                       int moduleCode, int dealState){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        patientResults = new ArrayList<>();
        mListUIListener = listUIListener;
        this.selectPatientsListener = selectPatientsListener;
        this.moduleCode = moduleCode;
        this.dealState = dealState;
    }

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

    public void stateNext() {
        this.mstate = mstate.nextState();
        mstate.execute();
    }

    public boolean onBackPressed() {
        if (mstate != null && mstate == editingState) {
            mstate = mstate.nextState();
            mstate.execute();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Null until the first successful response, so a loadmore before then sends null as the
     * cursor.
     */
    private String baseline;

    @Override
    public SelectPatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewGroup itemView = (ViewGroup) mLayoutInflater.inflate(R.layout.listitem_warning_value, parent, false);
        final SelectPatientViewHolder holder = new SelectPatientViewHolder(itemView, circleTextViewHolderClicks);

        return holder;
    }

    @Override
    public void onBindViewHolder(SelectPatientViewHolder holder, int position) {
        PatientResult patientResult = getItem(position);

        // The avatar path is appended to a fixed host prefix, with the default drawable passed to
        // loadImage.
        OpenActionUtil.loadImage(mContext,"http://static-image.example" + patientResult.getAvatar(), holder.avatar, com.welletix.logininfo.R.drawable.social_new_avatar);

        // A null mstate before stateInit also counts as not normal, so the select icon is shown.
        if (mstate==normalState){
            holder.select.setVisibility(View.GONE);
        }else {
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setImageResource(patientResult.isSelect()?R.drawable.icon_select:R.drawable.icon_unselect);
        }

        holder.circleName.setText(patientResult.getName());
        String diabetesProvider = "";
        // Age is boxed here, so a missing age is skipped and an age of 0 is also left out because
        // the test is age > 0. For example, an age of 0, sex 1 and type "2" gives only the sex
        // label and the type.
        Integer age = patientResult.getAge();
        if (age != null && age > 0) {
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

        // The tip line shows the row's period text.
        holder.tip.setText(patientResult.getPeriod());
        if(dealState == 0){
            holder.tip.setTextColor(Color.parseColor("#FC6B53"));
        }
        if(patientResult.getServiceId() == 0 ){
            holder.buy_service_iv.setVisibility(View.GONE);
        }else {
            holder.buy_service_iv.setVisibility(View.VISIBLE);
        }
        String patientFlag = patientResult.getPatientFlag();
        if (TextUtils.isEmpty(patientFlag)) {
            holder.chuyuan_tag.setVisibility(View.GONE);
        }else {
            holder.chuyuan_tag.setVisibility(View.VISIBLE);
            // Shows at most two leading characters; a one-character flag stays whole.
            patientFlag = patientFlag.substring(0, patientFlag.length() >= 2 ? 2 :1 );
            holder.chuyuan_tag.setText(patientFlag);
        }

    }

    protected PatientResult getItem(int position){
        return patientResults.get(position);
    }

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

    public int[] getPatientIds (){
        ArrayList<Integer> ids =  new ArrayList<>();
        for (PatientResult patientResult : patientResults) {
            if (patientResult.isSelect()){
                ids.add((int) patientResult.getPatientId());
            }
        }
         return DoctorUtils.toIntArray(ids);
    }

    /**
     * Holds the patient id, narrowed to int, of the last row opened in normal mode. Being static,
     * it is shared across instances.
     */
    public static int recordId;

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

        @Override
        public void onItemClick(View view, int pos, long id) {
            // An exception here, such as a stale position rejected by get, is printed and
            // swallowed. The tap then does nothing further, and the listener count is not changed
            // for it.
            try {
                PatientResult patientResult = patientResults.get(pos);
                patientResult.setSelect(!patientResult.isSelect());
                notifyItemChanged(pos);
                if (selectPatientsListener!=null){
                    if (patientResult.isSelect()){
                        selectPatientsListener.incrSelect();
                    }else {
                        selectPatientsListener.delselect();
                    }
                }
            }catch (Exception e ){
                e.printStackTrace();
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

        @Override
        public void onItemClick(View view, int pos, long id) {
            PatientResult patientResult = patientResults.get(pos);

            // Stores the patient id here, while the full long id is still what goes into the
            // intent.
            recordId = (int) patientResult.getPatientId();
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
        MedicalApiManager.getInstance().getWeekSugarList(new MedicalListenerImpl(this, MedicalListenerImpl.CREATE_REQUEST_CODE), moduleCode,dealState, "0");
    }

    public void refresh() {
        MedicalApiManager.getInstance().getWeekSugarList(new MedicalListenerImpl(this, MedicalListenerImpl.REFRESH_REQUEST_CODE), moduleCode,dealState, "0");
    }

    /**
     * With no hasMore guard, this requests another page even after an empty one, and the listener
     * reports 1 when that page comes back empty.
     */
    public void loadmore(){
        MedicalApiManager.getInstance().getWeekSugarList(new MedicalListenerImpl(this, MedicalListenerImpl.LOADMORE_REQUEST_CODE), moduleCode,dealState,baseline);
    }

    public interface SelectPatientsListener {
        public void incrSelect();

        public void delselect();
    }

    public interface UIStateChange {
        void onChange(boolean isChange);
    }

    /**
     * Each state pairs what entering it does, which state follows, and how a row tap is handled.
     */
    private abstract class UIState {

        abstract void execute();

        abstract UIState nextState();

        abstract public void onItemClick(View view, int pos, long id);

        public void stateNotifydatasetChanged(){
            WeekSugarPatientListAdapter.this.notifyDataSetChanged();
        }
    }
}
