/*
 * Lets the user pick a hospital within one district, or add one by hand. The main list starts from
 * the list passed as extra "s". Typing runs an association search whose matches appear,
 * highlighted, in a second list. A keyboard search action, a pull-to-refresh or clearing the text
 * runs a full search into the main list. Every search goes through DoctorAPI.getDistrictHospital
 * with districtId and keyWord, and successResult routes the reply by the isAssociationSearch flag.
 * Tapping a row returns Name, hospitalFrom 0 and hospitalId. Manual add opens
 * DrWriteHospitalActivity and forwards its result.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.bean.SearchCommodityData;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.entity.Hospital;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.a.a.a_2;

public class DrHospitalActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
    private EditText search_hospital_edt;
    private YRecycleView search_hospital_recycleView;
    private YRecycleView search_hospital_recycleViewLike;
    private SearchHospitalAdapter adapter;
    private SearchHospitalAdapterLike adapterLike;
    private View clear_btn;
    private View emptyView;
    private String keyWord;
    /**
     * Selects which list the next reply fills. It is set when a search starts and read when the
     * reply arrives in successResult, so a reply goes to whichever list the flag names at that
     * moment.
     */
    private boolean isAssociationSearch = false;
    /**
     * District sent with every search, read from the "districtId" extra with 0 when absent.
     */
    private int districtId;
    /**
     * Backing list for the main adapter. The adapter reads this field on every bind, so replacing
     * the reference in successResult is enough for notifyDataSetChanged to show new data.
     */
    private List<Hospital> datas = new LinkedList<Hospital>();
    /**
     * Backing list for the association adapter, replaced the same way as datas.
     */
    private List<Hospital> datasLike = new LinkedList<Hospital>();

    @Override
    public void successResult(Serializable response, String api, int resultCode, int type) {
        super.successResult(response, api, resultCode, type);
        hideLoadDialog();
        // Replies that are not a HospitalPOJO, including null, only close the loading dialog.
        if (!(response instanceof HospitalPOJO)) return;
        HospitalPOJO pojo = (HospitalPOJO) response;
        List<Hospital> newhospitals = pojo.getHospitals();
        // Only one list is visible at a time: the association list for typed searches, the main
        // list otherwise.
        if (isAssociationSearch) {
            search_hospital_recycleViewLike.setVisibility(View.VISIBLE);
            search_hospital_recycleView.setVisibility(View.GONE);
            // When the reply has no hospital list, the cleared list stays, has size 0 and shows
            // the empty view. Otherwise the field now refers to the reply's own list.
            datasLike.clear();
            if (newhospitals != null) {
                datasLike = newhospitals;
            }
            emptyView.setVisibility(datasLike.size() == 0 ? View.VISIBLE : View.GONE);
            adapterLike.notifyDataSetChanged();
        } else {
            search_hospital_recycleViewLike.setVisibility(View.GONE);
            search_hospital_recycleView.setVisibility(View.VISIBLE);
            datas.clear();
            if (newhospitals != null) {
                datas = newhospitals;
            }
            emptyView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
            // Ends the pull-to-refresh indicator. Only the main list has refresh enabled; initView
            // turns it off for the association list.
            search_hospital_recycleView.setReFreshComplete();
        }
    }

    @Override
    public void errorResult(Serializable response, String api, int resultCode, int type) {
        super.errorResult(response, api, resultCode, type);
        hideLoadDialog();
        // The lists keep their old contents; only the main list's refresh indicator is stopped,
        // since only it can be refreshing.
        if (!isAssociationSearch) {
            search_hospital_recycleView.setReFreshComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dr_hospital);
        setTitle("医院名称");
        getRightView("手动添加").setOnClickListener(this);
        // Order matters: initData and initEvent use the views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        clear_btn.setOnClickListener(this);
        //搜索过程回调
        search_hospital_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("ZernSearch", "-s-" + s + "-start-" + start + "-count-" + count + "-after-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ZernSearch", "-s-" + s + "-start-" + start + "-count-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("ZernSearch", "-s-" + s);

                // Every edit fires a request. Text that becomes empty, for example after the clear
                // button, runs a full search with an empty keyword into the main list. Non-empty
                // text runs an association search. Typing "ab" sends two requests, for "a" and
                // then "ab".
                if (TextUtils.isEmpty(s)) {
                    clear_btn.setVisibility(View.GONE);
                    isAssociationSearch = false;
                } else {
                    clear_btn.setVisibility(View.VISIBLE);
                    isAssociationSearch = true;
                }
                keyWord = s.toString();
                DoctorAPI.getInstance().getDistrictHospital(DrHospitalActivity.this, districtId, keyWord);

            }
        });
        //点击键盘搜索按钮
        search_hospital_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当actionId == XX_SEND 或者 XX_DONE时都触发
                // 或者event.getKeyCode == ENTER 且 event.getAction == ACTION_DOWN时也触发
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //处理事件
                    isAssociationSearch = false;
                    // The flag is cleared just above, so this reply fills the main list even
                    // though text is present.
                    keyWord = search_hospital_edt.getText().toString();
                    DoctorAPI.getInstance().getDistrictHospital(DrHospitalActivity.this, districtId, keyWord);
                    // Returning true consumes the action so the editor does not handle it further.
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {

        // Each adapter reads its own field (datas or datasLike) directly, so the two lists stay
        // independent.
        adapter = new SearchHospitalAdapter();
        search_hospital_recycleView.setLayoutManager(new LinearLayoutManager(this));
        search_hospital_recycleView.setAdapter(adapter);
        // Load-more is off on both lists, which is why onLoadMore in the listener does nothing.
        search_hospital_recycleView.setLoadMoreEnabled(false);


        adapterLike = new SearchHospitalAdapterLike();
        search_hospital_recycleViewLike.setLayoutManager(new LinearLayoutManager(this));
        search_hospital_recycleViewLike.setAdapter(adapterLike);
        search_hospital_recycleViewLike.setLoadMoreEnabled(false);

        districtId = getIntent().getIntExtra("districtId", 0);
        // Replaces the empty initial list with the caller's list from extra "s", so the main list
        // has content before any search.
        datas = (List<Hospital>) getIntent().getSerializableExtra("s");
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        clear_btn = findViewById(R.id.clear_btn);
        search_hospital_edt = (EditText) findViewById(R.id.search_hospital_edt);
        search_hospital_recycleView = (YRecycleView) findViewById(R.id.search_hospital_recycleView);
        search_hospital_recycleViewLike = (YRecycleView) findViewById(R.id.search_hospital_recycleViewLike);

        // The listener holds only a weak reference, so it does not keep the activity alive.
        search_hospital_recycleView.setRefreshAndLoadMoreListener(new LoadMoreRefreshLis(this));
        search_hospital_recycleViewLike.setReFreshEnabled(false);

        emptyView = findViewById(R.id.online_empty_view);
        // The button inside the empty view takes the same path as the manual add button.
        View need_go = emptyView.findViewById(R.id.need_go);
        need_go.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.need_go:
            case R.id.tv_right_sec:
                // Request code 1 opens the manual entry screen; its answer comes back in
                // onActivityResult.
                intent.setClass(this, DrWriteHospitalActivity.class);//点击手动添加和下面的跳转到
                startActivityForResult(intent, 1);
                break;
            case R.id.clear_btn:
                // Setting empty text triggers afterTextChanged, which hides the clear button and
                // runs a full search.
                search_hospital_edt.setText("");
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is handled; requestCode is not checked.
        if (resultCode != RESULT_OK)
            return;

        String hospital = data.getStringExtra("Name");
        // Manual entries default hospitalFrom to 2, while rows picked from either list send 0.
        int hospitalFrom = data.getIntExtra("hospitalFrom", 2);

        // The name is forwarded only when a_2.a(hospital) is false. finish() runs either way, so
        // otherwise the screen closes without setting a result.
        if (!a_2.a(hospital)) {
            Intent intent = new Intent();
            intent.putExtra("Name", hospital);
            intent.putExtra("hospitalFrom", hospitalFrom);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    class SearchHospitalAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hospital, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes whatever list datas currently refers to; getItemCount reads the
            // same field, keeping the two in step.
            final Hospital data = datas.get(position);
            VHSearchHolder vhHolder = (VHSearchHolder) holder;
            vhHolder.item_name.setText(data.getHospital());

            vhHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row's name, source 0 and hospitalId become this screen's result,
                    // and the picker closes at once.
                    String hospital = data.getHospital();
                    Intent intent = new Intent();
                    intent.putExtra("Name", hospital);
                    intent.putExtra("hospitalFrom", 0);
                    intent.putExtra("hospitalId", data.getHospitalId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    class SearchHospitalAdapterLike extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolderLike(LayoutInflater.from(context).inflate(R.layout.item_search_hospital_like_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Hospital data = datasLike.get(position);
            VHSearchHolderLike vhHolderlike = (VHSearchHolderLike) holder;
            // keyWord is read at bind time, so the highlight follows the latest typed text, not
            // the text the reply was requested for.
            vhHolderlike.item_like_hospital_name.setText(SearchCommodityData.getHighLightSp(data.getHospital(), keyWord));

            // Only the first row shows the top separator, because recycled holders need it reset
            // on every bind.
            vhHolderlike.top_line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            vhHolderlike.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String hospital = data.getHospital();
                    Intent intent = new Intent();
                    intent.putExtra("Name", hospital);
                    intent.putExtra("hospitalFrom", 0);//联想的传的是0
                    intent.putExtra("hospitalId", data.getHospitalId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return datasLike.size();
        }
    }

    static class VHSearchHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private View rootView;

        /**
         * Looks up the child views once per holder so binding does not search the view tree again.
         */
        public VHSearchHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_name = (TextView) itemView.findViewById(R.id.hospital_name);
        }
    }

    static class VHSearchHolderLike extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView item_like_hospital_name;
        private View top_line;

        public VHSearchHolderLike(View itemView) {
            super(itemView);
            rootView = itemView;
            item_like_hospital_name = (TextView) itemView.findViewById(R.id.item_like_hospital_name);
            top_line = itemView.findViewById(R.id.top_line);
        }
    }

    /**
     * @use 加载更多和重新加载
     */
    static class LoadMoreRefreshLis implements YRecycleView.OnRefreshAndLoadMoreListener {
        private WeakReference<DrHospitalActivity> activityRef;

        public LoadMoreRefreshLis(DrHospitalActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRefresh() {
            // Returns quietly if the activity has already been collected.
            if (activityRef == null || activityRef.get() == null) return;
            DrHospitalActivity activity = activityRef.get();
            // Re-runs the search with the current district and keyword. isAssociationSearch is not
            // reset here, so the reply fills whichever list the flag selects.
            DoctorAPI.getInstance().getDistrictHospital(activity, activity.districtId, activity.keyWord);
        }

        @Override
        public void onLoadMore() {

        }
    }

}
