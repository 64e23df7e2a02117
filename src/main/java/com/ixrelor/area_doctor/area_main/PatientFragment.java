/*
 * Shows a doctor's patients as a searchable list grouped by first letter, with a header row that
 * holds a search box, an add-patient entry, a tag entry and a list of tags. A patient-list
 * response is merged into the local patient database by deleting, inserting and updating records.
 * The whole stored list is then read back, turned into sorted row maps, kept in mapList as the
 * master copy and pushed to PatientAdapter. Each search edit is posted through a static Handler to
 * RunablePost, which filters mapList by name or spelling. Tag responses, requested on every
 * resume, are saved to the tag database and shown in the header's tag list.
 */
package com.ixrelor.area_doctor.area_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ImageManager;
import com.ixrelor.area_doctor.area_main.tag.AnnounceActivity;
import com.ixrelor.area_doctor.area_main.tag.SelectMemberActivity;
import com.ixrelor.area_doctor.area_main.tag.TagAPI;
import com.ixrelor.area_doctor.area_main.tag.TagPOJO;
import com.ixrelor.area_doctor.area_main.tag.TagPOJO.Tag;
import com.ixrelor.area_doctor.entity.PaitentEntity;
import com.ixrelor.area_doctor.pojo.PatientListPOJO;
import cn.daltevik.wentangdoctor.patient.activity.PatientAddActivity;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.database.PinfoDBService;
import com.ixrelor.database.TagDBService;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.titans.widget.sortindex.CharacterParser;
import com.ixrelor.titans.widget.sortindex.PinyinComparator;
import com.ixrelor.titans.widget.sortindex.SideBar;
import com.welletix.widget.MyListView;
import com.ixrelor.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.helper.StringUtil;

public class PatientFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Key in each row map for the one-character section letter, which is always an upper-case A–Z
	 * or "#".
	 */
	public static final String SORT_LETTER_KEY = "letters";
	/**
	 * Key in each row map for the PaitentEntity itself; filterData and onItemClick read it with
	 * the literal "list_con", so that literal and this constant must stay equal.
	 */
	public static final String LIST_CON = "list_con";
	private MyListView mLvTags;
	private EditText mEtSearch;
	private SideBar mSideBar;
	private TextView mTvIndex;
	private XListView mLvPatient;
	private PatientAdapter mPatientAdapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private TextView mTvInternet;
	private RelativeLayout mRelAddpatient;
	private RelativeLayout mRelTag;
	private PinfoDBService mPinfoDBService;
	private List<PaitentEntity> mPaitentList = new ArrayList<PaitentEntity>();
	public static String tvRemark="";
	private List<String> list = new ArrayList<String>();
	/**
	 * Static, so every instance shares it; afterTextChanged removes the pending runable before
	 * posting it again.
	 */
	public static Handler mHandler = new Handler();
	private TagAPI mApi;
	/**
	 * One reusable Runnable whose str is overwritten on each edit, so a run filters the latest
	 * text and not the text of the edit that posted it.
	 */
	public RunablePost runable = new RunablePost();
	/**
	 * Master unfiltered rows, replaced on each successful patient-list response; filterData always
	 * starts from this list and never from the adapter's rows.
	 */
	List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	/**
	 * Minute-precision pattern used for the pull-to-refresh time label.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	View head1;
	private TagAdapter mAdapter;
	private List<Tag> tags;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("mes","======onCreateView======");
		return inflater.inflate(R.layout.activity_patient, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i("mes","======onViewCreated======");
		// initView must run before initData, because initData reads mLvPatient's header count and
		// attaches the watcher to mEtSearch; mApi is set here, before onResume calls
		// loadNativeData.
		initView();
		initData();
		ItemOnLongClick();
		mApi=TagAPI.getInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tags are requested again on every resume; the result comes back to onResponse as a
		// TagPOJO.
		loadNativeData();
	}

	private void initView() {

		mLvPatient = (XListView) getActivity().findViewById(
				R.id.listview);
		mSideBar = (SideBar) getActivity().findViewById(R.id.sidrbar);
		mTvIndex = (TextView) getActivity().findViewById(
				R.id.dialog);

		// The search, tag and add-patient views live in a separately inflated header added to
		// mLvPatient, so list positions are offset by the header count.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.item_patient_head, null);
		head1 = view.findViewById(R.id.head1);
		mLvTags = (MyListView) view.findViewById(R.id.lv_tag);
		mTvInternet = (TextView) view.findViewById(R.id.tv_internet);
		mRelAddpatient = (RelativeLayout) view
				.findViewById(R.id.rel_add_patient);
		mRelTag = (RelativeLayout) view.findViewById(R.id.rel_tag);
		mEtSearch = (EditText) view.findViewById(R.id.et_search);
		mLvPatient.addHeaderView(view);
		mRelAddpatient.setOnClickListener(this);
		mRelTag.setOnClickListener(this);
		mEtSearch.setOnClickListener(this);
		mLvPatient.setXListViewListener(this);
		mLvPatient.setFooterGone();
		mLvPatient.setHeaderGone();
		mLvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
									long id) {
				// mLvTags has no headers, so position indexes tags directly; the tag adapter only
				// exists after onResponse has set tags.
				Tag t=tags.get(position);
				Intent announceIntent=new Intent(getActivity(),AnnounceActivity.class);
				announceIntent.putExtra("tag", t);
				startActivity(announceIntent);
			}
		});
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mPatientAdapter = new PatientAdapter();
		try {
			mLvPatient.setAdapter(mPatientAdapter);
			mLvPatient.setOnItemClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSideBar.setTextView(mTvIndex);
		mSideBar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String str) {
						// The touched letter's char code is used as the section id. Touching "C"
						// gives 67, and the first row whose letter is C is selected. Adding the
						// header count turns the adapter index into a list position.
						int position = mPatientAdapter
								.getPositionForSection(str.charAt(0));
						if (position != -1) {
							mLvPatient.setSelection(position
									+ mLvPatient.getHeaderViewsCount());
						}
					}
				});
		mPinfoDBService = PinfoDBService.getInstance(getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Re-requests the patient list each time the fragment becomes visible again.
			DoctorAPI.getInstance().getPatientList(this, "0");
		}
	}

	private void initData() {
		Log.i("mes",mapList.size()+"-----"+mLvPatient.getHeaderViewsCount());
		// The patient-list response comes back to onResponse under the request name "list-client".
		DoctorAPI.getInstance().getPatientList(this, "0");
		TextWatcher watcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// s是输入框变化
				// 输入框为空时显示head1，有内容时隐藏
				mHandler.removeCallbacks(runable);
				if (s != null && !StringUtil.isBlank(s.toString())) {
					head1.setVisibility(View.GONE);
				} else {
					head1.setVisibility(View.VISIBLE);
				}
				runable.setStr(s.toString());
				mHandler.post(runable);
			}
		};
		mEtSearch.addTextChangedListener(watcher);
	}

	@SuppressLint("DefaultLocale")
	public List<Map<String, Object>> getData(List<PaitentEntity> datas) {
		List<Map<String, Object>> maplist = new ArrayList<Map<String, Object>>();

		String sortKey;
		if (datas != null) {
			for (PaitentEntity patient : datas) {
				Map<String, Object> map = new HashMap<String, Object>();

				// 名字可能为空，避免空指针
				String pinyin = patient.getName() == null ? "" : patient
						.getName();
				String sortString = characterParser.getSelling(pinyin);

				// Checked before the length test, which would throw on null.
				if (sortString == null) {
					map.put(SORT_LETTER_KEY, "#");
					map.put(LIST_CON, patient);
					maplist.add(map);
					continue;
				}

				if (sortString.length() == 0 || sortString.equals("")) {
					map.put(SORT_LETTER_KEY, "#");
					map.put(LIST_CON, patient);
					maplist.add(map);
				} else {
					sortKey = sortString.substring(0, 1).toUpperCase(
							Locale.getDefault());

					// 正则表达式，判断首字母是否是英文字母
					if (sortKey.matches("[A-Z]")) {
						map.put(SORT_LETTER_KEY, sortKey.toUpperCase());
					} else {
						map.put(SORT_LETTER_KEY, "#");
					}
					map.put(LIST_CON, patient);
					maplist.add(map);
				}
			}
			// Sorting here means the adapter's section scan finds each letter's first row at the
			// start of a contiguous run.
			Collections.sort(maplist, pinyinComparator);
		}
		return maplist;
	}

	/**
	 * Empty text shows every row of mapList. Otherwise a row is kept if its name contains the
	 * text, ignoring case, or if its spelling starts with it; typing "zh" keeps a name spelled
	 * "zhangsan".
	 */
	private void filterData(String filterStr) {
		List<Map<String, Object>> mFilterDataList = new ArrayList<Map<String, Object>>();

		// 如果输入框为空白,那么输出全部数据
		if (TextUtils.isEmpty(filterStr)) {
			mFilterDataList = mapList;
			// changeData copies the rows, so the adapter does not share mapList itself.
			mPatientAdapter.changeData(mFilterDataList);
		} 
		else {
			mFilterDataList.clear();
			for (Map<String, Object> map : mapList) {
				PaitentEntity patientEntity = (PaitentEntity) map.get("list_con");
				String name = patientEntity.getName() == null ? "" : patientEntity.getName();

				// 根据含有某个字的筛选或名字首字母筛选,就用下面的indexOf方法,
				// return -1没有匹配到，.indexOf return 大于0 就是存在
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
						|| characterParser.getSelling(name).toUpperCase()
								.startsWith(filterStr.toString().toUpperCase())) {
					mFilterDataList.add(map);
				}
			}
			 Collections.sort(mFilterDataList, pinyinComparator);
			mPatientAdapter.changeData(mFilterDataList);
		}
	}

	/**
	 * Holds the search text between setStr in afterTextChanged and the posted run.
	 */
	class RunablePost implements Runnable {
		@Override
		public void run() {
			filterData(str);
			Log.i("infos", "" + str);
		}

		private String str;

		public String getStr() {
			return str;
		}

		public void setStr(String str) {
			this.str = str;
		}
	}

	/**
	 * Keeps its own copy of the shown rows and uses letter char codes as section ids for the side
	 * bar.
	 */
	class PatientAdapter extends BaseAdapter implements SectionIndexer {

		private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

		/**
		 * A null list leaves the current rows in place. The rows are copied, so clearing the
		 * caller's list later does not change what is shown.
		 */
		public void changeData(List<Map<String, Object>> newList) {
			if (newList == null) {
				return;
			}
			dataList.clear();
			dataList.addAll(newList);
			notifyDataSetChanged();
			Log.i("mes",dataList.size()+"====================");
		}

		public Map<String, Object> getData(int position) {
			return dataList.get(position);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh ;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_patient_list,null);
				vh = new ViewHold();
				vh.ivIcon= (ImageView) convertView.findViewById(R.id.iv_icon);
				vh.tvWord= (TextView) convertView.findViewById(R.id.tv_word);
				vh.tvName= (TextView) convertView.findViewById(R.id.tv_name_1);
				vh.ivLine= (ImageView) convertView.findViewById(R.id.iv_line);
				convertView.setTag(vh);
			}else {
				vh = (ViewHold) convertView.getTag();
			}

			Map<String, Object> data = dataList.get(position);
			PaitentEntity patient = (PaitentEntity) data.get(LIST_CON);
			String tvPatientName = patient.getName();
			vh.tvName.setText(tvPatientName);
			Log.i("infos", tvPatientName+"=======");
			// 拿到头像地址
			String thumUrl = patient.getAvatar();
			// The stored avatar is a relative path, so it is prefixed with a fixed base address.
			thumUrl = "http://static.avatars.example" + thumUrl;

			// Resets a recycled row to the default picture so it does not keep showing the
			// previous patient while the new image loads.
			vh.ivIcon.setImageResource(R.drawable.patient_avatar_default);

			// 从网络加载用户头像
			ImageManager.loadImageByDefaultImage(thumUrl, context,
					vh.ivIcon, R.drawable.patient_avatar_default);
			Log.i("infos", thumUrl);
			int section = getSectionForPosition(position);

			// The letter is shown only on the first row of its section. For rows A, A, B, rows 0
			// and 2 show a letter and row 1 shows the divider line.
			if (position == getPositionForSection(section)) {
				vh.tvWord.setVisibility(View.VISIBLE);
				vh.tvWord.setText(data.get(SORT_LETTER_KEY).toString());
				vh.ivLine.setVisibility(View.GONE);
				// 如果分类相同，就不显示，即第一个才显示
			} else {
				vh.tvWord.setVisibility(View.GONE);
				vh.ivLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		@Override
		public int getSectionForPosition(int position) {
			char char_ascii = dataList.get(position)
					.get(SORT_LETTER_KEY).toString().charAt(0);
			// For example, "#" returns 35 and "Z" returns 90.
			return char_ascii;
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		@Override
		public int getPositionForSection(int sectionIndex) {
			// Linear scan that returns the first match or -1; the side-bar listener ignores -1.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = dataList.get(i)
						.get(SORT_LETTER_KEY).toString();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
			return -1;
		}
	}

	class ViewHold {
		public ImageView ivIcon;// 显示头像
		public TextView tvWord;// 显示分类首字母
		public TextView tvName;// 显示病人名字
		public ImageView ivLine;// 点击人与人之间显示横线，分类的头上不显示

	}

	@Override
	public void onClick(View v) {
		if(v==mRelAddpatient){//添加病人
			startActivity(new Intent(context,PatientAddActivity.class));
		}else if(v==mRelTag){//启动最近标签
			startActivity(new Intent(context,SelectMemberActivity.class));
		}else if(v==mEtSearch){
			// Tapping the search box makes it focusable again; setFocusForPatientList turns this
			// off.
			mEtSearch.setFocusable(true);
			mEtSearch.setFocusableInTouchMode(true);
		}
		
	}

	@Override
	public void onResponse(Object response, String requestUrl, boolean cache) {
		super.onResponse(response, requestUrl, cache);
		// Patient lists are matched by request name, while tag results are matched by response
		// type.
		if(requestUrl.equals("list-client")){

			handlePatientList(response);
		}else if (response instanceof TagPOJO) {
			TagPOJO tagPojo=(TagPOJO)response;
			if (tagPojo.isResultSuccess()) {
				tags=tagPojo.getTags();
				try {
					// A missing or non-numeric uid throws NumberFormatException, which is caught,
					// so the tags are still shown even when they are not saved.
					String uid= KeyValueDBService.getInstance(
							context).findValue("uid");
					TagDBService.getInstance(context).insertList(tagPojo, Integer.valueOf(uid));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// An empty tag list hides the tag list in the header.
				if (tags == null || tags.size() == 0) {
					mLvTags.setVisibility(View.GONE);
					return;
				}
				// The adapter is created once; later responses only swap in the new list.
				if (mAdapter == null) {
					mAdapter = new TagAdapter(context, tags);
					mLvTags.setAdapter(mAdapter);
				} else {
					mAdapter.setData(tags);
				}
				mLvTags.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Applies the server's changes in order (deletes, then inserts, then updates through put). It
	 * then shows the full list read back from the database rather than only the rows in this
	 * response.
	 */
	private void handlePatientList(Object response) {
		if(response instanceof PatientListPOJO){
			
			PatientListPOJO clientpojo = (PatientListPOJO)response;
			Log.i("infso", "---");
			if(clientpojo.isResultSuccess()){
				List<PaitentEntity>addList = clientpojo.getClients().getAdd();
				List<PaitentEntity>delList=clientpojo.getClients().getDel();
				List<PaitentEntity>modifyList = clientpojo.getClients().getMod();
				mPinfoDBService.deleteList(delList);
				mPinfoDBService.insertList(addList);
				for(PaitentEntity patients : modifyList){
					mPinfoDBService.put(patients);
				}
				List<PaitentEntity>tempList = mPinfoDBService.getPinfoList();			
				List<Map<String, Object>> paitList = getData(tempList);
				// Keeps the master copy in step, so later searches filter the new data.
				mapList.clear();//保存全局数据，用作于过滤判断
				mapList.addAll(paitList);
				mPatientAdapter.changeData(paitList);
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Converts the list position to an adapter index; taps on header or footer rows fall
		// outside 0..count-1 and are ignored.
		position = position - mLvPatient.getHeaderViewsCount();
		// 点击的是头部或底部视图
		if (position < 0 || position >= mPatientAdapter.getCount()) {
			return;
		}
		
		Map<String, Object> map = mPatientAdapter.getData(position);
		
		PaitentEntity patientEntity = (PaitentEntity) map.get("list_con");
		int cid = patientEntity.getCid();
		Intent intent = new Intent(getActivity(), NewPatientDetailActivity.class);
		// The patient's cid is the only data passed to the detail screen.
		intent.putExtra("cid", cid);
		startActivity(intent);
	}

	private void ItemOnLongClick() {
		mLvPatient.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Every row opens the same screen with the "Remark" extra. Returning true consumes
				// the long press, so onItemClick is not fired as well.
				Intent intent = new Intent(getActivity(), DrNameActivity.class);
				intent.putExtra("Remark", "Remark");
				startActivity(intent);
				return true;
			}
		});
	}

	/**
	 * Sums the measured height of every item, measured with unspecified size, and adds one divider
	 * per gap. Three 40 px items with a 1 px divider give 122. The list needs layout params.
	 */
	public static void setListViewHeightBaseOnChildren(ListView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				listItem.measure(0, 0);
				int height = listItem.getMeasuredHeight();
				totalHeight += height;
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			int divHight = listview.getDividerHeight()
					* (listAdapter.getCount() - 1);
			params.height = totalHeight + divHight;
			listview.setLayoutParams(params);
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the search text fires the watcher, which resets the list to all of mapList
		// before the new request.
		setFocusForPatientList();
		hideKeyBoard();
		//更改刷新时间等UI
		if (mPatientAdapter != null) {
			// Stops the refresh indicator and updates the refresh time right away, before the
			// response arrives.
			uiAdjustment();
		}
		DoctorAPI.getInstance().getPatientList(this, "0");
		
	}

	private void setFocusForPatientList() {
		//模拟输入框失去焦点后的状态
		mEtSearch.setText("");
		hideKeyBoard();
		// Together with clearing the text, this leaves the search box as if it had lost focus.
		mEtSearch.setFocusable(false);
		mEtSearch.setFocusableInTouchMode(false);
	}

	@Override
	public void onLoadMore() {
		setFocusForPatientList();
		mLvPatient.setFooterGone();
		mLvPatient.setPullLoadEnable(false);
		mLvPatient.setFooterDividersEnabled(false);

	}
	/**
	 * 更改部分UI效果
	 */
	public void uiAdjustment() {
		// The load-more footer is shown only at 20 or more rows; zero rows and fewer than 20 rows
		// are handled the same way.
		if(mPatientAdapter.getCount()==0){
			mLvPatient.setFooterGone();
			mLvPatient.setPullLoadEnable(false);
			mLvPatient.setFooterDividersEnabled(false);
		}else if(mPatientAdapter.getCount()<20){
			mLvPatient.setFooterGone();
			mLvPatient.setPullLoadEnable(false);
			mLvPatient.setFooterDividersEnabled(false);
		}else{
			mLvPatient.setFooterVisable();
			mLvPatient.setPullLoadEnable(true);
			mLvPatient.setFooterDividersEnabled(true);
		}
		
		mLvPatient.stopRefresh();
		mLvPatient.stopLoadMore();
		mLvPatient.setVisibility(View.VISIBLE);
		//更改刷新时间
		mLvPatient.setRefreshTime(DB_TIMESTAMP_Format.format(new Date()));
	}
	
	private void loadNativeData(){
    	// The response arrives in onResponse as a TagPOJO.
    	mApi.getTags(this);
    }
	
	/**
	 * Keeps a reference to the given list rather than a copy. setData and updateListView behave
	 * the same: a null list is ignored, and otherwise the list is replaced and the view refreshed.
	 */
	class TagAdapter extends BaseAdapter{
		private Context mContext;
		private List<Tag> tags;
		public TagAdapter(Context context, List<Tag> tags) {
			mContext = context;
			this.tags = tags;
		}
		public void setData(List<Tag> l){
			if (l != null) {
				tags = l;
			} else {
				return;
			}
			notifyDataSetChanged();
		}
		public void updateListView(List<Tag> newDataList) {
			if (newDataList != null) {
				tags = newDataList;
			} else {
				return;
			}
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
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_tag, null);
				vh = new ViewHolder();
				vh.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Tag tag = tags.get(position);
			// The label is the tag name followed by its client count, for example "Diabetes(3)".
			vh.tv.setText(tag.getTagName() + "(" + tag.getClients().size() + ")");
			return convertView;
		}
	}

	class ViewHolder {
		TextView tv;
	}
}
