/*
 * Shows the departments of one hospital for the user to pick. It fills the list first from a JSON
 * copy saved by an earlier run, and asks the server for the list of the hospitalId passed in the
 * intent. When the department endpoint answers, successResult saves the new list as the cache and
 * shows it. A tap returns that department's name and id to the calling screen.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.MD5;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.io.Serializable;
import java.util.List;

//选择科室
public class DrOfficeActivity extends BaseSetMainContentViewActivity implements AdapterView.OnItemClickListener  {

	private ListView mListHospital;
	private List<OfficePOJO.Department> Departments;
	private OfficeListAdapter adapter;
	private int hospitalId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_dr_office);
		setTitle("科室名称");

		// Departments is still null here, so the list gets its rows later through adapter.setData.
		adapter = new OfficeListAdapter(context, Departments);
		mListHospital = (ListView) findViewById(R.id.list_office);
		mListHospital.setAdapter(adapter);
		long requestTime = System.currentTimeMillis();
		mListHospital.setOnItemClickListener(this);
		showLoadDialog();
		// Defaults to 0 when the caller passes no hospitalId.
		hospitalId = getIntent().getIntExtra("hospitalId", 0);
		DoctorAPI.getInstance().getoffice(this, hospitalId);
		initDataFromCashe();
	}
private void initDataFromCashe(){
	// Reads the file under the same MD5 key that successResult writes, so this is the last
	// department response saved on this device.
	String jsonString=FileUtil.getJsonString(context, MD5.getMD5Str("sysconf-department"));
	// With no cache yet, such as on first run, the list waits for the server response.
	if(jsonString==null) return;
	try {
		OfficePOJO office = GsonUtil.getCommonGson().fromJson(jsonString, OfficePOJO.class);
		if(null != office){
			Departments=office.getDepartmentList();
			adapter.setData(Departments);
		}
	} catch (Exception e) {
		// Bad cached JSON is only logged, and the list stays as it was.
		e.printStackTrace();
	}
}
	@Override
	public void successResult(Serializable result, String url, int id, int pos) {
		super.successResult(result, url, id, pos);
		if (result == null){
			return;
		}
		// Only the department endpoint is handled. The result is saved before its type is checked,
		// so the next launch can show it from cache.
		if (url.equals("api/sysconf/1.0/dt_sysconf_department")) {
			FileUtil.saveJson(context, GSON.toJson(result), MD5.getMD5Str("sysconf-department"));
			if (result instanceof OfficePOJO) {
			Departments = ((OfficePOJO) result).getDepartmentList();
			adapter.setData(Departments);}
		}

	}

	//将科室名转到之前界面中
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Departments is the same list last handed to the adapter, so position picks the row that
		// was tapped.
		String mNameOffie = Departments.get(position).getName();
		Intent intent = new Intent();
		intent.putExtra("Name", mNameOffie);
		intent.putExtra("id",Departments.get(position).getId());
		// The caller gets the "Name" and "id" extras in its result.
		setResult(RESULT_OK, intent);
		finish();
	}

}
