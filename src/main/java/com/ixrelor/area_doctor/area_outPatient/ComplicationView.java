/*
 * Compound view showing one diabetes complication as type, level and name. setText fills the
 * labels and, alongside them, a Diabetes.Complication. A click on the delete icon is forwarded
 * with the view itself to the registered OnViewChangListener so the owner can remove it. Without a
 * listener the click does nothing.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.model.Diabetes;

public class ComplicationView extends RelativeLayout implements View.OnClickListener{
	
	private TextView tvType;
	private TextView tvLevel;
	private TextView tvName;
	private ImageView imgDel;
	private OnViewChangListener listener;
	private Diabetes.Complication complication;

    /**
     * Level labels used when type is 1, picked by index level - 1.
     */
    String[] leavelStr1 = {"轻度", "中度", "重度"};
    /**
     * Level labels used when type is 2, picked by index level - 1.
     */
    String[] leavelStr2 = {"1期", "2期", "3期"};

    private Context context;
    private String inputString;

    public ComplicationView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_complication, this);
        complication = new Diabetes.Complication();
        imgDel = (ImageView) view.findViewById(R.id.img_del);
        tvType = (TextView) view.findViewById(com.welletix.logininfo.R.id.tv_type);
        tvLevel = (TextView) view.findViewById(R.id.tv_level);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        imgDel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_del) {
			if (listener != null) {
				listener.onDel(this);
			}
		}
	}
	
	/**
	 * 设置接口监听器
	 * @param listener
	 */
	public void setOnViewChangListener(OnViewChangListener listener){
		this.listener = listener;
	}
	
	/**
	 * 获得Str
	 */
	public String getInputSting() {
		return inputString;
	}
	
	public void setText(int type,int level,String diseaseName,String diseaseCode){
        String[] leavelStr = null;
        // Stored as "type,level,code"; for example setText(2, 3, name, "C1") stores "2,3,C1".
        inputString = type + ","+level+","+diseaseCode;
        complication.setLevel(level);
        complication.setCode(diseaseCode);
        complication.setName(diseaseName);
        // type selects the label set and level must lie in 1..3, because it indexes a
        // three-element array at level - 1.
        switch (type) {
            case 1:
                tvType.setText("急性");
                leavelStr = leavelStr1;
                break;
            case 2:
                tvType.setText("慢性");
                leavelStr = leavelStr2;
                break;
            default:
                break;
        }
        // For example type 1 with level 2 shows 中度 and records 中度 as the complication's level
        // name.
        tvLevel.setText(leavelStr[level - 1]);
        complication.setLevelName(leavelStr[level - 1]);
        tvName.setText(diseaseName);
    }
	
	/**
	 * Callback the owner implements to remove this view when its delete icon is tapped.
	 */
	public static interface OnViewChangListener{
		public void onDel(ComplicationView complicationView);
	}

	public Diabetes.Complication getComplication() {
		return complication;
	}
}
