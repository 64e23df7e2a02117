/*
 * Shows a paged list of buddies fetched from the server, with pull-to-refresh, load-more on
 * scroll, and a per-row click that opens that buddy's personal space. The inner adapter is the
 * single listener for refresh, load-more, clicks and the request callback. getData picks a refresh
 * or a load-more request depending on whether a paging cursor is given. processResult reads the
 * echoed request code back to decide whether to replace or append rows, saves the next cursor,
 * toggles the empty view and always stops both loading indicators.
 */
package com.cyrera.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.example.yangxiaolong.commonlib.widget.MyListView;
import com.welletix.common.manager.ImageManager;
import com.welletix.common.manager.ApiManager;
import com.cyrera.common.manager.CommonInfoManager;
import com.cyrera.common.manager.RequestManager;
import com.cyrera.common.util.TimeUtil;
import com.cyrera.data.Buddy;
import com.cyrera.data.ListBuddyResult;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ListExpPatientActivity extends SocialBaseActivity {

    MyListView mListView;
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyView;
    ListExpPatientAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_list_exp_patient);
        setTitle("资深糖友");

        mListView = (MyListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        emptyView = findViewById(R.id.empty);

        // Building the adapter sends the first refresh request, so the initial data does not
        // depend on onRefresh being fired.
        mAdapter = new ListExpPatientAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnLoadListener(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(mAdapter);
        // Posted so it runs after the view has been laid out; this only shows the spinner, and
        // processResult clears it when the first response arrives.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        LogUtil.addLog(this, "page-forum-expert-list");
    }

    class ListExpPatientAdapter extends BaseAdapter implements SwipeRefreshLayout.OnRefreshListener,
    MyListView.OnLoadListener, AdapterView.OnItemClickListener, View.OnClickListener,
    RequestManager.RequestListener<ListBuddyResult> {


        class ViewHolder{
            ImageView avatar;
            ImageView vFlag;
            TextView nickname;
            TextView diabetesType;
            TextView diabetesTime;
            TextView signature;
            int position;
        }

        /**
         * These codes travel with the request and come back as headCode in processResult, which
         * uses them to choose between replacing and appending rows.
         */
        private int REFRESH_CODE = 1;
        private int LOAD_MORE_CODE = 2;

        List<Buddy> list = new ArrayList<>();

        /**
         * Paging cursor taken from each successful response and sent with the next load-more; null
         * means start from the first page.
         */
        private String baseLine;
        private static final int COUNT = 20;

        public ListExpPatientAdapter() {
            getData(null);
        }

        /**
         * A null cursor means refresh; load-more is then disabled until a refresh returns a
         * non-empty page and processResult calls resumeLoad.
         */
        private void getData(String baseLine) {
            int code;
            if(baseLine == null) {
                code = REFRESH_CODE;
            } else {
                code = LOAD_MORE_CODE;
            }
            if(code == REFRESH_CODE) {
                mListView.forbidLoad("", true);
            }

            ApiManager.listExpPatient(this, code, ListExpPatientActivity.this, baseLine, COUNT);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Buddy buddy = list.get(position);
            if(convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.social_item_list_patient_buddy, parent, false);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.vFlag = (ImageView) convertView.findViewById(R.id.vFlag);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.diabetesType = (TextView) convertView.findViewById(R.id.diabetesType);
                holder.diabetesTime = (TextView) convertView.findViewById(R.id.diabetesTime);
                holder.signature = (TextView) convertView.findViewById(R.id.signature);
                // Row clicks go through onClick on the row view, not onItemClick, which is empty;
                // the tag set on the next line lets onClick find the row.
                convertView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind because a recycled view still carries the holder, and the old
            // position, of an earlier row.
            holder.position = position;

            ImageManager.loadImageByDefaultImage("http://static.health.example" + buddy.getImgUrl(), null, holder.avatar, R.drawable.social_new_avatar);
            ImageManager.setVFlag(holder.vFlag, buddy);
            holder.nickname.setText(buddy.getUserName());
            holder.diabetesType.setText(CommonInfoManager.getDiabetesType(buddy.getDiabetesType(), buddy.getDiabetesTypeName()));

            // Type 3 or a missing diagnosis time leaves the field blank; otherwise the time is
            // unboxed into getDiabetesYear's long parameter.
            if(buddy.getDiabetesType() == 3 || buddy.getDiabetesTime() == null) {

                holder.diabetesTime.setText(null);
            } else {
                holder.diabetesTime.setText(TimeUtil.getDiabetesYear(buddy.getDiabetesType(), buddy.getDiabetesTime()));
            }

            holder.signature.setText(buddy.getSignature());

            return convertView;
        }

        @Override
        public void onRefresh() {
            getData(null);
        }

        @Override
        public void onLoad() {
            // Guarded because an empty list may have no cursor, and getData(null) would turn the
            // load-more into a refresh.
            if(list.size() > 0) {
                getData(baseLine);
            }
        }

        @Override
        public void processResult(int headCode, int restCode, ListBuddyResult data) {
            // Only a transport success with return code "0000" touches the list; any other outcome
            // keeps the current rows, but the indicators below are still stopped.
            if (restCode == 0) {
                if (data.getReturnCode().equals("0000")) {
                    // The cursor is saved even when the page is empty.
                    baseLine = data.getBaseLine();
                    // An empty refresh clears the rows and shows the empty view; an empty
                    // load-more keeps the rows and disables further loading with an end-of-list
                    // message.
                    if (data.getBuddyList() == null || data.getBuddyList().isEmpty()) {
                        if (headCode == REFRESH_CODE) {
                            list = new ArrayList<>();
                            emptyView.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        } else {
                            mListView.forbidLoad("已经全部加载完毕", true);
                        }
                    }else {
                        // A refresh swaps in a new list and re-enables loading, while a load-more
                        // appends: a 20-row refresh followed by a 20-row load-more gives 40 rows.
                        if (headCode == REFRESH_CODE) {
                            list = new ArrayList<>();
                            mListView.resumeLoad();
                        }
                        list.addAll(data.getBuddyList());
                        emptyView.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                }
            }
            // Runs for every response, failed ones too, so neither the swipe spinner nor the
            // load-more footer stays active.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            mListView.endLoad();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Guests get the login dialog instead; everyone else opens the personal space with the
         * clicked buddy passed under "otherBuddy".
         */
        @Override
        public void onClick(View v) {
            // "-1000" marks a guest user who is not logged in
            if("-1000".equals(KeyValueDBService.getInstance(ListExpPatientActivity.this).findValue("uid"))){
                showLoginDialog();
                return;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            Intent intent = new Intent(ListExpPatientActivity.this, NewPersonalSpaceActivity.class);
            intent.putExtra("otherBuddy", list.get(holder.position));
            startActivity(intent);
        }
    }
}
