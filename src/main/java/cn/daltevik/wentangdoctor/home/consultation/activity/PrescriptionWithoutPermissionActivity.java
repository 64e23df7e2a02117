/*
 * Shows a fixed screen from activity_consultation_without_permission under the title "智云问诊". The
 * layout is placed through the base class's setMainContentView.
 */
package cn.daltevik.wentangdoctor.home.consultation.activity;

import android.os.Bundle;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public final class PrescriptionWithoutPermissionActivity extends BaseSetMainContentViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.activity_consultation_without_permission);
        setTitle("智云问诊");
    }
}
