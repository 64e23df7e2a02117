/*
 * Shows a patient's suggested check items as a list of name, value and unit rows. The host must
 * call putInfo before the view is created, because onCreateView runs fillHealthDatas, which reads
 * mPatientInfo. fillHealthDatas takes the check results from the diabetes record, replaces them
 * with the parsed cpx JSON when that parse yields a list, and flattens every result's suggested
 * items into suggests. CheckResultListAdapter then binds that same list into item_check_result
 * rows.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;
import com.welletix.model.Diabetes.Checkresult;
import com.welletix.model.Diabetes.SuggestCheckItem;
import com.ixrelor.base.BaseFragment;
import com.welletix.widget.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 指标
 */
public class PatientKpiFragment extends BaseFragment {

    private ListView lvCheckResult;
    HealthGuidePOJO healthGuidePOJO;
    /**
     * checkresults holds the result groups read by the last fillHealthDatas, suggests holds their
     * items flattened in order, and suggestTemps is scratch space for one group's items.
     */
    private List<Checkresult> checkresults;
    private List<SuggestCheckItem> suggests;
    private List<SuggestCheckItem> suggestTemps;
    private PatientInfoPOJO mPatientInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_detail_kpi, null);
        lvCheckResult = (MyListView) view.findViewById(R.id.import_listView);
        healthGuidePOJO = healthGuidePOJO.getHealthGuidePOJO(getActivity());

        fillHealthDatas();
        // The adapter is built after fillHealthDatas, so it holds the filled list. Without patient
        // info that list is empty and no rows are shown.
        CheckResultListAdapter checkResultListAdapter = new CheckResultListAdapter(context, suggests);
        lvCheckResult.setAdapter(checkResultListAdapter);
        return view;
    }

    /**
     * A new suggests list is always created first, so the adapter never receives null. For
     * example, two results with 3 and 0 suggested items give 3 rows, in result order.
     */
    private void fillHealthDatas() {
        suggests = new ArrayList<SuggestCheckItem>();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // Checkresult objects instead of generic maps.
        Type listType = new TypeToken<List<Checkresult>> () {}.getType();
        if (mPatientInfo != null && mPatientInfo.getDiabetes() != null) {
            checkresults = mPatientInfo.getDiabetes().getCheckresultList();

            // 用就诊信息里面的检查结果覆盖上面的结果, 解析失败时保留原值
            try {
                // A null or empty JSON string makes fromJson return null without throwing, in
                // which case the diabetes results are kept. A null getCpx() throws inside the
                // try, so the diabetes results are kept.
                List<Checkresult> parsed = (List<Checkresult>) gson.fromJson(
                        mPatientInfo.getCpx().getCheckresult(),
                        listType);
                if (parsed != null) {
                    checkresults = parsed;
                }
            } catch (Exception e) {
            }

            // Results with a null or empty item list add nothing, so the row count is the sum of
            // the item-list sizes only.
            if (checkresults != null && checkresults.size() > 0) {
                for (int i = 0 ; i<checkresults.size(); i++) {
                    Checkresult cr = checkresults.get(i);
                    suggestTemps = cr.getSuggestCheckItemList();
                    if (suggestTemps!=null && suggestTemps.size() > 0 ) {
                        for (SuggestCheckItem sci : suggestTemps) {
                            suggests.add(sci);
                        }
                    }
                }
            }
        }

    }

    /**
     * This must run before onCreateView, which reads mPatientInfo only once, when the view is
     * created.
     */
    public void putInfo(PatientInfoPOJO mPatientInfo) {
        this.mPatientInfo = mPatientInfo;
    }


    /**
     * Adapts a flat list of suggested items, one row per item; the list is shared by reference
     * with the fragment.
     */
    public class CheckResultListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        List<SuggestCheckItem> suggests;

        public CheckResultListAdapter(Context context, List<SuggestCheckItem> suggests) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.suggests = suggests;
        }


        @Override
        public int getCount() {
            // A null list counts as zero rows, so getItem and getView are then not asked for
            // positions.
            return suggests != null ? suggests.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return suggests != null ? suggests.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates and binds a fresh row; convertView is not reused.
            Holder holder = new Holder();
            View view;
            view = inflater.inflate(R.layout.item_check_result, null);
            holder.tvMonitor = (TextView) view.findViewById(R.id.tv_name);
            holder.edtValue = (TextView) view.findViewById(R.id.edt_value);
            holder.tvUnit = (TextView) view.findViewById(R.id.tv_unit);
            view.setTag(holder);
            try {
                try {
                    if (suggests != null) {
                        SuggestCheckItem ss = suggests.get(position);
                        // Null fields are shown as empty text, so a missing value leaves a blank
                        // cell rather than the text "null".
                        holder.tvMonitor.setText(ss.getContent() == null ? "" : ss.getContent());
                        holder.edtValue.setText(ss.getValue() == null ? "" : ss.getValue());
                        holder.tvUnit.setText(ss.getUnit() == null ? "" : ss.getUnit());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        class Holder {
            TextView tvMonitor;
            TextView edtValue;
            TextView tvUnit;
        }
    }

}
