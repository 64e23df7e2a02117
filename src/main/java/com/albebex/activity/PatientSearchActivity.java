/*
 * Runs a patient search screen: the doctor types a name or phone number, presses the keyboard
 * search action, and pages of matches from MedicalApiManager fill a list that can be scrolled for
 * more pages. Each request's listener carries a sequence number, and replies are handled only if
 * that number is still the latest search, so replies from earlier searches are dropped. The inner
 * adapter reads patientsShowLists directly, so replacing or extending that list and notifying is
 * how results reach the screen. A two-state UI object, switched by the send button, decides
 * whether tapping a row opens the patient's details or toggles it into the selection passed to the
 * message screen.
 */
package com.albebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.albebex.adapter.BasePatientAdapter;
import cn.daltevik.wentangdoctor.common.event.GroupsEvent;
import com.albebex.holders.BasePatientInfoHolder;
import com.albebex.holders.CheckablePatientsHolder;
import com.albebex.manager.MedicalApiManager;
import com.albebex.model.PatientDBModel;
import com.albebex.model.PatientSearchResult;
import com.albebex.result.PatientGroupResult;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own click handler for the bottom buttons, its own server response listener, and
 * the list's load-more listener.
 */
public class PatientSearchActivity extends BaseActivity implements View.OnClickListener, GWResponseListener, YRecycleView.OnRefreshAndLoadMoreListener {


    private EditText etSearch;

    private PatientsAdapter adapter;

    private ArrayList<PatientDBModel> patientsShowLists;


    private YRecycleView rvPatients;
    private PatientGroupResult groupInfo;
    private LinearLayoutManager manager;
    private Integer mDoctorType;
    private Long lasttime;
    private String baseline = "";
    private int pagesize = 20;
    private int pagenumber;

    private List<PatientDBModel> tempback;
    private List<PatientDBModel> searchback;

    private HashSet<Long> rightnowdel = new HashSet<>();

    private String searchWordNow;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private TextView tvSendMessage;
    private ArrayList<PatientDBModel> selects;
    private TextView tvSendAll;
    View vLine;
    private View ivDel;
    private View viewbottom;
    private TextView tvSend;


    private View ffempyt;
    private View TvClose;
    private final int PAGE_START = 1;
    /**
     * Number of the last page the server reported, starting at PAGE_START; onLoadMore asks for
     * page + 1.
     */
    private int page = PAGE_START;
    /**
     * Incremented once per search started; a listener's captured number must equal this for its
     * reply to be handled.
     */
    private int searchSeq;
    /**
     * Sequence number of the search whose first page is on screen, so load-more requests are tied
     * to the results being shown, not to a search still in flight.
     */
    private int shownSeq;

    /**
     * Current UI state; always one of the two shared instances below, and onBindViewHolder
     * compares it by identity.
     */
    private UIState mstate;


    /**
     * Row holder that adds the detail text view to the checkable patient holder;
     * onCreateViewHolder creates only this type, which is what lets onBindViewHolder cast to it.
     */
    private class PatientHolder extends CheckablePatientsHolder {

        public TextView tvDetail;

        public PatientHolder(View itemView, BasePatientInfoHolder.ViewClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }

    }


    /**
     * Each state shows its own set of bottom buttons in execute, names the other state in
     * nextState, and handles row taps its own way, so the two states alternate on each press of
     * the send button.
     */
    private abstract class UIState {
        abstract void execute();

        abstract UIState nextState();

        /**
         * Rebinds every row so each row's check box shows or hides to match the new state; does
         * nothing before the adapter exists.
         */
        public void stateNotifydatasetChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        public abstract void onItemClick(View view, int position, long id);
    }

    /**
     * Both states are created once and reused, so switching back and forth keeps the same objects
     * and identity checks against normalState stay valid.
     */
    private NormalState normalState = new NormalState();
    private EditingState editingState = new EditingState();

    private class NormalState extends UIState {


        @Override
        void execute() {
            tvSend.setVisibility(View.VISIBLE);
            tvSendAll.setVisibility(View.GONE);
            tvSendMessage.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return editingState;
        }

        @Override
        public void onItemClick(View view, int position, long id) {

            // 跳转病人详细页面

            Intent intent = new Intent(PatientSearchActivity.this, NewPatientDetailActivity.class);
            Bundle bundle = new Bundle();
            // The patient id comes from the row's position in the shown list and is stored as an
            // int under DoctorConst.CID for the detail screen.
            bundle.putInt(DoctorConst.CID, (int) adapter.getShowItems().get(position).getPatientId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private class EditingState extends UIState {

        @Override
        void execute() {
            tvSend.setVisibility(View.GONE);
            tvSendAll.setVisibility(View.VISIBLE);
            tvSendMessage.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            stateNotifydatasetChanged();

        }

        @Override
        UIState nextState() {
            return normalState;
        }

        @Override
        public void onItemClick(View view, int position, long id) {
            // Toggles the tapped row in the selection, then rebinds so every check box reflects
            // the selects list.
            adapter.editingStateItemClick(view, position);
            stateNotifydatasetChanged();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The doctor type is cached per user under the uid followed by "doctype"; -1000 is the
        // default returned when nothing is stored.
        mDoctorType = (Integer) SpUtil.getSP(getContext().getApplicationContext(), BaseCommonUtil.getUid() + "doctype", -1000);

        // The -1000 default becomes null so searches are sent with no doctor type instead of the
        // default value.
        if (mDoctorType == -1000) {
            mDoctorType = null;
        }

        lasttime = (Long) SpUtil.getSP(getContext().getApplicationContext(), BaseCommonUtil.getUid() + "patient_lastupdatetime", 0L);

        setContentView(R.layout.activity_patient_search);

        ivDel = findViewById(R.id.iv_del);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        ivDel.setVisibility(View.GONE);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ffempyt = findViewById(R.id.ff_empty);
        etSearch = (EditText) findViewById(R.id.et_search);

        etSearch.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // The clear button shows only while the box has
                                                // text, and clearing it through that button hides it
                                                // again through this same callback.
                                                if (s == null || s.length() <= 0) {
                                                    ivDel.setVisibility(View.GONE);
                                                } else {
                                                    ivDel.setVisibility(View.VISIBLE);
                                                }
                                            }


                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        }

        );


        // The hint is wrapped in a span so the ARGB colour with alpha 0x99 applies across its
        // whole length.
        SpannableString ss = new SpannableString("病人名称／手机号码");

        ss.setSpan(new
                ForegroundColorSpan(0x99FFFFFF), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSearch.setHint(new SpannedString

                (ss));


        etSearch.


                setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                              @Override
                                              public boolean onEditorAction(TextView
                                                                                    v, int actionId, KeyEvent event) {

                                                  if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                      // Text that is empty or only spaces starts no
                                                      // search; otherwise the trimmed text is searched.
                                                      if (v.getText().toString().trim().length() > 0) {
                                                          dosearch(v.getText().toString().trim());
                                                      }


                                                  }
                                                  // Returning false leaves the keyboard's own handling
                                                  // of the action in place after the search starts.
                                                  return false;
                                              }
                                          }

                );

        patientsShowLists = new ArrayList<>();
        rvPatients = (YRecycleView) findViewById(R.id.rv_patients);

        manager = new LinearLayoutManager(this);
        rvPatients.setLayoutManager(manager);
        rvPatients.setRefreshAndLoadMoreListener(this);//刷新加载更多事件
        // Only load-more is used on this list; pull-to-refresh is turned off, matching the empty
        // onRefresh.
        rvPatients.setReFreshEnabled(false);//不显示刷新样式
        selects = new ArrayList<>();
        adapter = new PatientsAdapter
                (R.layout.item_list_patient_search, this);

        tvSendMessage = (TextView) findViewById(R.id.tv_send_msg);
        tvSendAll = (TextView) findViewById(R.id.tv_send_all);
        // This button's id comes from another module's R class, and onClick matches it with that
        // same class.
        tvSend = (TextView) findViewById(com.welletix.logininfo.R.id.tv_send);

        vLine = findViewById(R.id.vertical_line);
        tvSendAll.setOnClickListener(this);
        tvSendMessage.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        rvPatients.setAdapter(adapter);

        viewbottom = findViewById(R.id.ll_btn);
        // Runs on every notifyDataSetChanged: the bottom bar is shown, and the empty view appears
        // only when a search word exists and the list has no rows, so the screen opens without the
        // empty notice.
        adapter.registerAdapterDataObserver(new
                                                    RecyclerView.AdapterDataObserver() {
                                                        @Override
                                                        public void onChanged() {
                                                            super.onChanged();
                                                            viewbottom.setVisibility(View.VISIBLE);
                                                            if (adapter.getItemCount() == 0 && !TextUtils.isEmpty(searchWordNow))
                                                                ffempyt.setVisibility(View.VISIBLE);
                                                            else
                                                                ffempyt.setVisibility(View.GONE);
                                                        }

                                                    }

        );
        // Registration works because the class declares a @Subscribe method; onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);
        // Starts in the normal state so only the send button shows and rows have no check boxes.
        mstate = normalState;
        mstate.execute();
    }

    @Override
    public void onLoadMore() {
        // Uses the keyword of the shown results and the shown sequence number; if a newer search
        // has started since, searchSeq no longer equals shownSeq and this page's reply is dropped.
        MedicalApiManager.getInstance().searchPatietns(searchListener(shownSeq), page + 1, adapter.keyword, mDoctorType, getIntent().getBooleanExtra("searchMy", false));

    }




    private void dosearch(String word) {
        showLoadDialog();
        this.searchWordNow = word;

        // The counter is bumped before the listener is built, so the new listener holds the new
        // number. For example, searching "a" gives seq 1 and then "ab" gives seq 2; a late reply
        // for "a" is ignored.
        MedicalApiManager.getInstance().searchPatietns(searchListener(++searchSeq), 1, word, mDoctorType, getIntent().getBooleanExtra("searchMy", false));

    }

    /**
     * Wraps the activity's own handlers so a reply reaches them only while its number matches
     * searchSeq; stale replies leave the loading dialog and list untouched.
     */
    private GWResponseListener searchListener(final int seq) {
        return new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String requestUrl, int flag, int what) {
                if (seq == searchSeq) PatientSearchActivity.this.successResult(result, requestUrl, flag, what);
            }

            @Override
            public void errorResult(Serializable result, String requestUrl, int flag, int what) {
                if (seq == searchSeq) PatientSearchActivity.this.errorResult(result, requestUrl, flag, what);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.welletix.logininfo.R.id.tv_send:
                // Each press flips between normal and editing, then applies the new state's button
                // visibility and rebinds rows.
                mstate = mstate.nextState();
                mstate.execute();
                break;
            case R.id.tv_send_all:
                // With nothing listed, a toast is shown and no message screen opens.
                if (adapter.getItemCount() <= 0) {
                    ZernToast.showToast(this, "没有病人");
                    return;
                }
                LogController.insertLog("event-bulk");
                if (adapter.getShowItems() != null && adapter.getShowItems().size() > 0) {
                    Intent intent = new Intent();
                    // The group comes from the "grounpinfo" extra of the intent that opened this
                    // screen; when present its id is passed on as a string.
                    PatientGroupResult groupResult = (PatientGroupResult) getIntent().getSerializableExtra("grounpinfo");
                    if (groupResult != null)
                        intent.putExtra("groupId", String.valueOf(groupResult.getGroupId()));
                    intent.setClass(this, NewSendMsgActivity.class);
                    // Sends the keyword of the results on screen rather than the text now in the
                    // box, so the message screen targets what the user sees.
                    intent.putExtra("searchKeyWord", adapter.keyword);
                    startActivityForResult(intent, 1);


                }
                break;
            case R.id.tv_send_msg:
                if (selects != null && selects.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewSendMsgActivity.class);
                    // Each selected patient's id is stored as an int and converted through
                    // ListUtil.intArrToList into the string list that putStringArrayListExtra
                    // takes. With three patients selected, three ids are sent under "sendUids".
                    int[] sends = new int[selects.size()];
                    for (int i = 0; i < selects.size(); i++)
                        sends[i] = (int) selects.get(i).getPatientId();
                    intent.putStringArrayListExtra("sendUids", ListUtil.intArrToList(sends));
                    startActivityForResult(intent, 1);
                }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void successResult(Serializable result, String requestUrl, int
            flag, int what) {
        // Handles only replies from the patient search endpoint; other URLs are ignored.
        if ("api/relation/1.0/md_search_patient".equals(requestUrl)) {
            hideLoadDialog();
            // A null result only hides the dialog; the list stays as it was.
            if (result != null) {
                PatientSearchResult data = (PatientSearchResult) result;


                // Page 1 is the reply to a new search: its list replaces the shown one, load-more
                // is reset, and the keyword and sequence number of the shown results are updated
                // together, so later load-more calls follow this search.
                if (data.getCurrentPage() == 1) {
                    patientsShowLists = data.getPatientInfoList();
                    rvPatients.resetLoadMoreState();
                    adapter.keyword = searchWordNow;
                    shownSeq = searchSeq;

                } else {
                    // A later page with no rows ends paging by marking no more data; otherwise its
                    // rows are added to the end of the shown list.
                    if (data.getPatientInfoList() == null || data.getPatientInfoList().size() == 0) {
                        rvPatients.setloadMoreComplete();
                        rvPatients.setNoMoreData(true);
                    } else {
                        rvPatients.setloadMoreComplete();
                        patientsShowLists.addAll(data.getPatientInfoList());
                    }

                }
                // Recording the server's page number means the next load-more asks for the one
                // after it; after page 3 arrives, the request is for page 4.
                page = data.getCurrentPage();

                // Triggers the data observer, which updates the bottom bar and the empty view.
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void errorResult(Serializable result, String requestUrl, int flag,
                            int what) {
        // On failure of a search request the dialog and the load-more spinner are cleared, and the
        // observer recomputes the empty view; the shown rows stay.
        if ("api/relation/1.0/md_search_patient".equals(requestUrl)) {
            hideLoadDialog();
            rvPatients.setloadMoreComplete();
            adapter.notifyDataSetChanged();
        }
    }

    private class PatientsAdapter extends BasePatientAdapter {
        /**
         * Keyword of the results on screen; set only when a page-1 reply is applied.
         */
        public String keyword;

        /**
         * Returns the activity's list itself, so every change made through patientsShowLists is
         * what the adapter binds.
         */
        public ArrayList<PatientDBModel> getShowItems() {
            return patientsShowLists;
        }

        @Override
        public int getItemCount() {
            if (patientsShowLists == null)
                return 0;
            return patientsShowLists.size();
        }

        public PatientsAdapter(@LayoutRes int resource, @NonNull Context context) {
            super(resource, context);

        }

        /**
         * Does nothing unless the view's tag is a CheckablePatientsHolder. Otherwise it flips the
         * check mark, adds the row's patient to selects or removes it, and shows the count in the
         * label; selecting three patients gives "(3)".
         */
        public void editingStateItemClick(View v, int position) {
            Object tag = v.getTag();
            if (tag == null) return;
            if (!(tag instanceof CheckablePatientsHolder)) {
                return;
            }
            CheckablePatientsHolder holder = (CheckablePatientsHolder) tag;
            boolean newSelected = !holder.ivCheck.isSelected();
            holder.ivCheck.setSelected(newSelected);

            if (newSelected) {

                selects.add(getShowItems().get(position));
            } else {
                // Removal from the list relies on the patient model's equals to find the same
                // entry.
                selects.remove(getShowItems().get(position));
            }

            tvSendMessage.setText("选择发送" + " (" + selects.size() + ")");
        }

        @Override
        public void onItemClick(View v, BasePatientInfoHolder holder, int
                position) {
            // Row and avatar taps both go through the current state, so their effect changes as
            // soon as the state is switched.
            mstate.onItemClick(v, position, position);

        }

        @Override

        public void onAvatarClick(View v, BasePatientInfoHolder holder, int
                position) {
            mstate.onItemClick(v, position, position);

        }

        @Override
        public void onBindViewHolder(final BasePatientInfoHolder holder, final
        int position) {
            // Listeners are set on every bind and hold this bind's position, so a recycled row
            // always reports its current index.
            final PatientDBModel temp = getShowItems().get(position);

            holder.tvName.setText(temp.getshowName());
            holder.itemView.findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, holder, position);
                }
            });
            holder.itemView.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAvatarClick(v, holder, position);
                }
            });
            // The avatar URL is a fixed host followed by the patient's avatar path; the
            // placeholder drawable shows while loading or on failure.
            OpenActionUtil.loadImage(PatientSearchActivity.this, "http://static-image.example" + temp.getAvatar(),
                    holder.ivAvatar, com.welletix.logininfo.R.drawable.social_new_avatar);

            // The description is built from the parts that are present: age only when non-null and
            // not negative (for example "45岁 "), gender followed by a space, and the diabetes
            // name.
            String inforstr = "";
            //年龄
            if (temp.getAge() != null && temp.getAge().intValue() >= 0) {
                inforstr += temp.getAge() + "岁 ";
            } else {
                inforstr += "" + "";
            }
            if (temp.getGender() != null) {
                inforstr += temp.getGender() + " ";
            }

            if (temp.getDiabetesName() != null) {
                inforstr += temp.getDiabetesName();
            }


            // When the current user is the patient's doctor, a group id of 1 marks a personal
            // patient and any other value a department patient; otherwise the owning doctor's name
            // is added.
            if (Long.valueOf(BaseCommonUtil.getUid()).equals(temp.getDoctorId())) {
                if (temp.getGroupId() == 1) {
                    inforstr += " 我的病人－个人";
                } else {
                    inforstr += " 我的病人－科室";
                }

            } else {
                inforstr += " 科室病人－" + temp.getDoctorName();
            }

            if (inforstr.trim().length() == 0) {

                inforstr = "病人未完善健康档案";
            }


            holder.tvDes.setText(inforstr);


            PatientHolder patientHolder = (PatientHolder) holder;
            // Check boxes show only in editing, and their selected flag is restored from selects
            // each bind, because recycled holders keep the previous row's state.
            if (mstate == normalState) {
                patientHolder.ivCheck.setVisibility(View.GONE);
            } else {
                patientHolder.ivCheck.setVisibility(View.VISIBLE);
                if (selects.contains(getShowItems().get(position))) {
                    patientHolder.ivCheck.setSelected(true);
                } else {
                    patientHolder.ivCheck.setSelected(false);
                }

            }


            final String name = getShowItems().get(position).getTestResult();
            final String searchkeyword = getShowItems().get(position).getshowName();
            if (!TextUtils.isEmpty(searchkeyword)) {
                int i = searchkeyword.length();
            }
            // Empty test results set the detail text to "", so a recycled row does not keep an
            // earlier row's detail.
            if (TextUtils.isEmpty(getShowItems().get(position).getTestResult()))
                patientHolder.tvDetail.setText("");
            else
                patientHolder.tvDetail.setText(name);
        }

        @Override
        public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(PatientSearchActivity.this.getContext());
            View itemView = layoutInflater.inflate(getResourceId(), parent, false);
            // The adapter is passed as the holder's click listener, so holder clicks reach
            // onItemClick and onAvatarClick above.
            BasePatientInfoHolder cteHoder = new PatientHolder(itemView, this);
            return cteHoder;
        }


    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



    }




    private void quryidresult(List<PatientDBModel> rst, final String keyword, List<Long> searchresultids, boolean searchnext) {
        hideLoadDialog();
        if (keyword.equals(etSearch.getText().toString())) {
            if (searchnext) {
                searchback = tempback;
                tempback = new ArrayList<>();
                pagenumber = 0;
                patientsShowLists.clear();
                adapter.keyword = keyword;

                // 清空已选
                selects.clear();
                tvSendMessage.setText("发送消息 (" + selects.size() + ")");
                endlessRecyclerOnScrollListener.reset();
            }
            patientsShowLists.addAll(rst);
            adapter.notifyDataSetChanged();
            pagenumber += searchresultids.size();
        }


        HashSet<Long> ids = new HashSet<>(searchresultids);
        if (rst != null && searchresultids.size() == rst.size()) {
            ids = new HashSet<>();
        } else if (rst != null) {

            for (Long mid : searchresultids) {
                for (PatientDBModel patientLocal : rst) {
                    if (patientLocal.getPatientId() == mid)
                        ids.remove(mid);
                }
            }
        }

        if (ids.size() > 0) {
            final HashSet<Long> deleteIds = ids;
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    List<PatientDBModel> delete = new ArrayList<>();
                    for (Long mid : deleteIds) {
                        PatientDBModel PatientDBModel = new PatientDBModel();
                        PatientDBModel.setPatientId(mid);
                        PatientDBModel.setDoctorId(BaseCommonUtil.getUid());
                        PatientDBModel.fiterCheck();
                        PatientDBModel.setIsdelete(true);
                        delete.add(PatientDBModel);

                        rightnowdel.add(mid);
                    }
                    e.onNext(true);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }

    }

    /**
     * Receives group events on the main thread; this annotated method is what lets register(this)
     * in onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupsEvent ev) {

    }
}
