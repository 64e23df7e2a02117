/*
 * Screen for creating or editing a patient group (a tag): a name field, a grid of members, a save
 * action and, when editing, a delete action. mPatientEntitys always ends with two marker entries
 * whose init is "add" and "sub". Code that counts real members uses size() - 2, and new members
 * are inserted before these markers. Save sends the tag id, the name and the member cids through
 * TagAPI with this activity as the callback. onResponse then stores the tag in TagDBService and
 * opens MainActivity. Tapping "sub" toggles a delete mode in which tapping a member removes it.
 */
package com.ixrelor.area_doctor.area_main.tag;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.MainActivity;
import com.welletix.common.manager.ImageManager;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.ixrelor.area_doctor.entity.PaitentEntity;
import com.ixrelor.area_doctor.entity.PatientClient;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.database.TagDBService;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.JsonUtil;
import com.ixrelor.util.LogUtil;
import com.welletix.jkyswidget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private MyGridView mGvMember;
	private EditText mEtTagName;
	private TextView mTvSave;
	private GridAdapter mGvAdapter;
	private List<TagPOJO.Tag> tags;
	private List<PaitentEntity> mPatientEntitys;
	private PaitentEntity addEntity;
	private PaitentEntity subEntity;
	/**
	 * Member ids sent on save or passed to member selection; rebuilt from the list, minus the two
	 * markers, each time.
	 */
	private int[] cids;

	/**
	 * Delete mode; the "sub" entry toggles it, and it is copied into GridAdapter.isDel so delete
	 * icons show.
	 */
	private boolean isFlagDel;
	public static final int REQ_ADD_MEMBER = 18;
	private LinearLayout mLltRoot;
	private Button btnDelete;

    private TagDBService mTagDBService;
    private TagPOJO.Tag tag;
	/**
	 * Stays -1 when no "tag" extra is given, and that is the id that save and delete then send.
	 */
	private int tagId = -1;
    private String tagName;
	/**
	 * True only when creating, and only then is the duplicate-name check against the local
	 * database done.
	 */
	private boolean isAdd=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_add_tag);

		mTvSave = getRightView("保存");
		mTvSave.setOnClickListener(this);

        mTagDBService = TagDBService.getInstance(context);
		mEtTagName = (EditText) findViewById(R.id.et);
		mLltRoot = (LinearLayout) findViewById(R.id.llt_root);
		btnDelete = (Button) findViewById(R.id.btn_delete);

        // The "select" extra is required, because me.getAdd() is called without a null check; its
        // list becomes mPatientEntitys itself and gets the markers appended.
        PatientClient me = (PatientClient) getIntent().getSerializableExtra("select");

        tag = (TagPOJO.Tag) getIntent().getSerializableExtra("tag");

		// The "edit" extra chooses the title, whether the delete button is wired or hidden, and
		// isAdd.
		if(getIntent().getBooleanExtra("edit", false)){
			setTitle("编辑分组");
			btnDelete.setOnClickListener(this);
			isAdd=false;
		}else {
			setTitle("新建分组");
			btnDelete.setVisibility(View.GONE);
			isAdd = true;
		}
		
		
		if (tag != null) {
			mEtTagName.setText(tag.getTagName());
			tagId = tag.getTagId();
		}
		mPatientEntitys=me.getAdd();
	 // Runs before the adapter is set, so the grid shows the add and sub markers after the real
	 // members.
	 insertAddAndDelBtn();
		mGvMember = (MyGridView) findViewById(R.id.gv_member);

		mGvMember.setAdapter(mGvAdapter = new GridAdapter());

        mLltRoot.setFocusable(true);
        mLltRoot.setFocusableInTouchMode(true);
	}
	
	
	/** 插入添加和删除的按钮 */
	private void insertAddAndDelBtn() {
	    // GridAdapter and the click handlers recognise these entries by init alone; for them the
	    // adapter shows fixed drawables and ignores the avatar.
	    addEntity = new PaitentEntity();
	    addEntity.setAvatar("2130838315");
	    addEntity.setInit("add");
	    mPatientEntitys.add(addEntity);
	    subEntity = new PaitentEntity();
	    subEntity.setAvatar("2130838316");
	    subEntity.setInit("sub");
	    mPatientEntitys.add(subEntity);
	}

	@Override
	public void onClick(View v) {
		// For a new group, Integer.valueOf(uid) in the duplicate check throws on a non-numeric
		// uid. The catch below swallows it, so no request is sent.
		String uid= KeyValueDBService.getInstance(context).findValue("uid");
		super.onClick(v);
		if (v == mTvSave) {
			LogUtil.addLog(context, "event-create-group");
			try {
				tagName=mEtTagName.getText().toString();
				// An empty name only shows a toast; nothing is saved.
				if(tagName!=null&&!tagName.isEmpty()){
				// Excludes the two markers. For example, 3 members plus add and sub give a size of
				// 5 and a cids array of length 3.
				cids = new int[mPatientEntitys.size() - 2];
				if(isAdd&&mTagDBService.find(Integer.valueOf(uid), tagName)){
					Toast("组名不能重复");
				}else{
						for (int i = 0; i < mPatientEntitys.size() - 2; i++) {
						cids[i] = mPatientEntitys.get(i).getCid();
						}
						// The load dialog is hidden in onResponse when a TagEditPOJO arrives.
						showLoadDialog();
						TagAPI.getInstance(context).addTags(this, tagId, tagName, cids);
					}

				}else {
					Toast("组名不能为空");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		} else if(v == btnDelete){
			showLoginDialog();
		}
	}

	
	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
		super.onResponse(response, taskId, rawData);
		if (response instanceof TagEditPOJO) {
			hideLoadDialog();
			TagEditPOJO tEdit = (TagEditPOJO) response;
			// Only a successful save is written locally, with the id returned by the server and
			// the name typed at save time.
			if (tEdit.isResultSuccess()) {
				TagPOJO.Tag t = new TagPOJO.Tag();

                t.setTagId(tEdit.getTagId());
                t.setTagName(tagName);
                // 添加到数据库
                String  json = JsonUtil.convertObjToJson(new ArrayList<PaitentEntity>(mPatientEntitys.subList(0, mPatientEntitys.size() - 2)));

                try{
                    String  uid = KeyValueDBService.getInstance(context).findValue("uid");
                    mTagDBService.insert(t,json,Integer.valueOf(uid));
                }catch (NumberFormatException n){
                    n.printStackTrace();
                }

                // The flag is set before MainActivity starts, so MainActivity can read it when it
                // opens.
                MainActivity.istag=true;
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}

		}else {
			// Any response that is not a TagEditPOJO shows the delete message, sets
			// AnnounceActivity.finish and closes this screen.
			Toast("删除成功");
			AnnounceActivity.finish=true;
			finish();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The tapped entry decides the action: open member selection, toggle delete mode, remove a
		// member (delete mode), or open patient details.
		PaitentEntity entity = mPatientEntitys.get(position);
		if ("add".equals(entity.getInit())) {
			Intent intent = new Intent(this, SelectMemberActivity.class);
			intent.putExtra("isEdit", true);
			startActivityForResult(intent, REQ_ADD_MEMBER);
		} else if ("sub".equals(entity.getInit())) {
			if (isFlagDel) {
				isFlagDel = false;
			} else {
				isFlagDel = true;
			}
			mGvAdapter.setDel(isFlagDel);
		} else if (isFlagDel && !"add".equals(entity.getInit()) && !"sub".equals(entity.getInit())) {
			// Removing by position keeps the markers last, since only non-marker entries reach
			// here.
			mPatientEntitys.remove(position);
			mGvAdapter.notifyDataSetChanged();
		} else if (!isFlagDel) {
		    int cid = entity.getCid();
		    Intent intent = new Intent(this,NewPatientDetailActivity.class);
		    intent.putExtra("cid", cid);
		    startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed selections change nothing.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQ_ADD_MEMBER:
                PatientClient me = (PatientClient) data.getSerializableExtra("select");
                List<PaitentEntity> entitys = me.getAdd();
                for (int i = 0; i < entitys.size(); i++) {
                    // The index is recomputed on each pass, so every new member lands just before
                    // the markers. With 2 members plus markers (size 4), the first goes to index
                    // 2; then size is 5 and the next goes to index 3.
                    mPatientEntitys.add(mPatientEntitys.size() - 2, entitys.get(i));
                }
                // Selection may return members already in the group, so duplicates by cid are
                // dropped before redrawing.
                distinctMembers();
				mGvAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/** 去掉重复的元素 */
	private void distinctMembers() {
        // Compares every pair i < j of real members and collects the later entry of each pair with
        // equal cids. Then removes each collected entry with List.remove(Object), which deletes
        // the first element equal to it. Example: cids 5, 7, 5 end with one 5 and the 7.
        List<PaitentEntity> newEntity = new ArrayList<PaitentEntity>();
        for (int i = 0; i < mPatientEntitys.size()-2; i++) {
            for(int j =i+1;j<mPatientEntitys.size()-2;j++) {
                if (mPatientEntitys.get(i)!= null && mPatientEntitys.get(j) != null && mPatientEntitys.get(i).getCid() == mPatientEntitys.get(j).getCid()) {
                    newEntity.add(mPatientEntitys.get(j));
                }
            }
        }
        for (int i = 0; i < newEntity.size(); i++) {
            mPatientEntitys.remove(newEntity.get(i));
        }

	}

	/**
	 * Reads the activity's mPatientEntitys directly, so list edits show after
	 * notifyDataSetChanged.
	 */
	class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean isDel;

		public GridAdapter() {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mPatientEntitys.size();
		}

		public Object getItem(int position) {
			return mPatientEntitys.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Redraws at once so delete icons appear or disappear on every member.
		 */
		public void setDel(boolean isDel) {
			this.isDel = isDel;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View view = inflater.inflate(R.layout.item_member, null);
			ViewHolder vh = new ViewHolder();
			vh.iv = (ImageView) view.findViewById(R.id.iv);
			vh.ivDel = (ImageView) view.findViewById(R.id.iv_delete);
			vh.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(vh);
			final PaitentEntity entity = mPatientEntitys.get(position);
			if ("add".equals(entity.getInit())) {
				vh.iv.setImageResource(R.drawable.sub);
				vh.tvName.setText("");
			} else if ("sub".equals(entity.getInit())) {
				vh.iv.setImageResource(R.drawable.subtract);
				vh.tvName.setText("");
			} else {
                String url = "http://static.avatar-host.example"+entity.getAvatar()  ;
                ImageManager.loadImageByDefaultImage(url, context, vh.iv,R.drawable.patient_avatar_default);
                if(entity.getName()!=null){
                    vh.tvName.setText(entity.getName());
                }

			}
			// Tapping the icon mirrors onItemClick, but also passes the current member cids to
			// SelectMemberActivity under "cids".
			vh.iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PaitentEntity entity = mPatientEntitys.get(position);
					if ("add".equals(entity.getInit())) {
						Intent intent = new Intent(AddTagActivity.this, SelectMemberActivity.class);
						intent.putExtra("isEdit", true);
						cids = new int[mPatientEntitys.size() - 2];
						for (int i = 0; i < mPatientEntitys.size() - 2; i++) {
							cids[i] = mPatientEntitys.get(i).getCid();
						}
						intent.putExtra("cids", cids);
						startActivityForResult(intent, REQ_ADD_MEMBER);
					} else if ("sub".equals(entity.getInit())) {
						if (isFlagDel) {
							isFlagDel = false;
						} else {
							isFlagDel = true;
						}
						mGvAdapter.setDel(isFlagDel);
					}else if (!isFlagDel) {
                        int cid = entity.getCid();
                        Intent intent = new Intent(AddTagActivity.this,NewPatientDetailActivity.class);
                        intent.putExtra("cid", cid);
                        startActivity(intent);
					}

					// Runs after the branch above, so a member tap in delete mode removes it;
					// marker taps never remove anything.
					if (isFlagDel && !"add".equals(entity.getInit())
							&& !"sub".equals(entity.getInit())) {
						mPatientEntitys.remove(position);
						mGvAdapter.notifyDataSetChanged();
					} 
				}

			});
			// The small delete icon removes its member only while delete mode is on.
			vh.ivDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PaitentEntity entity = mPatientEntitys.get(position);
					if (isFlagDel && !"add".equals(entity.getInit())
							&& !"sub".equals(entity.getInit())) {
						mPatientEntitys.remove(position);
	
							mGvAdapter.notifyDataSetChanged();
					}
					
				}
			});
			// Delete icons show only on real members and only in delete mode; the markers never
			// get one.
			if (isDel) {
				if ("add".equals(entity.getInit()) || "sub".equals(entity.getInit())) {
					vh.ivDel.setVisibility(View.GONE);
				} else {
					vh.ivDel.setVisibility(View.VISIBLE);
				}
			} else {
				vh.ivDel.setVisibility(View.GONE);
			}
			return view;
		}
	}

	class ViewHolder {
		ImageView iv;
		ImageView ivDel;
		TextView tvName;
	}
	
	/** 删除分组确认对话框 */
	public void showLoginDialog() {
		final AlertDialog myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.dialog_login);
		TextView tvContent = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
		TextView tv_login_ok = (TextView) myDialog.getWindow().findViewById(R.id.tv_login_ok);
		TextView tv_login_cancel = (TextView) myDialog.getWindow().findViewById(R.id.tv_login_cancel);
		tvContent.setText("确定删除吗？");
		tv_login_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				TagAPI.getInstance(context).deleteTag(AddTagActivity.this,tagId);
			}
		});
		
		tv_login_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});
		
	}

}
