/*
 * Shows a gift screen whose tap target opens a dialog of side-by-side scrolling wheels, one per
 * list of strings passed in. The activity builds three columns of five identical entries and hands
 * them to WheelFragment. In onCreateView the fragment creates one WheelView per column and records
 * each in wvList. Picking an item on any wheel stores it in that wheel's tag and refills the
 * second wheel with twenty entries. Confirm closes the dialog.
 */
package com.welletix.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.model.Region;
import com.welletix.common.widget.WheelView;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.ixrelor.base.BaseSetMainActivity;

import java.util.ArrayList;
import java.util.List;

public class CommitGiftActivity extends BaseSetMainActivity {

    List<Region> region;
    WheelFragment wheelFragment;
    KeyValueDBService mValueDBService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("礼品");
        setMainContentView(R.layout.activity_commit_gift);
        region = new ArrayList<>();
        // Each tap builds a new 3-by-5 list and a new WheelFragment, so no wheel position carries
        // over from an earlier opening.
        findViewById(R.id.pcd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<List<String>> s = new ArrayList<>();
                for(int i = 0; i < 3; i++){
                    List<String> l = new ArrayList<>();
                    for(int j = 0; j < 5; j++)
                        l.add("安徽省");
                    s.add(l);
                }
                wheelFragment = new WheelFragment(s);
                wheelFragment.show(getFragmentManager(), "选择省市区");
            }
        });
        mValueDBService = KeyValueDBService.getInstance();
    }

    @SuppressLint("ValidFragment")
    public static class WheelFragment extends DialogFragment{

        List<List<String>> sList;
        List<WheelView> wvList;
        List<Integer> selected;
        /**
         * Delegating with an empty list keeps wvList and selected non-null; a fragment made this
         * way shows no wheels.
         */
        public WheelFragment(){ this(new ArrayList<List<String>>()); }
        /**
         * The capacities match the column count, but both lists start empty; wvList is filled only
         * in onCreateView.
         */
        WheelFragment(List<List<String>> sList){
            this.sList = sList;
            wvList = new ArrayList<>(sList.size());
            selected = new ArrayList<>(sList.size());
        }

        @Override
        public void onStart() {
            super.onStart();
            // Done in onStart, once the dialog window exists, so only the inflated layout's own
            // background shows.
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The no-title feature has to be requested before the dialog's content is set, so it
            // comes first here.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.fragment_wheel_view_multi, container);
            LinearLayout linear = (LinearLayout) view.findViewById(R.id.wheels);
            for(List<String> li : sList){
                WheelView wv = new WheelView(getActivity());
                // The height is 200 scaled by screen density, e.g. density 2.0 gives 400 px, and
                // weight 1 shares the width equally among wheels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(200 * DeviceUtil.getDensity()), 1);
                params.setMargins(10, 0, 0, 0);
                wv.setLayoutParams(params);
                wv.setOffset(2);
                wv.setItems(li);
                wv.setSeletion(0);
                // Each column needs at least one entry, because li.get(0) reads its first item as
                // the starting tag.
                wv.setTag(li.get(0));
                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item, WheelView wv1) {
                        // Whichever wheel fires, index 1 is the one refilled, so the dialog needs
                        // at least two columns.
                        wv1.setTag(item);
                        List<String> s = new ArrayList<>();
                        for(int i = 0; i < 20; i++){
                            s.add("河南省");
                        }
                        wvList.get(1).setItems(s);
                    }
                });
                linear.addView(wv, params);
                // The wvList order matches sList and the left-to-right order of the wheels, which
                // setList's location index relies on.
                wvList.add(wv);
            }
            Button confirm = (Button) view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(WheelView wv : wvList){

                    }
                    dismiss();
                }
            });
            return view;
        }

        /**
         * This only works after onCreateView has run, since wvList is empty until then.
         */
        public void setList(int location, List<String> s){
            wvList.get(location).setItems(s);
        }

        public void refreshWheelView(){

        }
    }
}
