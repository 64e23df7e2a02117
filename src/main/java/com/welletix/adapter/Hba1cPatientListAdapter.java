/*
 * Shows a paged list of patients with their HbA1c values and switches between a normal mode, where
 * tapping a row opens that patient's detail screen, and an editing mode, where taps toggle
 * selection. The mode is held in mstate as one of two state objects. stateInit, stateNext and
 * onBackPressed swap it, and each switch calls the host's change callback and redraws every row.
 * create and refresh replace the rows with a getHba1cList response, while loadmore appends the
 * next page starting at the baseline the previous response returned. getPatientIds hands the
 * selected rows to the host.
 */
package com.welletix.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.viewholder.SelectPatientViewHolder;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.ixrelor.util.DoctorUtils;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;
import com.albebex.result.WeekSugarListResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hba1cPatientListAdapter extends RecyclerView.Adapter<SelectPatientViewHolder> {
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected final ListUIListener mListUIListener;
    protected final ImageLoader imageLoader;
    protected List<PatientResult> patientResults;
    public static final int CREATE_CODE = 1;
    public static final int REFRESH_CODE = 2;
    public static final int LOAD_MORE_CODE = 3;
    /** The patient whose detail was opened last from the list; 0 once its guidance record is saved. */
    public static int recordId;
    /**
     * Paging cursor copied from each successful response and sent by loadmore; it stays null until
     * a create, refresh or loadmore call has succeeded once.
     */
    private String baseline;
    /**
     * Must be set before stateInit, because each state's execute calls it without a null check.
     */
    private WeekSugarPatientListAdapter.UIStateChange uiStateChange;

    /**
     * Returns true and drops back to normal mode only while editing, so the host can consume the
     * back press; in normal mode, or before stateInit, it returns false and changes nothing.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (mstate != null && mstate == editingState) {

            mstate = mstate.nextState();
            mstate.execute();
            result = true;
        }

        return result;
    }

    public void setUiStateChange(WeekSugarPatientListAdapter.UIStateChange uiStateChange) {
        this.uiStateChange = uiStateChange;
    }

    /**
     * Must run before stateNext and before any row is tapped, because those calls go through
     * mstate, which starts null; until it runs, onBindViewHolder also treats rows as editing and
     * shows the select icons.
     */
    public void stateInit(){
        mstate = normalState;
        mstate.execute();
    }

    /**
     * Flips between the two modes: normal goes to editing, and editing goes back to normal.
     */
    public void stateNext(){
        mstate = mstate.nextState();
        mstate.execute();
    }

    private class EditingState extends UIState {
        /**
         * Announces editing to the host, then redraws all rows so onBindViewHolder shows each
         * row's select icon.
         */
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
         * Toggles the tapped row and redraws only that row. The listener hears incrSelect when the
         * row becomes selected and delselect when it is cleared, so tapping the same row twice
         * sends one of each and a count kept by the listener returns to where it was.
         */
        public void onItemClick(View caller, final int position, final long id) {

            PatientResult patientResult = patientResults.get(position);
            patientResult.setSelect(!patientResult.isSelect());
            notifyItemChanged(position);

            if (null != selectPatientsListener) {
                if (patientResult.isSelect()) selectPatientsListener.incrSelect();
                else selectPatientsListener.delselect();
            }
        }
    }


    private abstract class UIState {
        /**
         * Lets the state classes trigger a full redraw of the enclosing adapter.
         */
        public void stateNotifydatasetChanged() {
            notifyDataSetChanged();
        }

        abstract void execute();

        abstract UIState nextState();

        public abstract void onItemClick(View caller, final int position, final long id);
    }

    /**
     * Both states are built once per adapter, and mode checks elsewhere compare mstate with these
     * instances by identity.
     */
    private NormalState normalState = new NormalState();
    private EditingState editingState = new EditingState();
    private UIState mstate;

    private class NormalState extends UIState {
        /**
         * Announces the end of editing and redraws all rows so the select icons are hidden again.
         */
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
         * Selection flags are not touched in this mode; a tap only records the patient and opens
         * the detail screen.
         */
        public void onItemClick(View caller, final int position, final long id) {
            PatientResult patientResult = patientResults.get(position);
            // Kept for the guidance record that Hba1cPatientListFragment saves once the doctor has
            // messaged this patient.
            recordId = (int) patientResult.getPatientId();
            mContext.startActivity(new Intent(mContext, NewPatientDetailActivity.class).putExtra("cid", patientResult.getPatientId()));
            }
        }


    /**
     * Taps on the row and on the avatar both go to whichever mode is current, and the position is
     * also passed as the id.
     */
    SelectPatientViewHolder.PatientsViewHolderClicks circleTextViewHolderClicks = new SelectPatientViewHolder.PatientsViewHolderClicks() {
        @Override
        public void onItemView(View caller, final int position) {
            mstate.onItemClick(caller,position,position);
        }

        @Override
        public void onAvatarView(View caller, int position) {
            mstate.onItemClick(caller,position,position);
        }
    };

    /**
     * Told of each selection toggle in editing mode; when null, toggles are simply not reported.
     */
    SelectPatientsListener selectPatientsListener;

    /**
     * moduleCode and dealState are kept for every list request made by create, refresh and
     * loadmore.
     */
    public Hba1cPatientListAdapter(Context context, ListUIListener listUIListener, SelectPatientsListener selectPatientsListener, int moduleCode, int dealState) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        patientResults = new ArrayList<PatientResult>();
        mListUIListener = listUIListener;

        this.selectPatientsListener = selectPatientsListener;
        this.moduleCode = moduleCode;
        this.dealState = dealState;
    }

    @Override
    public SelectPatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.listitem_warning_value, parent, false);
        return new SelectPatientViewHolder(rootView, circleTextViewHolderClicks);
    }

    @Override
    public void onBindViewHolder(SelectPatientViewHolder selectPatientViewHolder, final int i) {
        PatientResult patientResult = getItem(i);
        // The avatar path from the result is appended to the image host, and the default avatar
        // drawable is passed as the fallback image.
        ImageLoadManager.loadImageByDefaultImage("http://img.clinic-cdn.example" + patientResult.getAvatar(), selectPatientViewHolder.avatar, com.welletix.jkysim.R.drawable.social_new_avatar);

        // The select icon is hidden in normal mode; in editing mode it shows the selected or
        // unselected icon according to the row's flag.
        if (mstate == normalState) {
            selectPatientViewHolder.select.setVisibility(View.GONE);
        } else {
            selectPatientViewHolder.select.setVisibility(View.VISIBLE);
            selectPatientViewHolder.select.setImageResource(patientResult.isSelect() ? R.drawable.icon_select : R.drawable.icon_unselect);
        }

        selectPatientViewHolder.circleName.setText(patientResult.getName());
        // Builds the summary line from age, sex code and diabetes type. For example, age 45, sex 1
        // and type "T" give the age with its unit, the label for sex 1, then "T". A negative age
        // and a sex code other than 1 or 2 add nothing, so with an empty type the line trims to
        // empty and the incomplete-record placeholder below is shown instead.
        String age = patientResult.getAge() >= 0 ? (patientResult.getAge() + "岁 ") : "";
        if (patientResult.getSex() == 1)
            age += "男 ";
        else if (patientResult.getSex() == 2)
            age += "女 ";
        else
            age += "";
        age += patientResult.getDiabetesType();

        if (age.trim().length() == 0) {
            age = "病人未完善健康档案";
        }
        selectPatientViewHolder.todayCount.setText(age);
        selectPatientViewHolder.tip.setText(patientResult.getHbaValue());

        // The purchased-service badge shows for any nonzero service id.
        if (patientResult.getServiceId() == 0) {
            selectPatientViewHolder.buy_service_iv.setVisibility(View.GONE);
        } else {
            selectPatientViewHolder.buy_service_iv.setVisibility(View.VISIBLE);
        }

        String patientFlag = patientResult.getPatientFlag();
        if (TextUtils.isEmpty(patientFlag)) {
            selectPatientViewHolder.chuyuan_tag.setVisibility(View.GONE);
        } else {
            selectPatientViewHolder.chuyuan_tag.setVisibility(View.VISIBLE);
            // Keeps at most the first two characters: "ABC" shows "AB", while a one-character flag
            // is shown whole.
            patientFlag = patientFlag.substring(0, patientFlag.length() >= 2 ? 2 : 1);
            selectPatientViewHolder.chuyuan_tag.setText(patientFlag);
        }
    }

    protected PatientResult getItem(int position) {
        return patientResults.get(position);
    }

    /**
     * Returns the ids of the rows currently selected, in list order, each cast to int; rows that
     * were selected and later cleared are left out.
     */
    public int[] getPatientIds(){
        ArrayList<Integer> cids = new ArrayList<>();
        for (PatientResult patientResult : patientResults) {
            if(patientResult.isSelect()){
                cids.add((int)patientResult.getPatientId());
            }
        }
        return DoctorUtils.toIntArray(cids);
    }

    @Override
    public int getItemCount() {
        return patientResults.size();
    }

    int moduleCode;
    int dealState;

    /**
     * First load, requested from cursor "0". On success it replaces the rows, stores the baseline
     * and reports 0 to afterCreateUI; on failure it empties the rows and reports -2.
     */
    public void create() {
        MedicalApiManager.getInstance().getHba1cList(new GWResponseListener() {

            @Override
            public void successResult(Serializable resultInfo, String url, int code, int flag) {
                WeekSugarListResult weekSugarListResult = (WeekSugarListResult) resultInfo;

                baseline = weekSugarListResult.getBaseline();
                patientResults = new ArrayList<PatientResult>();
                patientResults.addAll(weekSugarListResult.getPatients());
                notifyDataSetChanged();
                mListUIListener.afterCreateUI(0);
            }

            @Override
            public void errorResult(Serializable resultInfo, String url, int code, int flag) {
                patientResults = new ArrayList<PatientResult>();
                mListUIListener.afterCreateUI(-2);
            }
        }, moduleCode, dealState, "0");
    }

    /**
     * Makes the same request as create, but a failed refresh keeps the rows already shown and
     * reports -2 to afterRefreshUI.
     */
    public void refresh() {
        MedicalApiManager.getInstance().getHba1cList(new GWResponseListener() {
            @Override
            public void successResult(Serializable resultInfo, String url, int code, int flag) {
                WeekSugarListResult weekSugarListResult = (WeekSugarListResult) resultInfo;

                baseline = weekSugarListResult.getBaseline();
                patientResults = new ArrayList<PatientResult>();
                patientResults.addAll(weekSugarListResult.getPatients());
                notifyDataSetChanged();
                mListUIListener.afterRefreshUI(0);
            }

            @Override
            public void errorResult(Serializable resultInfo, String url, int code, int flag) {
                mListUIListener.afterRefreshUI(-2);
            }
        }, moduleCode, dealState,"0");
    }

    /**
     * Requests the page after the stored baseline and appends it. afterLoadmoreUI gets 1 when the
     * page is null or empty, 0 when rows were added, and -2 on failure.
     */
    public void loadmore() {
        MedicalApiManager.getInstance().getHba1cList(new GWResponseListener() {
            @Override
            public void successResult(Serializable resultInfo, String url, int code, int flag) {
                WeekSugarListResult weekSugarListResult = (WeekSugarListResult) resultInfo;
                baseline = weekSugarListResult.getBaseline();
                List<PatientResult> patientArrayList = weekSugarListResult.getPatients();
                if (patientArrayList != null)
                    patientResults.addAll(patientArrayList);
                notifyDataSetChanged();
                if (patientArrayList == null || patientArrayList.size() == 0)
                    mListUIListener.afterLoadmoreUI(1);
                else mListUIListener.afterLoadmoreUI(0);
            }

            @Override
            public void errorResult(Serializable resultInfo, String url, int code, int flag) {
                mListUIListener.afterLoadmoreUI(-2);

            }
        }, moduleCode, dealState,baseline);
    }


    /**
     * Lets the host follow how many rows are selected, with one call for each toggle in editing
     * mode.
     */
    public interface SelectPatientsListener {
        void incrSelect();
        void delselect();
    }

    public interface UIStateChange {
        void onChange(boolean editing);
    }
}
