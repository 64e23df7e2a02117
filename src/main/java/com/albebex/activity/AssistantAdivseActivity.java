/*
 * Builds a medication guide for one patient. The add button opens SearchCommodityActivity, and
 * each chosen drug comes back as a SearchCommodityData event on the main thread, up to five in
 * all. Rows can be deleted after a confirmation. Send posts the chosen item ids with the patient
 * id. On success it posts a DrugGuideEvent carrying the returned id and leaves the screen. Preview
 * hands the same data to the web bridge and opens a web page. An adapter data observer dims the
 * send and preview buttons whenever the list is empty.
 */
package com.albebex.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.activity.SearchCommodityActivity;
import com.welletix.bean.IntentSearchData;
import com.welletix.bean.SearchCommodityData;
import com.welletix.common.util.IntentUtil;
import com.welletix.im.model.DrugModel;
import com.welletix.im.model.event.DrugGuideEvent;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.albebex.manager.MedicalApiManager;
import com.albebex.model.GuideResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 助理用药指导
 **/
public class AssistantAdivseActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    @BindView(R.id.rv_drugs)
    RecyclerView rvDrugs;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(com.welletix.logininfo.R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.nested)
    NestedScrollView nested;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    private DrugAdpter drugsadapter;
    /**
     * 选取的药品*
     */
    private List<SearchCommodityData> chooseDrugs;
    // 取消用药

    private CommonDialog deldrugs;
    /**
     * notifyDataSetChanged, used after both adding and deleting, fires onChanged, so the button
     * dimming follows the list.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver=new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkalpha();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_assistant_advise);
        setTitle("用药指导");
        ButterKnife.bind(this);
        drugsadapter = new DrugAdpter();
        drugsadapter.registerAdapterDataObserver(adapterDataObserver);
        rvDrugs.setLayoutManager(new LinearLayoutManager(this));
        rvDrugs.setAdapter(drugsadapter);
        rvDrugs.setNestedScrollingEnabled(false);
        // Registered here and unregistered in onDestroy; the drug events chosen in the search
        // screen arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        // Sets the first state, which is dimmed, since nothing has been chosen yet.
        checkalpha();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        if(chooseDrugs==null)
        {
            chooseDrugs=new ArrayList<>();
        }
        // The five-drug cap is checked before the search screen opens. With five chosen, the tap
        // only shows a toast.
        if(chooseDrugs.size()>=5)
        {
            Toast.makeText(this, "最多添加5个", Toast.LENGTH_SHORT).show();
            return;
        }
        // Collects the item ids of drugs already chosen (only those above zero) and passes them to
        // the search screen along with an empty keyword.
        LinkedList<Long>  skuIds = new LinkedList<>();
        if(chooseDrugs!=null)
        for (SearchCommodityData commodityData : chooseDrugs) {
            if (commodityData.getItemId() > 0)
                skuIds.add(commodityData.getItemId());
        }
        Intent intent = new Intent(this, SearchCommodityActivity.class);
        intent.putExtra("SEARCH_COMMODITY_KEY", new IntentSearchData("", null, skuIds));
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchCommodityData data) {
        // The drug is appended in arrival order.
        chooseDrugs.add(data);
        drugsadapter.notifyDataSetChanged();
        // The scroll to the bottom waits 100 ms instead of running at once, so the newly added row
        // has been laid out before the view scrolls to it.
        nested.postDelayed(new Runnable() {
            @Override
            public void run() {
                nested.fullScroll(View.FOCUS_DOWN);
            }
        },100);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        drugsadapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    private class DrugAdpter extends RecyclerView.Adapter<DrugViewHolder> {

        @Override
        public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viw =
                    LayoutInflater.from(AssistantAdivseActivity.this).inflate(R.layout.item_assistant_advise_drug,
                            parent, false);
            return new DrugViewHolder(viw);
        }

        @Override
        public void onBindViewHolder(DrugViewHolder holder, int position) {
            // Skips binding when a position is outside the current list.
            if(chooseDrugs!=null)
            if (position < chooseDrugs.size())
                holder.bindDrugModel(chooseDrugs.get(position), position);
        }

        @Override
        public int getItemCount() {
            if (chooseDrugs == null) {
                return 0;
            }
            return chooseDrugs.size();
        }

    }

    /**
     * 药品holder*
     */
    public class DrugViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_drug)
        ImageView ivDrug;
        @BindView(R.id.tv_drug)
        TextView tvDrug;
        @BindView(R.id.iv_del)
        ImageView ivDel;

        /**
         * Updated on every bind, so a recycled holder always refers to the drug it currently
         * shows.
         */
        private SearchCommodityData drugItemDataModel;

        @OnClick(R.id.iv_del)
        public void onViewClicked() {
            // Captured when tapped, so the confirm button removes the drug this row showed then.
            // List.remove(Object) removes the first element equal to it.
            final SearchCommodityData showBind = drugItemDataModel;
            if (deldrugs == null) {
                deldrugs = new CommonDialog.Builder().setButtonText("取消", "确定").setCheckable(false)
                        .setTitle("您确定要删除吗，删除内容将不会被保存").setDes("").setClickListenerfirtst(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deldrugs.dissmiss();
                    }
                }).setImportantPosLeftOrRight(true).build(AssistantAdivseActivity.this);
            }
            deldrugs.setTitle("您确定要删除吗，删除内容将不会被保存");
            deldrugs.setOnclickListenRight(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseDrugs.remove(showBind);
                    drugsadapter.notifyDataSetChanged();
                    deldrugs.dissmiss();
                }
            });
            deldrugs.show();

        }

        public DrugViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDrugModel(SearchCommodityData drugModel, int position) {
            drugItemDataModel = drugModel;
            String buy = "";
            String spec = drugModel.getDrugSpec();
            // For example, the name "A" with spec "10mg" gives "A  10mg", with two spaces; an
            // empty or null spec gives just "A".
            buy = drugModel.getShowName() + (TextUtils.isEmpty(spec) ? "" : "  " + spec);
            tvDrug.setText(buy);
            OpenActionUtil.loadImage(AssistantAdivseActivity.this, drugModel.getMainImg(), ivDrug, com.welletix.action.R.drawable.app_defalut_new);
        }
    }


    @OnClick(com.welletix.logininfo.R.id.tv_send)
    public void onTvSendClicked() {
        // With nothing chosen, the tap does nothing; the button is already dimmed by checkalpha.
        if (chooseDrugs == null || chooseDrugs.size() == 0) {
            return;
        }
        if (chooseDrugs != null) {
            // Built before the request is sent, so successResult can attach the returned id to it.
            // The patient id falls back to -1000 when the intent has no "patientID".
            sendGuide = getGrugGuideEventFromUI();//获取用药指南
            LinkedList<Long> skuIds = new LinkedList<>();
            if (chooseDrugs != null) {
                for (SearchCommodityData commodityData : chooseDrugs) {
                    if (commodityData.getItemId() > 0)
                        skuIds.add(commodityData.getItemId());
                }
            }
            // The loading dialog is hidden in both successResult and errorResult.
            showLoadDialog();
            MedicalApiManager.getInstance().sendMedicationGuide(this,getIntent().getLongExtra("patientID",-1000), skuIds);
        }
    }
    private DrugGuideEvent sendGuide;
    @Override
    public void successResult(Serializable result, String apiName, int requestId, int totalPage) {
        // Only the add-guide response is handled. The returned id is stored on the event prepared
        // at send time, the event goes to EventBus.getDefault().post, and super.onBackPressed skips this class's
        // confirm dialog.
        if ("api/medication_guide/1.0/add".equals(apiName)) {
            hideLoadDialog();
            try {
                // Any exception from the cast or the posting is caught and printed. The loading
                // dialog is already hidden, and the screen stays open.
                Long l= ((GuideResult) result).getValue();
                sendGuide.setId(l);
                EventBus.getDefault().post(sendGuide);
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void errorResult(Serializable result, String apiName, int requestId, int totalPage) {
// Hides the dialog for an error from any API, not only the send request.
hideLoadDialog();
    }

    @OnClick(R.id.tv_pre)
    public void onTvPreClicked() {
        if (chooseDrugs == null || chooseDrugs.size() == 0) {
            return;
        }
        if (chooseDrugs != null) {
            // The map holds the patient id (or -1000 when the extra is absent) and the chosen list
            // itself, under keys the preview page reads through "onlineMedicationGuidance".
            HashMap<String,Object> map=new HashMap<>();
            map.put("patientId",getIntent().getLongExtra("patientID",-1000));
            map.put("items",chooseDrugs);

            LogController.insertLog("event-medicine-guide-preview");
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().putNativeData("onlineMedicationGuidance",map);
            IntentUtil.startIntent("page-public-web", this, "https://static.example/collection/internetHospital/dist/page/recommend_list_preview.html?from=gongzuozhan");
        }
    }

    @Override
    public void onBackPressed() {
        if (deldrugs == null) {
            deldrugs = new CommonDialog.Builder().setButtonText("取消", "确定").setCheckable(false)
                    .setTitle("您确定要删除吗，删除内容将不会被保存").setDes("").setClickListenerfirtst(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deldrugs.dissmiss();
                        }
                    }).setImportantPosLeftOrRight(true).build(AssistantAdivseActivity.this);
        }
        deldrugs.setTitle("您确定要返回吗，返回内容将不会被保存。");
        deldrugs.setOnclickListenRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deldrugs.dissmiss();
                finish();
            }
        });
        deldrugs.show();
    }

    /**
     * Copies each chosen drug into a DrugModel, in list order, for the event sent after a
     * successful request. A null list leaves the drug list unset.
     */
    private DrugGuideEvent getGrugGuideEventFromUI() {
        DrugGuideEvent event = new DrugGuideEvent();
        event.setPatientId(getIntent().getLongExtra("patientID",-1000));
        if (chooseDrugs != null) {
            ArrayList<DrugModel> drugs = new ArrayList<>();
            for (SearchCommodityData commondityData : chooseDrugs) {
                DrugModel drugModel = new DrugModel();
                drugModel.setSkuId(commondityData.getId());
                drugModel.setSpecification(commondityData.getDrugSpec());
                drugModel.setName(commondityData.getName());
                drugModel.setDrugName(commondityData.getDrugName());
                drugModel.setMainImg(commondityData.getMainImg());
                drugs.add(drugModel);
            }
            event.setDrugList(drugs);
        }
        return event;
    }
    /**
     * True only when at least one drug is chosen.
     */
    private boolean checkCanSeePre() {
        if (chooseDrugs == null || chooseDrugs.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Full opacity when there is something to send or preview, and half opacity otherwise.
     */
    private void checkalpha() {
        if(checkCanSeePre()){
            tvSend.setAlpha(1.0f);
            tvPre.setAlpha(1.0f);
        }else{
            tvSend.setAlpha(0.5f);
            tvPre.setAlpha(0.5f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page-view log entry each time the screen comes to the front.
        LogController.insertLog("page-medicine-guide");
    }
}
