/*
 * Lists drug categories in a refreshable list and reacts to taps. A category allowed for
 * prescribing opens the commodity search for that category; any other category shows a one-button
 * warning dialog. Arguments from newInstance supply the category type to query and the search data
 * to pass on. onCreateView binds the views, then initView wires the list and initData builds the
 * adapter and enters the refreshing state. onRefresh sends the query, and MedicalListenerImpl
 * writes the results into the shared datas list, which the adapter and the click listener both
 * read by position.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welletix.activity.SearchCommodityActivity;
import com.welletix.bean.IntentSearchData;
import com.welletix.fragment.BaseTopFragment;
import com.welletix.im.model.DrugCategoryModel;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkysim.R;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.albebex.manager.MedicalApiManager;
import com.albebex.model.DrugCategoryType;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrugFinderListFragment extends BaseTopFragment implements YRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String SEARCH_MODEL = "SEARCH_MODEL";

    @BindView(cn.daltevik.wentangdoctor.R.id.recyclerView)
    YRecycleView recycleView;
    private DrugFinderListAdapter adapter;
    private ArrayList<DrugCategoryModel.DataEntity> datas = new ArrayList<>();
    @BindView(R.id.ges_empty_view)
    View emptyView;


    /**
     * Page requested by the last query; the result listener uses it to choose between replacing
     * and appending data.
     */
    private int pageNo = 1;

    /**
     * Kept in a field so onDestroyView can dismiss a dialog that is still showing.
     */
    private CommonDialog dialog;


    DrugCategoryType drugCategoryType;
    IntentSearchData intentSearchData;

    private MedicalListenerImpl medicalListener;

    /**
     * Both values must be Serializable because they travel in the arguments bundle, which the
     * fragment keeps across recreation.
     */
    public static DrugFinderListFragment newInstance(DrugCategoryType drugCategoryType, IntentSearchData intentSearchData) {
        DrugFinderListFragment drugFinderListFragment = new DrugFinderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_KEY, drugCategoryType);
        bundle.putSerializable(SEARCH_MODEL, intentSearchData);
        drugFinderListFragment.setArguments(bundle);
        return drugFinderListFragment;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(cn.daltevik.wentangdoctor.R.layout.fragment_drug_finder_list, container, false);
        // Binding must come first because initView and initData both dereference recycleView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        medicalListener = new MedicalListenerImpl(this);

        // getArguments is expected to be non-null, which holds when the fragment was made through
        // newInstance.
        Bundle arguments = getArguments();
        drugCategoryType = (DrugCategoryType) arguments.getSerializable(TYPE_KEY);
        intentSearchData = (IntentSearchData) arguments.getSerializable(SEARCH_MODEL);
        adapter = new DrugFinderListAdapter(mActivity, new ItemOnClickListener(this));
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleView.setAdapter(adapter);
        // Enters the refreshing state only after the listener and adapter are in place.
        recycleView.setRefreshing(true);
    }

    private void initView() {
        recycleView.setRefreshAndLoadMoreListener(this);
        // With load-more switched off, the list does not ask for pages beyond the first.
        recycleView.setLoadMoreEnabled(false);
        recycleView.setEmptyView(emptyView);

    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        pageNo = 1;
        MedicalApiManager.getInstance().queryDrugCategory(medicalListener, drugCategoryType, pageNo);
    }

    @Override
    public void onLoadMore() {
        // 加载更多

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a warning dialog left open so it does not outlive the view; unbind must run
        // only once per bind, since a second call throws.
        if (dialog != null) dialog.dissmiss();
        unbinder.unbind();
    }

    class ItemOnClickListener implements View.OnClickListener {
        private WeakReference<DrugFinderListFragment> fragmentWR;

        public ItemOnClickListener(DrugFinderListFragment fragment) {
            this.fragmentWR = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            // Returns when the fragment has been collected, so a late click does nothing.
            if (null == fragmentWR.get()) return;
            DrugFinderListFragment fragment = fragmentWR.get();
            Object tag = v.getTag();
            // The tag is the adapter position set in onBindViewHolder; views without an Integer
            // tag are ignored.
            if (tag instanceof Integer && fragment.mActivity != null) {
                int pos = (int) tag;
                DrugCategoryModel.DataEntity dataEntity = datas.get(pos);
                if (dataEntity.isShowItems()) {
                    // intentSearchData is shared across clicks, so its category id is overwritten
                    // each time before it is sent in the intent.
                    Intent intent = new Intent(mActivity, SearchCommodityActivity.class);
                    intentSearchData.setDrugCategoryId(dataEntity.getId());
                    intent.putExtra("SEARCH_COMMODITY_KEY", intentSearchData);
                    mActivity.startActivity(intent);
                } else {//麻醉药品和精神药品不支持开具的提示信息
                    if (dataEntity == null || TextUtils.isEmpty(dataEntity.getName())) return;
                    String dialogMessage = "";
                    // Names containing the anaesthetic or psychotropic keywords get the legal
                    // notice that such drugs cannot be prescribed; any other disabled category
                    // gets a message saying the doctor has no permission to prescribe it, with its
                    // name.
                    if (dataEntity.getName().contains("麻醉") || dataEntity.getName().contains("精神")) {
                        dialogMessage = "为保证麻醉药品和精神药品的合法、安全、合理使用，根据药品管理法和其他有关法律的规定,不支持开具此类药物。";
                    } else {
                        dialogMessage = "您没有权限开具" + dataEntity.getName();
                    }
                    // Single-button dialog titled as an important notice; its OK button only
                    // closes it.
                    dialog = new CommonDialog.Builder()
                            .setCheckable(false)
                            .setTwobutton(false)
                            .setImportantPosLeftOrRight(true)
                            .setTitle("重要提示")
                            .setTitleTextSize(20)
                            .setButtonText("好的", "")
                            .setDes(dialogMessage)
                            .setDesTextSize(16)
                            .setClickListenerfirtst(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dissmiss();
                                }
                            })
                            .build(mActivity);
                    dialog.show();

                }

            }
        }
    }

    public class DrugFinderListAdapter extends RecyclerView.Adapter {
        private Context context;

        private ItemOnClickListener onClickListener;

        public DrugFinderListAdapter(Activity activity, ItemOnClickListener listener) {
            // Holds the application context, so inflation and resource lookups do not keep the
            // activity referenced.
            context = activity.getApplicationContext();
            onClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DrugFinderViewHolder(LayoutInflater.from(context).inflate(cn.daltevik.wentangdoctor.R.layout.item_drugs, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DrugCategoryModel.DataEntity dataEntity = datas.get(position);
            DrugFinderViewHolder drugViewHolder = (DrugFinderViewHolder) holder;
            // Enabled categories get dark text and the clickable arrow; disabled ones get grey
            // text and the unclickable icon, matching what the click listener does for each.
            if (dataEntity.isShowItems()) {//是否是有效药品类别
                drugViewHolder.drugName.setTextColor(context.getResources().getColor(com.welletix.action.R.color.text_333333));
                drugViewHolder.arrow_icon.setBackgroundResource(R.drawable.clickable_icon);
            } else {
                drugViewHolder.drugName.setTextColor(context.getResources().getColor(com.welletix.action.R.color.text_cccccc));
                drugViewHolder.arrow_icon.setBackgroundResource(cn.daltevik.wentangdoctor.R.drawable.unclick_icon);
            }
            drugViewHolder.drugName.setText(TextUtils.isEmpty(dataEntity.getName()) ? "" : dataEntity.getName());
            // The position tag is rewritten on every bind, so a recycled view always reports the
            // row it currently shows.
            drugViewHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class DrugFinderViewHolder extends RecyclerView.ViewHolder {
            TextView drugName;
            ImageView arrow_icon;
            View itemView;

            public DrugFinderViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                drugName = (TextView) itemView.findViewById(R.id.drug_name);
                arrow_icon = (ImageView) itemView.findViewById(R.id.arrow_icon);
                // One shared listener is attached at creation; it finds the row through the tag
                // rather than through the holder.
                itemView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Being static and holding only a weak reference, it does not keep the fragment reachable
     * while a request is pending.
     */
    private static class MedicalListenerImpl implements GWResponseListener {
        WeakReference<DrugFinderListFragment> fragmentWR;

        public MedicalListenerImpl(DrugFinderListFragment drugFinderListFragment) {
            fragmentWR = new WeakReference<>(drugFinderListFragment);
        }

        @Override
        public void successResult(Serializable result, String msg, int type, int op) {
            if (null == fragmentWR || null == fragmentWR.get()) return;
            DrugFinderListFragment fragment = fragmentWR.get();

            // Results of any other type are ignored and leave the refresh indicator as it is.
            if (result instanceof DrugCategoryModel) {
                DrugCategoryModel model = (DrugCategoryModel) result;
                if (model == null) return;
                List<DrugCategoryModel.DataEntity> medicineLists = model.getData();
                // On page 1 a null list keeps the previous data, while a non-null list, even an
                // empty one, replaces it: 5 old rows and a 3-row result leave 3.
                if (fragment.pageNo == 1) {
                    //数据重新查询，或者只查询一页的情况
                    if (medicineLists != null) {
                        fragment.datas.clear();
                        fragment.datas.addAll(medicineLists);
                    }
                } else if (fragment.pageNo > 1) {
                    // On later pages a null or empty result marks the end of the data instead of
                    // appending.
                    if (medicineLists == null || medicineLists.size() == 0) {
                        fragment.recycleView.setNoMoreData(true);
                    } else {
                        fragment.datas.addAll(medicineLists);
                        fragment.recycleView.setloadMoreComplete();
                    }
                }
                // Runs for every model result, so the list redraws and the refresh indicator stops
                // even when the data did not change.
                fragment.adapter.notifyDataSetChanged();
                fragment.recycleView.setReFreshComplete();
            }
        }

        @Override
        public void errorResult(Serializable result, String msg, int type, int op) {
            DrugFinderListFragment fragment = fragmentWR.get();
            if (null == fragment) return;
            // Ends whichever indicator the failed request started, so the list does not stay
            // spinning.
            if (fragment.pageNo == 1) {
                fragment.recycleView.setReFreshComplete();
            } else if (fragment.pageNo > 1) {
                fragment.recycleView.setloadMoreComplete();
            }
        }
    }
}
