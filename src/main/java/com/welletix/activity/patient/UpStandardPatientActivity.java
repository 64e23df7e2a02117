/*
 * Patient list for qualified (type 1) or unqualified (type 0) patients, with multi-select,
 * select-all and group messaging. onCreate attaches an adapter over an empty list, shows the JSON
 * cached under "ptmng-qualification-list_"+type and then requests fresh data. parseData caches
 * each response and calls refreshPage, which updates the adapter, standards, the reason popup and
 * the date range. Ticked patients are sent to SendMsgActivity; when it returns, the selections are
 * cleared and the data is fetched again on RESULT_OK. For type 0, the header arrow opens
 * SubPatientPop, and picking a reason filters the displayed patients by option code and sets the
 * title.
 */
package com.welletix.activity.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.base.TaskActivity;
import com.welletix.common.model.Option;
import com.welletix.common.model.Patient;
import com.welletix.common.model.PatientPOJO;
import com.welletix.database.CasheDBService;
import com.ixrelor.im.util.JsonUtil;
import com.ixrelor.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达标病人列表
 *
 */

@SuppressLint("SimpleDateFormat")
public class UpStandardPatientActivity extends TaskActivity implements View.OnClickListener {

	private TextView mTvNoPatient;// 无相关病人提示
	private TextView mTvSelectorAll;// 全选
	private TextView mTvSendMsg;// 发消息
	private TextView mTvStartTime;// 开始时间 
	private TextView mTvEndTime;// 结束时间
	private ListView mLvStandardPt;// 达标病人列表	
	private ImageView mTvArrow;//向下的箭头
	private RelativeLayout rootTop;
	private LinearLayout mLltSelectorAll;
	
	private StandardAdapter standardAdapter;//列表适配器
	/**
	 * Created by the first refreshPage that has options; while it is null, arrow clicks do
	 * nothing.
	 */
	private SubPatientPop window;
	
	/**
	 * List of patients behind the adapter after each refresh or reset; select-all and send iterate
	 * it.
	 */
	private List<Patient> standards;
	/**
	 * Scratch list rebuilt by several handlers before being handed to the adapter or the send
	 * screen.
	 */
	private List<Patient> standardsTemp;
	/**
	 * Latest response, from the cache or the network.
	 */
	private PatientPOJO patientPOJO;//上标准病人的病历
	
	private boolean isSelectAll = false;//是否为全选状态
    private int type = 0;// 类型,1:达标,0:不达标
    /**
     * Formats the start and end millisecond times as year-month-day labels.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日");
	
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_standard);

		// Defaults to 0 here, unlike SendMsgActivity's default of 1. It feeds the adapter, the
		// cache key, the request parameter and the send screen.
		type = getIntent().getIntExtra("type", 0);//达标与不达标的标注
		
		findViewById(R.id.img_back).setOnClickListener(this);//返回
		mTvSendMsg =  (TextView) findViewById(R.id.tv_send_msg);//群发回访记录/发消息
		mTvTitle =  (TextView) findViewById(R.id.tv_title);//标题“达标病人列表/不达标病人列表”
		mTvNoPatient = (TextView) findViewById(R.id.tv_no_patient);//无数据时的显示
		
		mTvSelectorAll =  (TextView) findViewById(R.id.tv_selector);//全选开关
		mTvStartTime = (TextView) findViewById(R.id.tv_start_time);//开始时间
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);//结束时间
		
		mTvArrow = (ImageView) findViewById(R.id.tv_arrow);
		
		mLvStandardPt =   (ListView) findViewById(R.id.xlv_up_standard_pt);//listview-病人列表
		mLltSelectorAll = (LinearLayout) findViewById(R.id.llt_selector_all);//llt
		rootTop=(RelativeLayout) findViewById(R.id.rlt_arrow);//病人展示部分病历--改变箭头方向
		
		mLltSelectorAll.setOnClickListener(this);
		mTvSendMsg.setOnClickListener(this);
		
		//为达标病人列表--设置适配器
		if (standards == null) {			
			standards = new ArrayList<Patient>();}
		// The adapter is created before any data exists, so later refreshes only swap its list.
		standardAdapter = new StandardAdapter(context, standards,type);		
		mLvStandardPt.setAdapter(standardAdapter);
		
		
		// Only type 0 makes the arrow row clickable to show reasons; type 1 hides the arrow.
		if (type == 1) {//达标
			setTitle("达标病人");
			mTvArrow.setVisibility(View.GONE);
			LogUtil.addLog(context, "page-standards-patient");
		} else {//不达标
			setTitle("不达标病人");			
			rootTop.setOnClickListener(this);
			LogUtil.addLog(context, "page-flunk-patient");
		}
		// The cached copy shows immediately, and the network result replaces it when it arrives.
		readCashe();
		getDataFromNet();		
	}


	@Override
	public void setTitle(final String title) {
		  // Posts to the UI thread, so the popup click handler and onCreate can both call it.
		  runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				mTvTitle.setText(title);
			}
		});
	}
	
	/**
	 * 读取缓存的病人列表
	 */
	private void readCashe() {		
		// The key is "ptmng-qualification-list_0" or "_1", the same key parseData writes as
		// action+"_"+type. No cache leaves the screen empty until the network result arrives.
		String jsonCashe = CasheDBService.getInstance(context).findValue("ptmng-qualification-list_"+type);
		if (jsonCashe != null) {	
			patientPOJO = gson.fromJson(jsonCashe, PatientPOJO.class);
			if (patientPOJO != null) {
				refreshPage();
			} else {
				mTvNoPatient.setVisibility(View.VISIBLE);
			}
		}
	}


	private void refreshPage() {
		// A non-empty list becomes standards and the adapter's data; an empty or missing list
		// shows the hint and resets standards to an empty list.
		if (patientPOJO.getPatientList() != null&& patientPOJO.getPatientList().size() > 0) {
			standardAdapter.setData(patientPOJO.getPatientList());
			standards = patientPOJO.getPatientList();
			mTvNoPatient.setVisibility(View.GONE);
		} else {
			mTvNoPatient.setVisibility(View.VISIBLE);
			standards = new ArrayList<Patient>();
		}
		
		List<Option> options = patientPOJO.getUnqualifyOptionList();//获取所有选项(不达标病人的未处理原因选项)
		// The popup is built from the first non-empty option list and updated afterwards; empty
		// options leave an existing popup unchanged.
		if (options != null && options.size() > 0) {
			if (window == null) {
				window = new SubPatientPop(this, mTvArrow,options);
			} else {
				window.setData(options);
			}
		}
		// Any exception while formatting the times is printed, and the date labels keep their
		// previous text.
		try {
			mTvStartTime.setText(simpleDateFormat.format(new Date(patientPOJO.getStartTime())));
			mTvEndTime.setText(simpleDateFormat.format(new Date(patientPOJO.getEndTime())));
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 页面状态重置
	 */
	private void resetPage() {
		// Clears select-all and every patient's selector, then gives the adapter a fresh copy of
		// the list so it redraws the cleared checks.
		isSelectAll = false;
		mTvSelectorAll.setSelected(isSelectAll);// 不选中全选
		if (standards != null && standards.size() > 0) {
			standardsTemp = new ArrayList<Patient>();
			for (Patient standard : standards) {//  遍历患者列表，  修改病人的状态
				standard.setSelector(isSelectAll);
				standardsTemp.add(standard);
			}
			standards = standardsTemp;
			standardAdapter.setData(standards);
			mTvNoPatient.setVisibility(View.GONE);// 隐藏提示
		} else {
			mTvNoPatient.setVisibility(View.VISIBLE);//提示目前没有达标病人
		}
	}


	/**
	 *  发送消息成功后返回刷新列表
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is SendMsgActivity. Selections are cleared on any result, but the list is
		// fetched again only when the send screen returned RESULT_OK.
		if (requestCode == 1) {
			resetPage();
			if (resultCode == RESULT_OK) {
				getDataFromNet();
			}
		}
	}


	/**
	 * 上标准病人列表获取(type 类型,1:达标,0:不达标)
	 */
	private void getDataFromNet() {
		Map<String,Object> params=new HashMap<String,Object>();
		// queryQualified carries 1 or 0. The reply is parsed as PatientPOJO and arrives in
		// parseData under the same action name.
		params.put("queryQualified", type);
		post(params,"ptmng-qualification-list", true, true, PatientPOJO.class);	
	}
	
	
	/**
	 * 处理“达标病人--网络获取”成功
	 */
	@Override
	public void parseData(String action, Object responseData) {
		if ("ptmng-qualification-list".equals(action)) {
			if (responseData != null) {
				patientPOJO = (PatientPOJO) responseData;
				// Stores the raw response as JSON under the key readCashe looks up next time.
				CasheDBService.getInstance(context).put(action+"_"+type, JsonUtil.convertObjToJson(responseData));
				if(patientPOJO!=null){
					refreshPage();
				}else{
					 mTvNoPatient.setVisibility(View.VISIBLE);//提示目前没有达标病人
				}
			}
		}	
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.img_back:// 返回
			finish();
			break;
		case R.id.tv_send_msg: //群发回访记录/发消息
			// Collects the ticked patients. Example: five listed and two ticked gives
			// SendMsgActivity a PatientPOJO of those two, plus the type. No ticks shows a toast
			// instead.
			standardsTemp = new ArrayList<Patient>();
			if (standards != null && standards.size() > 0) {
				for (Patient standard : standards) {
					if (standard.isSelector()) {
						standardsTemp.add(standard);
					}
				}
			}	
			if(standardsTemp==null||standardsTemp.size()==0){
				Toast("您尚未选择病人不能发送消息");
			}else{
				Intent intent = new Intent();// 群发消息
				intent.setClass(context, SendMsgActivity.class);
				intent.putExtra("type", type);
				PatientPOJO patientPOJO=new PatientPOJO();
				patientPOJO.setPatientList(standardsTemp);
				intent.putExtra("patientPOJO", patientPOJO);
				startActivityForResult(intent, 1);// 给每个选中的病人发消息
				break;
			}
			break;
		
		case R.id.rlt_arrow://展示不达标病人原因选项的箭头点击后事件
			// Toggles the popup; the arrow icon switches to jt on show and back to jt_down in the
			// dismiss override.
			if(window!=null&&window.isShowing()){
				window.dismiss();
			}else if(window!=null&&!window.isShowing()){	
				//修改箭头方向			
				mTvArrow.setImageResource(R.drawable.jt);
				window.showAsDropDown(rootTop, 0, 0);
			}
			break;
		case R.id.llt_selector_all: //全选
			// Flips the select-all state, but only patients whose unqualify handle is 0 change.
			// Example: handle values 0, 1, 0 under select-all tick the first and third, and the
			// second keeps its old state.
			isSelectAll =isSelectAll? false:true;
			mTvSelectorAll.setSelected(isSelectAll);
			if (standards != null && standards.size() > 0) {
				standardsTemp = new ArrayList<Patient>();
				for (Patient standard : standards) {
					if(standard.getUnqualifyHandle()==0){
						standard.setSelector(isSelectAll);
					}
					standardsTemp.add(standard);
				}
				standards = standardsTemp;
				standardAdapter.setData(standards);
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Dropdown of unqualified-reason options. It keeps the arrow ImageView so it can swap the icon
	 * when dismissed or shown.
	 */
	public class SubPatientPop  extends PopupWindow {
		  private LayoutInflater inflater;  
		     
		    public View defaultView;  
		     
		    private ListView lv;
		    
		    private SubPatientPopAdapter subPatientPopAdapter;
		     
		    private Context context;  
		     
		    private int resId;  
		    
		    private List<Option> options;
		    
		    private ImageView iv;
		    
		    public SubPatientPop(Context context, ImageView iv,List<Option> options) {  		    
		        super(context);  
		        this.context = context; 
		        this.options = options;
		        this.iv = iv;
		        resId = R.layout.sub_patient_popwin;  
		        initPopupWindow();  
		    }  
		    	    
		    public void setData(List<Option> options){
		    	this.options = options;
		    	subPatientPopAdapter.setData(options);
		    }
		 
		    /**
		     * Converts dp to pixels, with +0.5 rounding to nearest: 150 dp at density 2.0 gives
		     * 300.5, which becomes 300.
		     */
		    private int dip2px(Context context, float dpValue) {  
		        final float scale = context.getResources().getDisplayMetrics().density;  
		        return (int) (dpValue * scale + 0.5f);  
		    }  
		       
		    /**
		     * Must run before setData is used, since it creates subPatientPopAdapter. The fixed
		     * width is 150 dp and the height wraps the list. A background drawable is set together
		     * with setOutsideTouchable so that a touch outside closes the window.
		     */
		    public  void initPopupWindow() {    
		        inflater = (LayoutInflater) context  
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		         
		        defaultView = inflater.inflate(resId, null);  
		        defaultView.setLayoutParams(new LinearLayout.LayoutParams(
 		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT));
		        setContentView(defaultView);  
		        lv = (ListView) defaultView.findViewById(R.id.lv_sub_patient);
		        
		        subPatientPopAdapter = new SubPatientPopAdapter(context, options);
		        lv.setAdapter(subPatientPopAdapter);
		         
		        setWidth(dip2px(context,150));  
		        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.dim_foreground_light_disabled)));  
		        update();  
		        setOutsideTouchable(true);  
		        lv.setFocusable(true);  
		        lv.setFocusableInTouchMode(true);  		        
		    }  
		  
		    public View getDefaultView() {  
		        return defaultView;  
		    }  
		    
		    /**
		     * Anchors below the arrow icon; the activity's arrow click instead calls
		     * showAsDropDown on rootTop directly.
		     */
		    public void show(){
		    	iv.setImageResource(R.drawable.jt);
		    	showAsDropDown(iv);
		    }
		    
		    @Override
		    public void dismiss() {
		    	iv.setImageResource(R.drawable.jt_down);
		    	super.dismiss();
		    }
		    
		    public  class SubPatientPopAdapter extends BaseAdapter  {
				private Context context;//上下文对象
				private LayoutInflater inflater;
				private List<Option> datas;//不达标原因选项列表
		
				public SubPatientPopAdapter(Context context, List<Option> datas) {
					this.context = context;
					this.inflater = LayoutInflater.from(context); 
					this.datas = datas;
				}
			
				@Override
				public int getCount() {
					return datas != null ? datas.size() : 0;
				}
			
				@Override
				public Object getItem(int position) {
					return datas != null ? datas.get(position) : null;
				}
				
				/**
				 * A null list is ignored, so the previous options stay on screen.
				 */
				public void setData(List<Option> datas){
					if(datas!=null){
						this.datas = datas;	
						notifyDataSetChanged();	
					}
				}
				
				@Override
				public long getItemId(int position) {
					return position;
				}
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					 // Reuses row views through the Holder tag to avoid inflating and looking up
					 // the button again.
					 Holder holder;  
				        if (convertView == null) {
				            holder = new Holder();  
				            convertView = inflater.inflate(R.layout.item_sub_patient_popwin, null);
				            holder.tvName = (Button) convertView.findViewById(R.id.btn_content);
				            convertView.setTag(holder);  
				        } else {  
				            holder = (Holder) convertView.getTag();  
				        }				        
				        final Option standard = datas.get(position);  				        
				        if(standard!=null){
				        	holder.tvName.setText(standard.getName());
				        }	
				        
				        // Sets the title to the reason, closes the popup and shows only the
				        // patients whose own option list has the chosen code. Example: code 3 with
				        // patients A [1, 3], B [2] and C with none shows only A. standards itself
				        // is left unchanged.
				        holder.tvName.setOnClickListener(new View.OnClickListener() {  
						    @Override  
						    public void onClick(View v) {  
						 	   
							   try{
								   setTitle(standard.getName());
							   }catch(Exception e){
								   e.printStackTrace();
							   }
							   if(window!=null&&window.isShowing()){
								   window.dismiss();
							   }
							   
							 if(standards!=null&&standards.size()>0){
								standardsTemp = new ArrayList<Patient>(); 
								for(Patient sd : standards){
									List<Option> opList = sd.getUnqualifyOptionList();//获取所有选项(上标准不达标病人有可能存在的不达标的原因选项)  
									boolean flag = false;
									if(opList!=null&&opList.size()>0){
										for(Option o : opList){
											if(o.getCode()==standard.getCode()){  //判断不达标原因——参数选项列表中是否有对应的code类型原因							
												flag = true;
												break;
											}
										}
									}										
									if(flag){
										standardsTemp.add(sd); 
									}
								}	
								
								standardAdapter.setData(standardsTemp);
								// No matching patient shows the empty hint; otherwise it is
								// hidden.
								if(standardsTemp.size()==0){
									mTvNoPatient.setVisibility(View.VISIBLE);
								}else{
									mTvNoPatient.setVisibility(View.GONE);
								}
							 }
					    }  
						}); 
						return convertView;  
				}
				
				 class Holder {  
					  Button tvName;  //选项标题
				  }
		}
	}
	
}
