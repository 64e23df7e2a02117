/*
 * Shows the doctor's tag groups in a searchable list. onCreate shows a loading dialog and asks
 * TagAPI for the tags; the result arrives later in onResponse, which stores the list, caches it in
 * TagDBService under the current uid, requests a task reward, and then shows either the list or
 * the empty-state container. Typing in the search box refilters the adapter from the stored full
 * list. Tapping a row opens AnnounceActivity with that tag, and both add controls open
 * SelectMemberActivity. Back navigation starts MainActivity instead of the default back behaviour.
 */
package com.ixrelor.area_doctor.area_main.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.MainActivity;
import com.ixrelor.area_patient.area_task.TaskAPI;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.database.TagDBService;
import com.ixrelor.im.database.KeyValueDBService;

import java.util.ArrayList;
import java.util.List;

public class TagListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText mSearch;
    private ListView mLvTags;
    private RelativeLayout mRlTagsContainer;
    private Button mBtnAdd;
    private View mViewBack;
    private TagAdapter mAdapter;
    private TextView mTvNew;

    private TagAPI mApi;

    /**
     * Full, unfiltered list from the last successful response; filterData filters from this list,
     * not from the adapter's current subset.
     */
    private List<TagPOJO.Tag> tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_list_tags);
        setTitle("分组");

        mSearch = (EditText) findViewById(R.id.et_search);
        mLvTags = (ListView) findViewById(R.id.lv_tags);
        mLvTags.setOnItemClickListener(this);
        mRlTagsContainer = (RelativeLayout) findViewById(R.id.rl_tag_container);
        mBtnAdd = (Button) findViewById(R.id.btn_tag_add);
        mBtnAdd.setOnClickListener(this);
        mViewBack = getBackView();
        mViewBack.setOnClickListener(this);
        // Dismissed in onResponse once a TagPOJO arrives, whether or not it reports success.
        showLoadDialog();
        mTvNew = getRightView("新建");
        // Stays hidden until onResponse receives a non-empty list; with no tags, the add button
        // inside the empty-state container is the way to create one.
        mTvNew.setVisibility(View.GONE);
        mTvNew.setOnClickListener(this);

        mApi = TagAPI.getInstance(this);
        // The request is asynchronous: its result is delivered to onResponse, with this activity
        // as the callback.
        loadNativeData();
        mSearch.addTextChangedListener(watcher);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     */
    private void filterData(String filterStr) {
        // 数据尚未加载或为空时没有可过滤的列表
        if (mAdapter == null) {
            return;
        }
        List<TagPOJO.Tag> filterDateList = new ArrayList<TagPOJO.Tag>();
        // An empty query restores the full list by passing the same tags reference back to the
        // adapter.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = tags;
        } else {
            filterDateList.clear();
            for (TagPOJO.Tag tag : tags) {
                String name = tag.getTagName();
                // Case-sensitive substring match: the query "ab" keeps "xabc" but not "AB".
                if (name.indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(tag);
                }
            }
        }
        mAdapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The empty-state button and the title-bar "new" action lead to the same member-selection
        // screen.
        if (v == mBtnAdd || v == mTvNew) {
            Intent intent = new Intent(this, SelectMemberActivity.class);
            startActivity(intent);
        } else if (v == mViewBack) {
            // Starts MainActivity as a new activity rather than finishing this one; onBackPressed
            // does the same without calling super, so the system back key does not simply pop this
            // screen.
            returnHomePage();
        }
    }

    @Override
    public void onBackPressed() {
        returnHomePage();
    }

    private void returnHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void loadNativeData() {
        mApi.getTags(this);
    }

    /**
     * 过滤数据的输入框的文字变化监听
     *
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onResponse(Object response, String taskId, boolean rawData) {
        super.onResponse(response, taskId, rawData);
        // Only TagPOJO responses are handled here; any other type is seen only by the base class.
        if (response instanceof TagPOJO) {
            TagPOJO pojo = (TagPOJO) response;
            hideLoadDialog();
            if (pojo.isResultSuccess()) {
                tags = pojo.getTags();
                // Integer.valueOf throws NumberFormatException when the stored uid is null or not
                // numeric; in that case both the database cache and the reward request are
                // skipped, but the list below is still shown.
                try {
                    String uid = KeyValueDBService.getInstance(context).findValue("uid");
                    TagDBService.getInstance(context).insertList(pojo,
                            Integer.valueOf(uid));
                    TaskAPI.getInstance().getTaskReward(this, 6);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // With a null or empty list, the ListView is hidden and the empty-state container
                // shown; if no earlier response built an adapter, mAdapter stays null and
                // filterData returns early.
                if (tags == null || tags.size() == 0) {
                    mLvTags.setVisibility(View.GONE);
                    mRlTagsContainer.setVisibility(View.VISIBLE);
                } else {
                    // A new adapter is built for each successful response, so any text already in
                    // the search box is not reapplied to it.
                    mAdapter = new TagAdapter(context, tags);
                    mLvTags.setAdapter(mAdapter);
                    mTvNew.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds the row's TextView in the row view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv;
    }

    class TagAdapter extends BaseAdapter {

        private Context mContext;
        private List<TagPOJO.Tag> tags;

        public TagAdapter(Context mContext, List<TagPOJO.Tag> tags) {
            this.mContext = mContext;
            this.tags = tags;
        }

        /**
         * Replaces the backing list (possibly a filtered subset) and refreshes the ListView;
         * getCount, getItem and getView all read this field.
         */
        public void updateListView(List<TagPOJO.Tag> tags) {
            this.tags = tags;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
                vh = new ViewHolder();
                vh.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            TagPOJO.Tag tag = tags.get(position);
            // Row text is the tag name followed by its client count, e.g. a tag named "A" with 3
            // clients shows "A(3)".
            vh.tv.setText(tag.getTagName() + "(" + tag.getClients().size() + ")");
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, which is the filtered subset while a search
        // is active, so the tag matches the row that was tapped.
        TagPOJO.Tag tag = (TagPOJO.Tag) mAdapter.getItem(position);
        Intent intent = new Intent(this, AnnounceActivity.class);
        // This putExtra overload requires TagPOJO.Tag to be Serializable or Parcelable.
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

}
