/*
 * Shows a growing list of patients, loaded either from the doctor's own list or the department
 * list according to the "source" intent extra. onCreate sends the first request. The scroll
 * listener asks for further pages, using the baseline cursor from the last response. successResult
 * appends each page to one accumulated list and hands that list to the adapter, while errorResult
 * only shows a toast. The inner adapter builds one row type, hides the tag area on each row, and
 * opens the patient detail page on a row or avatar tap.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.patient.adapter.BasePatientAdapter;
import cn.daltevik.wentangdoctor.patient.adapter.BasePatientInfoHolder;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientListResult;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;

import java.io.Serializable;
import java.util.ArrayList;

public class AllPatientsActivity extends BaseSetMainContentViewActivity implements GWResponseListener {
   PatientsAdapter adapter;
   /**
    * Holds every page received so far, and the adapter is given this whole list after each
    * response.
    */
   private ArrayList<PatientInfoResult> patientInfoResults;
   /**
    * Starts empty, so the first request sends "". Each successful response replaces it with the
    * server's value, which is then sent as the cursor for the next page.
    */
   String baseline = "";
   RecyclerView rvPatients;
   private View searchHead;
   private String source;

   private void setPatients(ArrayList<PatientInfoResult> patients) {
      this.adapter.setItems(patients);
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setMainContentView(R.layout.activity_all_patients);
      this.rvPatients = (RecyclerView)this.findViewById(R.id.rv_all);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      this.rvPatients.setLayoutManager(layoutManager);
      // The page number passed to onLoadMore is ignored, so only baseline decides which page comes
      // next. source is read at scroll time and is assigned later in onCreate, before any scroll
      // can happen.
      this.rvPatients.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
         public void onLoadMore(int page) {
            if (AllPatientsActivity.this.source.equals("my")) {
               MedicalApiManager.getInstance().getListMyPatient(AllPatientsActivity.this, AllPatientsActivity.this.baseline, null);
            } else if (AllPatientsActivity.this.source.equals("department")) {
               MedicalApiManager.getInstance().getListDepartmentPatient(AllPatientsActivity.this, AllPatientsActivity.this.baseline, null);
            }

         }
      });
      this.adapter = new PatientsAdapter(R.layout.item_patients_all, this);
      this.rvPatients.setAdapter(this.adapter);
      this.searchHead = LayoutInflater.from(this).inflate(R.layout.include_search_head, (ViewGroup)null);
      this.patientInfoResults = new ArrayList<>();
      // source must be "my" or "department". A missing extra gives null, and the equals calls
      // here, in onResume and in onLoadMore then throw NullPointerException. Any other value loads
      // nothing and leaves the title unset.
      this.source = this.getIntent().getStringExtra("source");
      if (this.source.equals("my")) {
         MedicalApiManager.getInstance().getListMyPatient(this, this.baseline, null);
         this.setTitle("我的病人");
      } else if (this.source.equals("department")) {
         MedicalApiManager.getInstance().getListDepartmentPatient(this, this.baseline, null);
         this.setTitle("科室病人");
      }

   }

   protected void onResume() {
      super.onResume();
      if (this.source.equals("my")) {
         TrackerController.pushPVEvent("page-myPatient-list");
      } else if (this.source.equals("department")) {
         TrackerController.pushPVEvent("page-OfficePatient-list");
      }

   }

   public void successResult(Serializable data, String api, int arg1, int arg2) {
      // Only the two list APIs are handled, and null data is ignored. errorResult only shows a
      // message, so a failed page keeps the old baseline and the next load-more asks for it again.
      if ((api.equals("api/relation/1.0/md_relation_listMyPatient") || api.equals("api/relation/1.0/md_relation_listDepartmentPatient")) && data != null) {
         PatientListResult result = (PatientListResult)data;
         this.baseline = result.getBaseline();
         this.patientInfoResults.addAll(result.getPatientInfoList());
         // The same accumulated list is passed every time, so the adapter shows all pages loaded
         // so far.
         this.setPatients(this.patientInfoResults);
      }

   }

   public void errorResult(Serializable data, String api, int arg1, int arg2) {
      if (api.equals("api/relation/1.0/md_relation_listMyPatient") || api.equals("api/relation/1.0/md_relation_listDepartmentPatient")) {
         Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
      }
   }

   private class HeadHolder extends BasePatientInfoHolder {
      public HeadHolder(View view) {
         super(view, (BasePatientInfoHolder.ViewClickListener)null);
      }
   }

   private class PatientsAdapter extends BasePatientAdapter {
      private Context mContext;

      public PatientsAdapter(int layoutId, Context context) {
         super(layoutId, context);
         this.mContext = context;
      }

      /**
       * Reports 0 rows until the first response has set the items.
       */
      public int getItemCount() {
         return this.getItems() != null ? this.getItems().size() : 0;
      }

      public int getItemViewType(int position) {
         // Every position reports type 2, so onCreateViewHolder always takes its PatientsHolder
         // branch.
         return 2;
      }

      /**
       * A tap on the avatar is handled exactly like a tap on the row.
       */
      public void onAvatarClick(View view, BasePatientInfoHolder holder, int position) {
         this.onItemClick(view, holder, position);
      }

      public void onBindViewHolder(BasePatientInfoHolder holder, int position) {
         // The cast holds because type 2 makes onCreateViewHolder build a PatientsHolder for every
         // row.
         PatientsHolder patientsHolder = (PatientsHolder)holder;
         super.onBindViewHolder(patientsHolder, position);
         // 8 is View.GONE, so the tag area is hidden and takes no space in each row.
         patientsHolder.rlTag.setVisibility(8);
      }

      public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         if (viewType == 2) {
            View itemView = LayoutInflater.from(this.mContext).inflate(this.getResourceId(), parent, false);
            return AllPatientsActivity.this.new PatientsHolder(itemView, this);
         } else {
            return AllPatientsActivity.this.new HeadHolder(AllPatientsActivity.this.searchHead);
         }
      }

      public void onItemClick(View view, BasePatientInfoHolder holder, int position) {
         // position indexes the adapter's items, which are the accumulated list, so row N opens
         // the patient at index N.
         PageRouter.openPatientDetialPage(AllPatientsActivity.this, ((PatientInfoResult)this.getItems().get(position)).getPatientId());
      }
   }

   private class PatientsHolder extends BasePatientInfoHolder {
      public RelativeLayout rlTag;
      public TextView tvTag;

      public PatientsHolder(View view, BasePatientInfoHolder.ViewClickListener listener) {
         super(view, listener);
         this.rlTag = (RelativeLayout)view.findViewById(R.id.rl_tag);
         // tv_tag is looked up inside rl_tag, so the item layout must nest the tag text within the
         // tag container.
         this.tvTag = (TextView)this.rlTag.findViewById(R.id.tv_tag);
      }
   }
}
