/*
 * Screen that sends one text message to a group of patients, who arrive as a PatientPOJO intent
 * extra. initView reads the extras, prefills the text for any type except 0, wires a live
 * character counter and connects to the IM service. The Send button calls sendMsg, which stores
 * the patient ids, the qualify ids and the converted text in fields. It then announces the message
 * through TagAPI. The "mass-client-message" response reports the qualify ids through ApiManager,
 * and the "ptmng-unqualified-handle" result grants a task reward and writes a local copy of the
 * message for each patient on a background thread. The single-argument processResult hides the
 * loading dialog, returns RESULT_OK and finishes; onDestroy marks each patient's conversation
 * read.
 */
package com.welletix.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.example.yangxiaolong.commonlib.util.Constant;
import com.ixrelor.util.Const;
import com.welletix.common.manager.ApiManager;
import com.welletix.common.model.BaseResult;
import com.welletix.common.model.Patient;
import com.welletix.common.model.PatientPOJO;
import cn.daltevik.wentangdoctor.patient.bean.Template;
import com.welletix.common.network.BaseRequest;
import com.welletix.common.network.VolleyListener;
import com.welletix.common.util.TaskRewardUtil;
import com.ixrelor.area_doctor.area_main.tag.TagAPI;
import com.ixrelor.base.BaseActivity;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.IMManager;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.im.aidl.SessionItem;
import com.ixrelor.im.listener.OnIMMessageListener;
import com.ixrelor.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 群发消息界面
 * 
 */
public class SendMsgActivity extends BaseActivity implements View.OnClickListener,
		OnIMMessageListener,  BaseRequest.SuccessListener<BaseResult>,VolleyListener<BaseResult> {

	private Button mBtnSend;//消息发送按钮
	private EditText mEdtMsg;//消息编辑内容
	/**
	 * Shows the current text length as "n/200"; contentNum holds that length.
	 */
	private TextView oponion_num;
	
	private int contentNum;
    /**
     * Overwritten in initView from the "type" extra, falling back to 1 when the extra is absent.
     */
    private int type = 1;// 类型,1:达标,0:不达标,默认为达标
	
    private List<Patient> patients;
    
	private IMManager manager;

	/**
	 * Patient ids in the same order as patients; built by sendMsg and passed to announce.
	 */
	private int cids[];
	
	/**
	 * Converted message text set in sendMsg and read later by insertHelloMsg on a worker thread,
	 * so it must be assigned before that thread starts.
	 */
	private String message;
	/**
	 * Qualify ids in the same order as cids; sent to ApiManager once the announce response
	 * arrives.
	 */
	private List<Long> qualifyIdList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_send_msg);
		initView();
	}

	private void initView() {

		setTitle("发送消息");

		type=getIntent().getIntExtra("type",1);
		
		oponion_num = (TextView) findViewById(R.id.oponion_num);//消息编辑信息的显示字数
		
		mEdtMsg = (EditText) findViewById(R.id.edt_msg);// 消息输入框
		mBtnSend = (Button) findViewById(R.id.btn_send);// 发送群发消息按钮监听事件
		mBtnSend.setOnClickListener(this);
		
		// Type 0 gets a template button and an empty editor; every other type starts with the
		// fixed standard-patient message.
		if(type==0){
			getRightView("使用模板").setOnClickListener(this);
			LogUtil.addLog(context,"page-send-flunk");
		}else{
			LogUtil.addLog(context,"page-send-standards");
			String modelCase = "您好，您上周的血糖监测指标都比较理想，这将对您的病情控制非常有帮助！请继续保持目前的治疗方式，按时监测血糖。";
			mEdtMsg.setText(modelCase);
		}
		
		// If the extra is missing, patients stays null and the Send button does nothing beyond the
		// empty-text check.
		PatientPOJO patientPOJO=(PatientPOJO) getIntent().getSerializableExtra("patientPOJO");
			
				if(patientPOJO!=null){
					patients=patientPOJO.getPatientList();
				}
				
				// Counter is set once by hand because the watcher is added only after the prefill,
				// so that setText does not trigger it; an empty editor shows "0/200".
				contentNum = mEdtMsg.getText().length();
				oponion_num.setText(contentNum+"/200");
				
				mEdtMsg.addTextChangedListener(new TextWatcher() {			
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}			
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
				}			
					@Override
					public void afterTextChanged(Editable s) {
						contentNum = mEdtMsg.getText().length();
						oponion_num.setText(contentNum+"/200");
				}
			});		
		UserDBService.getInstance(context, uid).findUserByUid(uid);
			
		// The manager is used later by insertHelloMsg and setMessageRead, and this activity
		// receives its IM callbacks.
		manager = Const.connectWs(this);
		manager.setOnIMMessageListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the template picker with request code 1, which onActivityResult matches to load
		// the chosen template.
		case R.id.tv_right://点击使用模板
			Intent intent=new Intent(); 
			intent.setClass(context, UseTemplateActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_send:// 发消息
			// Empty text shows a toast; non-empty text with no patients is silently ignored.
			if(mEdtMsg.getText().length()==0){
				Toast.makeText(this, "请输入您要发送的消息", Toast.LENGTH_LONG).show();
			}else{
				if(patients!=null&&patients.size()>0){
					showLoadDialog();
					
					Toast.makeText(context, "消息正在发送", Toast.LENGTH_SHORT).show();
				 
					sendMsg(patients);	//   给选中的病人群发消息				
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 向患者发消息
	 * @param patientList
	 */
	private void sendMsg(List<Patient> patientList){
		// Example: patients A (id 5, qualify 9) and B (id 7, qualify 3) give cids [5, 7] and
		// qualifyIdList [9, 3].
		if(patientList!=null&&patientList.size()>0){
			
			cids=new int[patientList.size()];
			qualifyIdList=new ArrayList<Long>();
			
			for(int i=0;i<patientList.size();i++){
				Patient pal=patientList.get(i);
				
				int cid =pal.getPatientId();
				cids[i]=cid;
				qualifyIdList.add(Long.valueOf(pal.getQualifyId()));
			}
		}
		// Turns the editor content, including emoji, into the string that is both announced and
		// stored locally.
		message = ParseEmojiMsgUtil.convertToMsg(mEdtMsg.getText(), this);
		TagAPI.getInstance(this).announce(this, cids, message);
	}
 
	@Override
	public void onResponse(Object obj, String action, boolean isFromCache) {
		super.onResponse(obj, action, isFromCache);
		// Second step of the chain: after the group message is accepted, the selected qualify ids
		// are reported as handled.
		if("mass-client-message".equals(action)){
			ApiManager.ptmngUnqualifiedHandle(this, qualifyIdList);
		}
	}

	@Override
	public void processResult(final BaseResult baseResult, String action, int id ) {
		// Handle success rewards task 12 and writes local copies off the UI thread; any other
		// action only hides the loading dialog.
		if("ptmng-unqualified-handle".equals(action)){
			TaskRewardUtil.getReward(12, this, context);
			// 插入本地数据库
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (patients != null && patients.size() > 0) {
						for (int i = 0; i < patients.size(); i++) {
							Patient pal = patients.get(i);
							insertHelloMsg(pal);
						}
					}
				}
			}).start();
		}else{
		hideLoadDialog();
		}
	}

	/**
	 * 插入本地数据库
	 * @param patient
	 */
	private void insertHelloMsg(Patient patient){
		// Builds one outgoing text item from the current user to the patient id as a string, with
		// the current time as client id and create date. The nickName and avatar go into JSON info
		// so the local conversation can show the patient.
		if(!message.isEmpty()){
			MessageItem msgItem = new MessageItem();
			msgItem.setCmd(0);
			msgItem.setContent(message);
			msgItem.setType("Text");
			msgItem.setSent(0);
			msgItem.setClientMsgId(new Date().getTime());
			msgItem.setCreateDate(new Date().getTime());
			msgItem.setFromLoginName(this.uid);
			msgItem.setToLoginName(patient.getPatientId() + "");
				
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("nickName", patient.getPatientName());
			map.put("avatar", patient.getPatientHead());
			String info = Constant.GSON.toJson(map);
			msgItem.setInfo(info);
			manager.insertHelloMsg(msgItem);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the template picker. If the data Intent is null, the resulting exception is
		// caught and printed, and the text stays unchanged.
		if(requestCode==1){
			try {
				Template t= (Template) data.getSerializableExtra("template");
				if(t!=null){
					runOnUiThread(new Runnable() {
		
						@Override
						public void run() {
							mEdtMsg.setText(t.getContent());	
							contentNum = mEdtMsg.getText().length();
							oponion_num.setText(contentNum+"/200");
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public IBinder asBinder() {
		return null;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//发消息界面的返回
	}

	/**
	 * IM message, session and status callbacks are ignored on this screen.
	 */
	@Override
	public void onMessage(List<MessageItem> arg0, int arg1) {

	}

	@Override
	public void onSession(List<SessionItem> arg0) throws RemoteException {
	}

	@Override
	public void onStatusChanged(int arg0, String arg1) throws RemoteException {
	}
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy while manager is still connected; it marks the conversation
		// with each patient as read.
		setMessageRead();//设置消息已读
		super.onDestroy();
	}
	private void setMessageRead(){
		if (patients == null) {
			return;
		}
		for (Patient patient : patients) {
			manager.readMessageByUid(patient.getPatientId()+"");
		}
	}

	@Override
	public void processResult(BaseResult baseResult) {		
		hideLoadDialog();   //隐藏发送进度条
			
		// Code 2000 shows the task-complete tip; whatever the code, the screen returns RESULT_OK,
		// which makes the patient list reload its data.
		if(baseResult.getCode()==2000){
			showTaskTip("管理不达标病人任务完成");
			TaskRewardUtil.updateTime(12);
		}
 
		Intent intent =new Intent();
		setResult(RESULT_OK,intent);
		finish();
		
	}
}
