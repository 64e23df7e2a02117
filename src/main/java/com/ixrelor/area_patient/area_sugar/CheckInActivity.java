/*
 * Daily check-in screen. On creation it records today's day of month, shows a loading dialog and
 * sends a check-in request with itself as the listener. When a successful CheckinPOJO arrives, its
 * per-day entries fill a GridView through CheckinAdapter, where position n stands for day n+1 of
 * the month. Each cell shows a checked or an unchecked icon, chosen from the entry's status.
 */
package com.ixrelor.area_patient.area_sugar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 每日签到
 *
 */
public class CheckInActivity extends BaseActivity {

    private GridView mGridView;
    private CheckinAdapter mAdapter;
    private List<CheckinPOJO.Checkins> checkIns;

    private int i;
    /**
     * Day of the month from Calendar.DATE, which starts at 1, so today's entry sits at index date
     * - 1; on the 15th that is index 14.
     */
    private int date;

    /**
     * Status values of a check-in entry; getView draws MISS_CHECKIN and UN_CHECKIN with the same
     * unchecked icon.
     */
    public static final int MISS_CHECKIN = -1;
    public static final int UN_CHECKIN = 0;
    public static final int CHECKIN = 1;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_checkin);
        setTitle("每日签到");
        mGridView = (GridView) findViewById(R.id.gv_checkin);

        // date must be set before the response arrives, because both onResponse and getView index
        // by it.
        getCurrentMonthDay();
        showLoadDialog();
        // Sends the check-in with timezone 8 and this activity as listener; the reply is handled
        // in onResponse.
        SugarAPI.getInstance(this).sendCheckin(this,8);

    }

    @Override
    public void onResponse(Object response, String taskid, boolean resultFromCache) {
        super.onResponse(response, taskid, resultFromCache);
        if (response instanceof CheckinPOJO) {
            // The dialog is hidden for any CheckinPOJO response, failed ones included.
            hideLoadDialog();
            CheckinPOJO pojo = (CheckinPOJO) response;
            if (pojo.isResultSuccess()){
                checkIns = pojo.getCheckIns();
                // A new adapter is created for each response, and it reads checkIns, so checkIns
                // must be assigned first.
                mAdapter = new CheckinAdapter();
                mGridView.setAdapter(mAdapter);
                // Unless the response code is 2220, the reward text of today's entry is shown as a
                // toast.
                if (2220 != pojo.getCode()){
                    Toast(checkIns.get(date-1).getReward());
                }
            }
        }
    }

    /**
     * 获取当前日期
     */
    private void getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        date = calendar.get(Calendar.DATE);
    }

    class CheckinAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return checkIns.size();
        }

        @Override
        public Object getItem(int position) {
            return checkIns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHOlder viewHOlder = null;
            if (convertView == null){
                viewHOlder = new ViewHOlder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_checkin, null);
                viewHOlder.iv = (ImageView) convertView.findViewById(R.id.iv_checkin);
                convertView.setTag(viewHOlder);
            } else {
                viewHOlder = (ViewHOlder) convertView.getTag();
            }

            CheckinPOJO.Checkins ci = checkIns.get(position);
            // A status outside the three constants matches no case and leaves the image a recycled
            // view already had.
            switch (ci.getStatus()){
                case UN_CHECKIN:
                case MISS_CHECKIN:
                    viewHOlder.iv.setImageResource(R.drawable.icon_not_checkin);
                    break;
                case CHECKIN:
                    viewHOlder.iv.setImageResource(R.drawable.icon_checkin);
                    // Today's cell shows the "already checked in" toast every time it is bound,
                    // including when the grid redraws it.
                    if (position == date - 1)
                        Toast("今日已签到");
                    break;
            }

            return convertView;
        }

        class ViewHOlder{
            ImageView iv;
        }
    }
}
