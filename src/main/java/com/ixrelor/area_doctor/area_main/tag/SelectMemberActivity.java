/*
 * Lets the user pick patients from the locally stored list and passes the picks to AddTagActivity.
 * Patients are grouped under the first letter of the string characterParser.getSelling gives for
 * their name, and a SideBar jumps to a letter's first row. Typing in the search field filters the
 * list one second after the last keystroke. Tapping a row or its checkbox toggles that patient,
 * which adds or removes an avatar in the horizontal strip and updates the count on the confirm
 * button. Ids passed in "cids" are shown checked and can't be toggled.
 */
package com.ixrelor.area_doctor.area_main.tag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ImageManager;
import com.ixrelor.area_doctor.entity.PaitentEntity;
import com.ixrelor.area_doctor.entity.PatientClient;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.database.PinfoDBService;
import com.ixrelor.titans.widget.sortindex.CharacterParser;
import com.ixrelor.titans.widget.sortindex.PinyinComparator;
import com.ixrelor.titans.widget.sortindex.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMemberActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	public static final String SORT_LETTER_KEY = "letters";
	public static final String LIST_CON = "list_con";
	/**
	 * Static and shared by all instances, which is why onDestroy removes the pending search task
	 * from it.
	 */
	public static Handler mHandler = new Handler();
	private ListView mLvPatient;
	private EditText mEtSearch;
	private SelectAdapter mPatientAdapter;
	private TextView mTvConfirm;
	private SideBar mSideBar;
	private TextView mTvIndex;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private PinfoDBService mPinfoDBService ;
	private List<PaitentEntity> pinfos;
	private List<String> list = new ArrayList<String>();
	private LinearLayout mIvContainer;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Avatar views in the strip, keyed by patient id; its size is the selection count shown on the
	 * confirm button.
	 */
	private Map<Integer, ImageView> ivMap = new HashMap<Integer, ImageView>();
	private boolean isEdit;
	/**
	 * Ids of patients already in the tag; they are shown checked and locked.
	 */
	private int[] cids;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_member);
		setTitle("选择联系人");
		mTvConfirm = getRightView("确定");
		mTvConfirm.setOnClickListener(this);
		setConfirmText();
		mIvContainer = (LinearLayout) findViewById(R.id.ll_iv_container);
		mIvContainer.setVisibility(View.VISIBLE);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hori_scrollview_id);
		
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		cids = getIntent().getIntArrayExtra("cids");
		if(cids != null) Arrays.sort(cids);
		
		mPinfoDBService = PinfoDBService.getInstance(context);
		mSideBar = (SideBar) findViewById(R.id.sidrbar);
		mTvIndex = (TextView) findViewById(R.id.dialog);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		mSideBar.setTextView(mTvIndex);
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The letter's char code is the section index; -1 means no row starts with that
				// letter, so the list doesn't move.
				int position = mPatientAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mLvPatient.setSelection(position);
				}
			}
		});
		mEtSearch = (EditText) findViewById(R.id.ed);
		mLvPatient = (ListView) findViewById(R.id.listview);
		mLvPatient.setOnItemClickListener(this);
		
		initData();
	}
	
	// cids is sorted in onCreate, so a binary search is enough
	private boolean findId(int id) {
		if(cids != null) {
			int index = Arrays.binarySearch(cids, id);
			if(index >= 0) return true;
		}
		return false;
	}

	/**
	 * Builds rows from maps holding a section letter and a PaitentEntity, and finds a letter's
	 * first row for the SideBar.
	 */
	class SelectAdapter extends BaseAdapter implements SectionIndexer {

		private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

		public SelectAdapter() {
			super();
			mSelected = new HashMap<Integer, Boolean>();
			// Every row starts unselected. The keys are patient ids, not row positions.
			for (int i = 0; i < mapList.size(); i++) {
				mSelected.put(((PaitentEntity) mapList.get(i).get(LIST_CON)).getCid(), false);
			}
			// dataList becomes the same list object as mapList, so changeData refills mapList too;
			// this keeps mapList positions matching the visible rows for onItemClick and the
			// section lookups.
			dataList = mapList;
		}

		/**
		 * A null list is ignored; otherwise the rows are replaced in place and the list redrawn.
		 */
		public void changeData(List<Map<String, Object>> list) {
			if (list != null) {
				dataList.clear();
				dataList.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {

			return dataList.size();
		}

		@Override
		public Object getItem(int position) {

			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHold hold;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_select_member, null);
				hold = new ViewHold();
				hold.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
				hold.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
				hold.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				hold.ck = (CheckBox) convertView.findViewById(R.id.ck);
				hold.ivLine = (ImageView) convertView.findViewById(R.id.iv_line);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}

			Map<String, Object> map = dataList.get(position);
			PaitentEntity entity = (PaitentEntity) map
					.get("list_con");
			String name = entity.getName();
			hold.tvName.setText(name);
			
			String url = "http://static.avatar-cdn.example" + entity.getAvatar();
			hold.ivIcon.setImageResource(R.drawable.patient_avatar_default);
			ImageManager.loadImageByDefaultImage(url, context, hold.ivIcon, R.drawable.patient_avatar_default);
			
			// Patients already in the tag are shown checked and can't be clicked, so their state
			// never reaches mSelected.
			if(findId(entity.getCid())) {
				hold.ck.setClickable(false);
				hold.ck.setChecked(true);
			} else {
			
				hold.ck.setClickable(true);
				final int index = position;
				// Tapping the checkbox takes the same toggle path as tapping the row.
				hold.ck.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onItemClick(null, null, index, 0);
					}
				});
	
				hold.ck.setChecked(mSelected.get(entity.getCid()));
			}
			
			// A letter header shows only on the first row of its section, e.g. with letters A, A,
			// B the headers appear at positions 0 and 2 and the others show a divider line.
			int ascii = getSectionForPosition(position);
			int sectionStart = getPositionForSection(ascii);
			if(position == sectionStart) {
				hold.tvWord.setVisibility(View.VISIBLE);
				hold.tvWord.setText(map.get("letters").toString());
				hold.ivLine.setVisibility(View.GONE);
			} else {
				hold.tvWord.setVisibility(View.GONE);
				hold.ivLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// Scans rows in order and returns the first whose uppercased letter equals the given
			// char code, else -1.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = mapList.get(i).get("letters").toString();
				sortStr = sortStr.toUpperCase();
				char firstChar = sortStr.charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {

			// The first char of the row's letter, e.g. 'L', or '#' for names without an A–Z
			// letter.
			return mapList.get(position).get("letters").toString().charAt(0);
		}

		@Override
		public Object[] getSections() {

			return null;
		}
	}

	class ViewHold {
		public ImageView ivIcon;
		public TextView tvWord;
		public TextView tvName;
		public CheckBox ck;
		public ImageView ivLine;
	}

	/**
	 * Checked state per patient id, filled with false for every patient in the first load;
	 * onItemClick flips it.
	 */
	private Map<Integer, Boolean> mSelected;

	List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	/**
	 * Patients picked in this session, in pick order; sent to AddTagActivity as the client's add
	 * list.
	 */
	private List<PaitentEntity> mSelectedPatient = new ArrayList<PaitentEntity>();

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mTvConfirm) {
			Intent intent = new Intent(this, AddTagActivity.class);
			PatientClient client = new PatientClient();
			client.setAdd(mSelectedPatient);
			intent.putExtra("select", client);
			// In edit mode the picks go back to the calling screen as a result; otherwise a new
			// AddTagActivity is started.
			if(isEdit) {
				setResult(RESULT_OK, intent);
				finish();
			} else {
				startActivity(intent);
			}
		}
	}

	private void initData() {
		pinfos = mPinfoDBService.getPinfoList();
		mapList.clear();
		mapList.addAll(getData(pinfos));
		mPatientAdapter = new SelectAdapter();
		mLvPatient.setAdapter(mPatientAdapter);
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Each keystroke cancels the pending search and schedules a new one, so filtering
				// runs once, 1000 ms after typing stops.
				mHandler.removeCallbacks(runable);
				if (s != null) {

					runable.setStr(s.toString());
					mHandler.postDelayed(runable, 1000);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		mEtSearch.addTextChangedListener(watcher);
	}

	/**
	 * Gives each patient a map holding the section letter and the entity, then sorts the rows with
	 * PinyinComparator; a null list gives an empty result.
	 */
	public List<Map<String, Object>> getData(List<PaitentEntity> list) {
		List<Map<String, Object>> maplist = new ArrayList<Map<String, Object>>();
		if (list != null) {
			for (PaitentEntity entity : list) {

				Map<String, Object> map = new HashMap<String, Object>();

				String str = entity.getName();
				String pinyin = characterParser.getSelling(str);
				String sortPinyin = null;
				// The letter is the uppercased first char of getSelling's result, e.g. "li" gives
				// "L"; an empty result or a first char outside A–Z gives "#".
				if (pinyin != null && !"".equals(pinyin)) {
					sortPinyin = pinyin.substring(0, 1).toUpperCase();
					if (sortPinyin.matches("[A-Z]")) {
						map.put(SORT_LETTER_KEY, sortPinyin.toUpperCase());
					} else {
						map.put(SORT_LETTER_KEY, "#");
					}
				} else {

					map.put(SORT_LETTER_KEY, "#");
				}
				map.put(LIST_CON, entity);

				maplist.add(map);
			}
			Collections.sort(maplist, pinyinComparator);
		}
		return maplist;
	}

	class RunablePost implements Runnable {
		private String str;

		@Override
		public void run() {
			filterData(str);
			Log.i("infos", str);
		}

		public String getStr() {
			return str;
		}

		public void setStr(String str) {
			this.str = str;
		}

	}

	public RunablePost runable = new RunablePost();

	/**
	 * Always rebuilds rows from the full pinfos list, so a shorter query can bring back rows a
	 * longer one hid.
	 */
	private void filterData(String filterStr) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// An empty filter rebuilds the full list from pinfos. A non-empty filter scans all rows
		// built from pinfos.
		if (TextUtils.isEmpty(filterStr)) {
			list.addAll(getData(pinfos));
		} else {
			list.clear();
			for (Map<String, Object> map : getData(pinfos)) {
				PaitentEntity entity = (PaitentEntity) map
						.get(LIST_CON);
				String name = entity.getName();
				if (TextUtils.isEmpty(name)) {
					continue;
				}
				// A row matches when its name contains the query, ignoring case, or getSelling's
				// result for the name starts with it, e.g. query "zh" matches a result "zhang";
				// rows with empty names are never matched.
				if (name.toUpperCase().indexOf(
						filterStr.toString().toUpperCase()) != -1
						|| characterParser.getSelling(name).toUpperCase()
								.startsWith(filterStr.toString().toUpperCase())) {
					list.add(map);
				}
			}
		}
		Collections.sort(list, pinyinComparator);
		mPatientAdapter.changeData(list);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Reads from mapList, which holds the rows currently shown, so position refers to the
		// filtered list.
		PaitentEntity entity = (PaitentEntity) mapList.get(position)
				.get(SelectMemberActivity.LIST_CON);
		if(!findId(entity.getCid())) {
		// An avatar in the strip means the patient is already picked, so this tap removes them;
		// otherwise it adds them.
		if (ivMap.containsKey(entity.getCid())) {
			removeView(position);
			mSelectedPatient.remove(entity);
		} else {
			addView(position);
			mSelectedPatient.add(entity);
		}
		
		// The checkbox state is flipped to match, then the list redraws from mSelected.
		if (mSelected.get(entity.getCid())) {
			mSelected.put(entity.getCid(), false);
		} else {
			mSelected.put(entity.getCid(), true);
		}
		mPatientAdapter.notifyDataSetChanged();
		}

	}

	private void addView(int position) {
		PaitentEntity entity = (PaitentEntity) mapList.get(position).get(SelectMemberActivity.LIST_CON);
		ImageView iv = new ImageView(context);
		// Each avatar is a 100×100 px view with a 20 px left margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
		lp.setMargins(20, 0, 0, 0);
		iv.setLayoutParams(lp);
		
		iv.setImageResource(R.drawable.patient_avatar_default);
		String url = "http://static.avatar-cdn.example" + entity.getAvatar();
		ImageManager.loadImageByDefaultImage( url,context, iv, R.drawable.patient_avatar_default);
		ivMap.put(entity.getCid(), iv);
		mIvContainer.addView(iv);
		
		if (scrollHandler == null) {
			scrollHandler = new Handler();
		}
		// Scrolling is posted so it runs after the new avatar is laid out and the strip width
		// includes it.
		scrollHandler.post(new Runnable() {
			public void run() {
				horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
		// The search field's layout params are reset to its current measured size after each added
		// avatar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mEtSearch.getWidth(), mEtSearch.getHeight());
		mEtSearch.setLayoutParams(params);
		setConfirmText();
	}
	
	private void removeView(int position) {
		// The strip view is found by patient id, not by position.
		ImageView iv = ivMap.remove(((PaitentEntity) mapList.get(position).get(LIST_CON)).getCid());
		mIvContainer.removeView(iv);
		setConfirmText();
	}
	
	/**
	 * With at least one pick the button shows the count, e.g. "确定(2)", and is clickable in white;
	 * with none it is gray and not clickable.
	 */
	private void setConfirmText() {
		if (ivMap.size() > 0) {
			mTvConfirm.setText("确定(" + ivMap.size() + ")");
			mTvConfirm.setClickable(true);
			mTvConfirm.setTextColor(getResources().getColor(R.color.white));
		} else {
			mTvConfirm.setText("确定");
			mTvConfirm.setClickable(false);
			mTvConfirm.setTextColor(getResources().getColor(R.color.text_gray));
		}
		
	}
	private Handler scrollHandler = null;

	@Override
	protected void onDestroy() {
		// The static handler would otherwise run a pending search after this activity is gone.
		mHandler.removeCallbacks(runable);
		super.onDestroy();
	}
}
