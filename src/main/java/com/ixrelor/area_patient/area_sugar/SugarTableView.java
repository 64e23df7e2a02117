/*
 * Draws a month of sugar readings as a GridView table in which each row has a date label cell
 * followed by eight value cells, each coloured by range. setData pads the readings into a slot
 * list through SugarDataUtil.addNull and builds the row labels. It also counts readings by range
 * and reports the totals to the listener. The inner adapter maps grid positions back to slots.
 * resetData and resetDataV2 replace the slot list and install a fresh adapter so the grid redraws.
 */
package com.ixrelor.area_patient.area_sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: gridView 显示表格 <p>
 */
public class SugarTableView extends RelativeLayout {
    private List<SugarData> data;// 测量数据
    private List<String> dateStr;// x 坐标刻度
    private GridView gridView;// 数据 表格view
    private Context context;
    private SugarDataAdapter adapter;
    private SugarDataUtil.OnDataChangeListener listener;//测量数据改变接口
    private double mHypoglycemiaValue = 3.9; //低血糖值
    private double lowLine;// 偏低标准线，低于此值标记黄色

    public SugarTableView(Context context, AttributeSet attrs, List<SugarData> data, SugarDataUtil.OnDataChangeListener l) {
        super(context, attrs);
        this.context = context;
        listener = l;
        this.data = new ArrayList<SugarData>();
        LayoutInflater.from(context).inflate(R.layout.view_sugar_table, this);
        lowLine = SugarDataUtil.getLowLineValue(context);
        // setData runs before gridView is looked up, so it must not touch the grid; with a null
        // list it returns early and data stays the empty list created above.
        setData(data);

        gridView = (GridView) findViewById(R.id.gv_chart);
        adapter = new SugarDataAdapter();
        gridView.setAdapter(adapter);
        // Finds the last non-null slot and converts it to a grid cell. Slot i sits in row i / 8 at
        // column i % 8 + 1, which is cell i + i / 8 + 1; slot 20 gives 20 + 2 + 1 = cell 23.
        int position = 0;
        for (int i = 0; i < this.data.size(); i++) {
            if (this.data.get(i) != null) {
                position = i;
            }
        }
        position = position + (position / 8);
        gridView.smoothScrollToPosition(position + 1);//滑动到有数据的最后一位
    }

    /**
     *
     * @param data the data to set
     */
    private void setData(List<SugarData> data) {
        // A null list leaves the previous slots and labels untouched and makes no listener call.
        if (data == null) {
            return;
        }
        // Row labels come from the month of the first reading, or from the current month when the
        // list is empty.
        if (data.size() > 0)
            this.dateStr = SugarDataUtil.getMonthStr(data.get(0).getCollectTime());
        else
            this.dateStr = SugarDataUtil.getMonthStr(TimeUtil.getCurrentTime());

        long t = 0;
        if (data.size() > 0)
            t = data.get(0).getCollectTime();
        else
            t = TimeUtil.getCurrentTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Clearing the fields drops the time of day, so startTime is midnight on the first of that
        // month and is the base addNull pads from.
        c.clear();
        c.set(year, month, 1);
        long startTime = c.getTimeInMillis();

        // The adapter indexes dateStr by row, so the label list must hold at least data.size() / 8
        // entries.
        this.data = SugarDataUtil.addNull(data, dateStr.size(), startTime);
        double max = 0;
        double min = 0;
        int low = 0;
        int hight = 0;
        int normal = 0;
        int off = 0;
        // Same buckets as the fragment's count, with mHypoglycemiaValue as the low cut-off; null
        // slots are skipped.
        for (int i = 0; i < this.data.size(); i++) {
            SugarData item = this.data.get(i);
            if (null != item) {
                double v = item.getValue();
                max = Math.max(max, v);
                if (min == 0) {
                    min = v;
                }
                min = Math.min(min, v);

                double highLine = SugarDataUtil.getHighLineValue(context, item);
                if (v <= mHypoglycemiaValue) {
                    low++;
                } else if (v < lowLine) {
                    hight++;
                } else if (v <= highLine) {
                    normal++;
                } else {
                    off++;
                }
            }
        }
        if (null != listener) {
            listener.OnDataChange(max, min, low, off, normal, hight);
        }
    }

    public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener l) {
        listener = l;
    }

    /**
     * Lays out nine cells per row. Position % 9 == 0 is the row's date label, and the other cells
     * map to slot row * 8 + column - 1. The colours are read from resources once, when the adapter
     * is created.
     */
    class SugarDataAdapter extends BaseAdapter {
        // 数值的颜色，低于低血糖值为紫色，高于标准线为红色，低于lowLine为黄色，其余为蓝色
        private int red = getResources().getColor(com.welletix.jkysim.R.color.text_red);
        private int yellow = getResources().getColor(com.welletix.jkysim.R.color.text_yellow);
        private int blue = getResources().getColor(com.welletix.jkysim.R.color.text_blue);
        private int purple = getResources().getColor(com.welletix.jkysim.R.color.text_purple);

        // x ,y 轴刻度
        private int gray = getResources().getColor(com.welletix.jkysim.R.color.text_gray);


        public SugarDataAdapter() {
        }

        @Override
        public int getCount() {
            // 每8个数值 占一行
            return data.size() / 8 * 9;
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            TextView tv;
            View view;
            // The TextView is kept as the tag so recycled cells skip findViewById. Size, colour,
            // text and background are all set again below because a recycled cell keeps the
            // previous position's settings.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_sugar_chart, null);
                tv = (TextView) view.findViewById(R.id.tv_sugar_chart);
                tv.setTextSize(15);
                view.setTag(tv);
            } else {
                view = convertView;
                tv = (TextView) view.getTag();
            }

            int row = pos / 9;
            if (row % 2 == 0 && pos % 9 != 0) {// 偶数行，不是时间刻度 ，添加背景色
                tv.setBackgroundResource(com.welletix.jkysim.R.color.bg_blue);
            } else {// 奇数行 以及时间刻度 添加默认背景色（白色）
                tv.setBackgroundResource(com.welletix.action.R.color.white);
            }

            if (pos % 9 == 0) {// 时间刻度
                tv.setTextSize(12);
                tv.setText(dateStr.get(row));
                tv.setTextColor(gray);

            } else {// 除去时间刻度的数值

                tv.setTextSize(15);
                // Column index minus one gives the slot within the row: position 10 is row 1, t 0,
                // slot 8.
                int t = (pos - 1) % 9;
                int position = row * 8 + t;
                SugarData item = null;
                // The bounds check leaves the cell empty instead of throwing when a position maps
                // past the slot list.
                if (position < data.size() && position >= 0)
                    item = data.get(position);
                if (item != null) {
                    double value = 0.0;
                    // highLine is looked up per reading, so the red threshold can differ from cell
                    // to cell.
                    double highLine = SugarDataUtil.getHighLineValue(context, item);
                    value = item.getValue();
                    String res = String.format("%.1f", value);
                    // Colour precedence: 3.9 or below is purple, above this reading's highLine is
                    // red, below lowLine is yellow, and anything else is blue.
                    if (value <= mHypoglycemiaValue) {
                        tv.setTextColor(purple);
                    } else if (value > highLine) {
                        tv.setTextColor(red);
                    } else if (value < lowLine) {
                        tv.setTextColor(yellow);
                    } else {
                        tv.setTextColor(blue);
                    }
                    tv.setText(res);
                } else {// 如果没有数值，显示空字符串
                    tv.setText("");
                }
            }
            return view;
        }
    }

    /**
     * 近期数据查询
     *
     * @param data
     */
    public void resetDataV2(List<SugarData> data) {
        // Switches to a seven-slot view: seven labels from getRecentDateStr based on the first
        // reading's time (or now), and seven padded slots. Unlike resetData it computes no totals
        // and makes no listener call.
        if (data.size() > 0)
            this.dateStr = SugarDataUtil.getRecentDateStr(data.get(0).getCollectTime(), 7);
        else
            this.dateStr = SugarDataUtil.getRecentDateStr(TimeUtil.getCurrentTime(), 7);

        this.data = SugarDataUtil.addNull(data, 7, data.size() > 0 ? data.get(0).getCollectTime() : TimeUtil.getCurrentTime());
        // A new adapter is installed rather than notifying the old one; it reads data and dateStr
        // through the enclosing view.
        adapter = new SugarDataAdapter();
        gridView.setAdapter(adapter);
    }

    public void resetData(List<SugarData> data) {
        // setData recomputes the slots and calls the listener before the grid gets a fresh
        // adapter; a null list keeps the old slots but still rebuilds the adapter.
        setData(data);
        adapter = new SugarDataAdapter();
        gridView.setAdapter(adapter);
    }
}
