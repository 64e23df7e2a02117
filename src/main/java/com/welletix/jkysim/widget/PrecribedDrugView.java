/*
 * Inflates one prescribed drug row and fills its name, quantity, dosage, remark and specification
 * labels from a DrugDetail.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welletix.im.aidl.body.DrugDetail;
import com.welletix.jkysim.R;

public class PrecribedDrugView {

    private Context ctx;
    private View view;
    private TextView drugNameTV;
    private TextView numTV;
    private TextView useTV;
    private TextView remarkTV;
    private TextView specTV;

    public PrecribedDrugView(Context ctx, LayoutInflater infalter, ViewGroup root){
        this.ctx = ctx;
        // The row is inflated without attaching it, so PrecribedDrugListView adds it to the layout
        // itself.
        view = infalter.inflate(R.layout.listitem_precribed_drug, root, false);
        drugNameTV = (TextView) view.findViewById(R.id.drug_name_tv);
        numTV = (TextView) view.findViewById(R.id.num_tv);
        useTV = (TextView) view.findViewById(R.id.use_tv);
        remarkTV = (TextView) view.findViewById(R.id.remark_tv);
        specTV = (TextView) view.findViewById(R.id.spec_tv);
    }

    public void setData(DrugDetail drug, int pos){

        String spec = drug.getSpecification();
        if (TextUtils.isEmpty(spec)){
            spec = drug.getSpecification();
        }
        // The name comes from getDrugName() and falls back to getName() when that is empty.
        String name = null;
        if (TextUtils.isEmpty(name)){
            name = drug.getDrugName();
        }
        if (TextUtils.isEmpty(name)){
            name = drug.getName();
        }
        // Rows are numbered from 1, so position 0 shows "1、" before the name.
        drugNameTV.setText((pos+1)+"、"+name);
        // Quantity and unit are joined without a space; for example, a num of 2 shows "2" directly
        // followed by the unit text.
        numTV.setText(String.valueOf(drug.getNum())+ drug.getUnit());
        // Dosage reads as per-amount, then the daily count followed by "次/每日", then usage; for
        // example, times 3 shows "3次/每日".
        useTV.setText(drug.getPerAmount() + " " + drug.getTimes() + "次/每日 " + drug.getUsage());
        remarkTV.setText(drug.getRemark());
        specTV.setText(spec);
    }

    public View getView(){
        return view;
    }
}
