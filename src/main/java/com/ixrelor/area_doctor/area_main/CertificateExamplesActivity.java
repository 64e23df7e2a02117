/*
 * Shows one or two sample certificate images with captions, chosen by the "pageFlag" extra. Values
 * 2 and 3 show both pages of the practice and qualification certificates. Values 4, 5 and 6 show a
 * single image and hide the second caption and image. Views are bound with ButterKnife after the
 * content view is set.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class CertificateExamplesActivity extends BaseSetMainContentViewActivity implements GWResponseListener {
	private int pageFlag;
	@BindView(R.id.tv_examples_desc_one)
	TextView examplesDescOneTV;
	@BindView(R.id.tv_examples_desc_two)
	TextView examplesDescTwoTV;
	@BindView(R.id.iv_examples_one)
	ImageView examplesOneIV;
	@BindView(R.id.iv_examples_two)
	ImageView examplesTwoIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; a missing extra defaults to 2. Any value outside 2 to 6
		// changes only the title and leaves the layout's own contents.
		pageFlag = getIntent().getIntExtra("pageFlag", 2);
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_certificate_examples);
		// Binding must follow setMainContentView, because the fields are looked up in that layout.
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		setTitle("示例图片");
		if (pageFlag == 2) {
			examplesDescOneTV.setText("医师执业证第一页");
			examplesDescTwoTV.setText("医师执业证第二页");
			examplesOneIV.setImageResource(R.drawable.practice_certificate_one);
			examplesTwoIV.setImageResource(R.drawable.practice_certificate_two);
		} else if (pageFlag == 3) {
			examplesDescOneTV.setText("医师资格证第一页");
			examplesDescTwoTV.setText("医师资格证第二页");
			examplesOneIV.setImageResource(R.drawable.qualification_certificate_one);
			examplesTwoIV.setImageResource(R.drawable.qualification_certificate_two);
		} else if (pageFlag == 4) {
			examplesDescOneTV.setText("专业技术资格证");
			// INVISIBLE rather than GONE, so the hidden caption and image still take up their
			// space.
			examplesDescTwoTV.setVisibility(View.INVISIBLE);
			examplesOneIV.setImageResource(R.drawable.job_title_certificate);
			examplesTwoIV.setVisibility(View.INVISIBLE);
		} else if (pageFlag == 5) {
			examplesDescOneTV.setText("医师执业证第二页");
			examplesDescTwoTV.setVisibility(View.INVISIBLE);
			examplesOneIV.setImageResource(R.drawable.practice_certificate_two);
			examplesTwoIV.setVisibility(View.INVISIBLE);
		} else if (pageFlag == 6) {
			examplesDescOneTV.setText("医师资格证第二页");
			examplesDescTwoTV.setVisibility(View.INVISIBLE);
			examplesOneIV.setImageResource(R.drawable.qualification_certificate_two);
			examplesTwoIV.setVisibility(View.INVISIBLE);
		}


	}
}
