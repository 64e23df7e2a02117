/*
 * Inflates one drug guide row and fills its name label and thumbnail from a DrugDetail, using the
 * specification to choose how the name is shown.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.body.DrugDetail;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysim.R;

public class DrugGuideView {

    private Context ctx;
    private View view;
    private TextView drugNameTV;
    private ImageView imgIV;

    public DrugGuideView(Context ctx, LayoutInflater infalter, ViewGroup root){
        this.ctx = ctx;
        // The row is inflated with attachToRoot false, so the caller attaches it itself, as
        // DrugGuideListView does with addView.
        view = infalter.inflate(R.layout.listitem_drug_guide, root, false);
        drugNameTV = (TextView) view.findViewById(R.id.drug_name_tv);
        imgIV = (ImageView) view.findViewById(R.id.img_iv);
    }

    public void setData(DrugDetail drug){
        String spec = drug.getSpecification();
        if (TextUtils.isEmpty(spec)){
            spec = drug.getSpecification();
        }
        // Without a specification the label shows getName(). Otherwise it shows getDrugName(),
        // then one space, then the specification.
        if (TextUtils.isEmpty(spec)){
            drugNameTV.setText(drug.getName());
        }else{
            drugNameTV.setText(drug.getDrugName() + " " + spec);
        }
        // With no main image no load starts, and the ImageView shows the default image.
        if (!TextUtils.isEmpty(drug.getMainImg())) {
            // The load uses the activity currently on top of the stack and passes default_small as
            // the fallback drawable.
            OpenActionUtil.loadImage(BaseTopActivity.getTopActivity(), drug.getMainImg(), imgIV, R.drawable.default_small);
        } else {
            imgIV.setImageResource(R.drawable.default_small);
        }
    }

    /**
     * Returns the inflated row root, which is not yet attached to any parent.
     */
    public View getView(){
        return view;
    }
}
