/*
 * A fragment that shows a stored id string in one text view and keeps a counter in a second.
 * setIdInfo must run before onViewCreated for the id to appear, because later calls only change
 * the field. onchange needs onViewCreated to have run first, because tvTest2 stays null until
 * then.
 */
package com.albebex.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseFragment;

public class PatientsListFragment extends BaseFragment {
    private TextView tvTest;
    private String idInfo;
    private TextView tvTest2;

    public String getIdInfo() {
        return idInfo;
    }

    public void setIdInfo(String idInfo) {
        this.idInfo = idInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout params of the layout's root element are not applied.
        return inflater.inflate(R.layout.fragment_patientlists,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvTest = (TextView) view.findViewById(R.id.tv_test);
        tvTest2 = (TextView) view.findViewById(R.id.tv_test2);
        tvTest.setText(idInfo);
    }


    /**
     * Empty text becomes "1" and "4" becomes "5". Text that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public void  onchange(){//测试接口
        String s = tvTest2.getText().toString();
        if (TextUtils.isEmpty(s)){
            tvTest2.setText("1");
        }else {
            int i = Integer.parseInt(s);
            i = i+1;
            tvTest2.setText(""+i);
        }

    }
}
