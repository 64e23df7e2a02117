/*
 * Shows a three-column picker of province, city and district, preselects the doctor's stored
 * region, and writes the picked region back into that record on confirm. setParams must run before
 * the dialog builds its view, because onCreateView reads the province list and the record. A
 * province scroll refills the city and district wheels, and a city scroll refills the district
 * wheel, so the three columns stay nested. On confirm, changed values are copied into the shared
 * record, the caller is told through ClickListener, and the dialog closes.
 */
package com.ixrelor.area_doctor.area_main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.model.Region;
import com.welletix.common.widget.RegionWheelView;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.model.DrInfoPOJO;

import java.util.ArrayList;
import java.util.List;

import org.a.a.StringUtil;

public class MultiWheelFragment extends DialogFragment {

	private List<Region> provinceList;
	RegionWheelView provinceWv,cityWv,areaWv;
	private List<RegionWheelView> wvList;

	private DrInfoPOJO.DrInfo myinfo;
	private ClickListener listener;

	/**
	 * Stores the data and callback that onCreateView and the confirm button use. It also creates a
	 * fresh, empty wheel list on each call.
	 */
	public void setParams(List<Region> provinceList,
			DrInfoPOJO.DrInfo info,
                          ClickListener listener){
		this.provinceList = provinceList;
		this.wvList = new ArrayList<RegionWheelView>();
		this.myinfo = info;
		this.listener = listener;
	}

	
	private int offset = 2;
	
	
	/**
	 * The literal 00000000 is octal zero, so the window background becomes fully transparent and
	 * only the inflated layout shows.
	 */
	public void onStart(){
		super.onStart();
		Window dialogWindow = getDialog().getWindow();
		ColorDrawable dw = new ColorDrawable(00000000);
		dialogWindow.setBackgroundDrawable(dw);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.fragment_wheel_view_multi, container);
		LinearLayout wheels = (LinearLayout)	view.findViewById(R.id.wheels);
		
		provinceWv = new RegionWheelView(getActivity());
		// Wheel sizes are in dp scaled by screen density; at density 2.0 each wheel is 200 by 400
		// pixels.
		LinearLayout.LayoutParams p = new LayoutParams(
				(int) (100 * DeviceUtil.getDensity()),
				(int) (200 * DeviceUtil.getDensity()));
		provinceWv.setLayoutParams(p);
		// Scrolling the province resets the city wheel to that province's first city and the
		// district wheel to that city's districts. Each province needs at least one city for
		// get(0) to succeed.
		provinceWv.setOnWheelViewListener(new RegionWheelView.OnWheelViewListener() {
			
			@Override
			public void onSelected(int selectedIndex, Region item, RegionWheelView wheelView) {
				
				cityWv.setItems(item.getSubList());
				cityWv.setSeletion(0);
				areaWv.setItems(item.getSubList().get(0).getSubList());
				areaWv.setSeletion(0);
			}
		});
		provinceWv.setOffset(offset);
		provinceWv.setItems(provinceList);
		
		int proItem = 0;
		// proItem counts the index of the province being checked. When it matches, that index
		// becomes the selection, and the break stops the search.
		for (Region province : provinceList) {
			// An empty stored province name, or one not in the list, matches the first entry. The
			// city and area wheels are only created inside a matching branch.
			if (province.getName().equals(myinfo.getProvinceName()) || StringUtil.isEmpty(myinfo.getProvinceName()) || !containsName(provinceList, myinfo.getProvinceName()) ) {
				provinceWv.setSeletion(proItem);
				
				List<Region> cityList = province.getSubList();
				cityWv = new RegionWheelView(getActivity());
				LinearLayout.LayoutParams p1 = new LayoutParams(
						(int) (100 * DeviceUtil.getDensity()),
						(int) (200 * DeviceUtil.getDensity()),
						1f);
				cityWv.setLayoutParams(p1);
				cityWv.setOnWheelViewListener(new RegionWheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, Region item, RegionWheelView wheelView) {
						areaWv.setItems(item.getSubList());
						areaWv.setSeletion(0);
					}
				});
				cityWv.setOffset(offset);
				cityWv.setItems(cityList);
				int ciItem = 0;
				for (Region ci : cityList) {
					// Same fallback rule as the province loop: an empty or unknown stored city
					// name selects index 0.
					if (ci.getName().equals(myinfo.getCityName()) || StringUtil.isEmpty(myinfo.getCityName()) || !containsName(cityList, myinfo.getCityName())) {
						cityWv.setSeletion(ciItem);
						List<Region> areaList = ci.getSubList();
						areaWv = new RegionWheelView(getActivity());
						LinearLayout.LayoutParams p2 = new LayoutParams(
								(int) (100 * DeviceUtil.getDensity()),
								(int) (200 * DeviceUtil.getDensity()),1f);
						areaWv.setLayoutParams(p2);
						areaWv.setOnWheelViewListener(new RegionWheelView.OnWheelViewListener() {
							@Override
							public void onSelected(int selectedIndex, Region item,
									RegionWheelView wheelView) {
							}
						});
						areaWv.setOffset(offset);
						areaWv.setItems(areaList);
						int arItem = 0;
						for (Region ar : areaList) {
							// The district is preselected only when its name matches or the stored
							// name is empty; otherwise the wheel keeps its default position.
							if (ar.getName().equals(myinfo.getDistrictName()) || StringUtil.isEmpty(myinfo.getDistrictName())) {
								areaWv.setSeletion(arItem);
								break;
							}
							arItem++;
						}
						// The district wheel is appended, then the city wheel is inserted at 0,
						// then the province wheel at 0. This gives the left-to-right order
						// province, city, district.
						wheels.addView(areaWv);
						break;
					}
					ciItem++;
				}
				wheels.addView(cityWv,0);
				break;
			}
			proItem++;
		}
		wheels.addView(provinceWv,0,p);
		
		Button sure = (Button)view.findViewById(R.id.confirm);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The city and district wheels exist only if a province matched above, and a
				// province always matches while the province list is non-empty.
				Region pRegion = provinceWv.getSelectedItem();
				Region cRegion = cityWv.getSelectedItem();
				Region aRegion = areaWv.getSelectedItem();
				// only update when the selection differs from the current info
				if(!(pRegion.getName().equals(myinfo.getProvinceName()) &&
					cRegion.getName().equals(myinfo.getCityName()) &&
					aRegion.getName().equals(myinfo.getDistrictName()))){
					// Region codes are parsed as decimal ints, so a non-numeric code throws
					// NumberFormatException before any later setter runs.
					myinfo.setProvince(Integer.parseInt(pRegion.getCode()));
					myinfo.setProvinceName(pRegion.getName());
					myinfo.setCity(Integer.parseInt(cRegion.getCode()));
					myinfo.setCityName(cRegion.getName());
					myinfo.setDistrict(Integer.parseInt(aRegion.getCode()));
					myinfo.setDistrictName(aRegion.getName());
					// The listener is notified before the hospital is cleared, so setData still
					// sees the previous hospital value.
					listener.setData();
					myinfo.setHospital("");
				}
				MultiWheelFragment.this.dismiss();
			}
		});
		
		return view;
	}

	/**
	 * Exact, case-sensitive name match; an empty list or a null name returns false.
	 */
	private static boolean containsName(List<Region> list, String name) {
		for (Region r : list) {
			if (r.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	public void refreshWheelView(){
		for (RegionWheelView wheelView : wvList) {
			if (wheelView != null)
				wheelView.refreshDrawableState();
		}
	}
	
	interface ClickListener{
		public void setData();
	}
}
