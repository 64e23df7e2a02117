/*
 * Shows a patient's lab test results as a list. onCreateView binds views with ButterKnife, reads
 * the patient id and requests biochemical results. The response listener holds the fragment
 * weakly; it stores the returned check list and, if the ListView is still bound, sets a new
 * CheckResultListAdapter on it. Rows whose name contains "hba1c" in any letter case get an arrow
 * and open PatientHba1vHistoy for this patient; other rows get no arrow and no click action.
 * onDestroyView releases the ButterKnife bindings.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.ixrelor.base.BaseFragment;
import com.albebex.activity.PatientHba1vHistoy;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.BiochemicalResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class NewPatientKpiFragment extends BaseFragment {
    /**
     * Patient id from the arguments; rows pass it on as a long under DoctorConst.CID.
     */
    int cid;
    /**
     * Bound by ButterKnife; unbind clears it to null, which is why the listener checks it before
     * setting the adapter.
     */
    @BindView(R.id.import_listView)
    ListView importListView;
    private Unbinder binder;
    private Context mContext;
    /**
     * Replaced by each response; the adapter is given this same list reference.
     */
    private List<BiochemicalResult.Checkresult> suggests;

    public static NewPatientKpiFragment newInstance(int cid) {
        NewPatientKpiFragment fragment = new NewPatientKpiFragment();
        Bundle bundle = new Bundle();
        // Stored with putInt, which matches the getInt in onCreateView.
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity as the context.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_detail_kpi, null);
        // The Unbinder is kept so that onDestroyView can release these bindings.
        binder = ButterKnife.bind(this, view);
        cid = getArguments().getInt("cid");

        //化验指标
        MedicalApiManager.getInstance().patientBiochemical(new NewPatientKpiListener(this), cid);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a response arriving after this finds importListView null.
        binder.unbind();
    }

    /*
     * 检查列表 adapter
     */
    public static class CheckResultListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        List<BiochemicalResult.Checkresult> suggests;
        private NewPatientKpiFragment fragment;

        public CheckResultListAdapter(NewPatientKpiFragment fragment, List<BiochemicalResult.Checkresult> suggests) {
            this.fragment = fragment;
            inflater = LayoutInflater.from(fragment.getActivity());
            this.suggests = suggests;
        }

        @Override
        public int getCount() {
            if (suggests != null) {
                return suggests.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (suggests != null) {
                return suggests.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a new row and holder and ignores convertView; the holder is set
            // as the tag but not read back here.
            final Holder holder = new Holder();

            final View view = inflater.inflate(R.layout.item_check_result, null);
            holder.tvMonitor = (TextView) view.findViewById(R.id.tv_monitor);
            holder.edtValue = (TextView) view.findViewById(R.id.edt_value);
            holder.tvUnit = (TextView) view.findViewById(R.id.tv_unit);
            holder.ivArrow = (ImageView) view.findViewById(R.id.iv_online_prescription_arrow);
            view.setTag(holder);

            // Any exception while binding is logged, and the row is still returned, possibly only
            // partly filled.
            try {
                if (suggests != null) {
                    final BiochemicalResult.Checkresult checkresult = suggests.get(position);
                    holder.tvMonitor.setText(checkresult.getContent() == null ? "" : checkresult.getContent());
                    holder.edtValue.setText(checkresult.getValue() == null ? "" : checkresult.getValue());
                    holder.tvUnit.setText(checkresult.getUnit() == null ? "" : checkresult.getUnit());
                    // The match ignores case, e.g. "HbA1c(%)" lowercases to "hba1c(%)" and gets
                    // the arrow and click-through.
                    if (checkresult.getContent() != null && checkresult.getContent().toLowerCase().contains("hba1c")) {
                        holder.ivArrow.setImageResource(com.welletix.action.R.drawable.arrow_gray);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(fragment.getActivity(), PatientHba1vHistoy.class);
                                Bundle bundle = new Bundle();
                                // The int cid is widened to long for this extra.
                                bundle.putLong(DoctorConst.CID, fragment.cid);
                                intent.putExtras(bundle);
                                fragment.startActivity(intent);
                            }
                        });
                    } else {
                        // Non-HbA1c rows have their arrow and click action cleared explicitly.
                        holder.ivArrow.setImageDrawable(null);
                        view.setOnClickListener(null);
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return view;
        }

        class Holder {
            TextView tvMonitor;
            TextView edtValue;
            TextView tvUnit;
            ImageView ivArrow;
        }
    }

    /**
     * Receives the biochemical response; it builds the adapter only while the fragment is alive
     * and attached.
     */
    static class NewPatientKpiListener implements GWResponseListener {

        WeakReference<NewPatientKpiFragment> fragmentWR;

        public NewPatientKpiListener(NewPatientKpiFragment fragment) {
            this.fragmentWR = new WeakReference<NewPatientKpiFragment>(fragment);
        }

        @Override
        public void successResult(Serializable result, String msg, int code, int requestId) {
            // An attached activity is also required, because the adapter builds its inflater from
            // fragment.getActivity().
            if (fragmentWR == null || fragmentWR.get() == null || fragmentWR.get().getActivity() == null) {
                return;
            }

            NewPatientKpiFragment fragment = fragmentWR.get();

            BiochemicalResult biochemicalResult = (BiochemicalResult) result;
            // The list may be null; the adapter then reports zero rows.
            fragment.suggests = biochemicalResult.getCheckresultList();
            CheckResultListAdapter adapter = new CheckResultListAdapter(fragment, fragment.suggests);
            // The view may already be destroyed, leaving importListView null.
            if (fragment.importListView != null) {
                fragment.importListView.setAdapter(adapter);
            }
        }

        @Override
        public void errorResult(Serializable result, String msg, int code, int requestId) {
        }
    }
}
