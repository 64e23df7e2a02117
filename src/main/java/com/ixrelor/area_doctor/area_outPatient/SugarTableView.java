/*
 * A compound view that shows a seven-day grid of tick cells, one row per day with a date label
 * followed by eight timing slots, and converts between ticked cells and GlucoseMon records.
 * setData turns records into flags in checked at index day*8 + timing - 1. The adapter's getView
 * applies those flags to cell images and stores each image in statusList at the same index. Clicks
 * toggle the images, and getGlucoseMon reads the selected images back into records. startTime,
 * checked and statusList are shared by these steps, so setData must run before the grid redraws
 * for its ticks to show.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SugarTableView extends RelativeLayout implements AdapterView.OnItemClickListener {
    /** 上下文环境 */
    private Context context;
    /** 图表内的网格View */
    private GridView gridView;
    /** 表格第一列的日期应该显示的日期（例 01-06） */
    private List<String> dateStr;
    /** 网格数据的适配器 */
    private SugarDataAdapter adapter;
    /** 图表中每个单元格的状态集合 */
    private List<ImageView> statusList;
    /** 每个打钩的格子应该在8列中的位置 例如 15代表 第二行第八个格式应该要打钩 */
    private boolean[] checked = new boolean[56];
    /** 返回的血糖数据 */
    private List<GlucoseMon> glucoseMons;

    /**
     * Base time for the date column and for getGlucoseMon. getRecentDateStr() sets it, and
     * setData updates it to the start of the rows it shows.
     */
    private long startTime;

    public SugarTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_sugar_table_dr, this);
        gridView = (GridView) findViewById(R.id.gv_chart);
        dateStr = getRecentDateStr();
        adapter = new SugarDataAdapter();
        statusList = new ArrayList<>();
        // Fill all 56 slots (7 days × 8 timings) with null first, so getView can call set(pos,
        // ...) at any index without an IndexOutOfBoundsException.
        for (int i = 0; i < 56; i++) {
            statusList.add(null);
        }
        glucoseMons = new ArrayList<>();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private List<String> getRecentDateStr() {
        // Resets the shared base time to now. The labels below start from this moment.
        startTime = TimeUtil.getCurrentTime();

        List<String> date = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            // Produces seven MM-dd labels, one per day: offsets 0 to 6 days in milliseconds, at
            // most 6 × 86,400,000 = 518,400,000, which still fits in an int.
            date.add(format.format(startTime + 1000 * 60 * 60 * 24 * i));
        }
        return date;
    }

    /**
     * 计算日期
     * */
    private List<String> getRecentDateStr(long time) {
        // Zero means no explicit start, so it falls back to the current base time.
        if (time == 0) {
            time = startTime;
        }

        List<String> date = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            date.add(format.format(time + 1000 * 60 * 60 * 24 * i));
        }
        return date;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the grid is switched, so taps on cells stop or resume; super is not called, so this
        // layout's own enabled flag is left unchanged.
        gridView.setEnabled(enabled);
    }

    /**
     * 设置表格中的数据
     * 
     * @param datas
     */
    public void setData(List<GlucoseMon> datas, long startTime) {

        // A zero argument keeps the current base time, and the date labels and the stored base
        // time then move together.
        if (startTime == 0) {
            startTime = this.startTime;
        }
        this.startTime = startTime;
        dateStr = getRecentDateStr(startTime);
        Calendar cal = Calendar.getInstance();
        // Truncates the start to local midnight, so the day offset of a record counts whole
        // calendar days from the first row, not from the start's time of day.
        cal.clear();
        cal.setTimeInMillis(startTime);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long calTime = cal.getTimeInMillis();

        // Clears every earlier mark, both the flags and any image already bound, because getView
        // can only add ticks. Without this, ticks from a previous data set would remain.
        Arrays.fill(checked, false);
        for (ImageView view : statusList) {
            if (view != null) {
                view.setSelected(false);
            }
        }

        // 根据日期和时段 标记需要选中的格子
        for (GlucoseMon mon : datas) {
            // 时间差
            long diffTime = mon.getDate() - calTime;
            // For example, a record 30 hours after midnight gives diffDay 1, and with timing 3 its
            // index is 1*8 + 3 - 1 = 10, which getView shows at grid position 12 (row 1, column
            // 3).
            long diffDay = diffTime / 1000 / 24 / 60 / 60;
            // 时段
            long timming = mon.getCollectTiming();

            // 跟gridView中item的position对应的下标
            int pos = (int) (diffDay * 8 + timming - 1);
            // The diffTime check is needed because integer division rounds toward zero: a record a
            // few hours before midnight gets diffDay 0 and would otherwise land in the first row.
            // Indexes outside 0..55, such as timing 0 on day 0, are dropped.
            if (diffTime < 0 || pos < 0 || pos >= 56) {
                continue;
            }
            checked[pos] = true;
        }
        // Triggers getView for the visible cells, which applies the new flags to the cell images.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Column 0 of each nine-cell row is the date label and has no tick to toggle.
        if (position % 9 == 0) {
            return;
        }

        Holder holder = (Holder) view.getTag();
        // This only flips the image's selected state. checked is left as is, and getGlucoseMon
        // later reads the selection from the images stored in statusList.
        if (holder.imageView.isSelected()) {
            holder.imageView.setSelected(false);
        } else {
            holder.imageView.setSelected(true);
        }
    }

    /**
     * Supplies the grid cells. Each row takes nine positions, and data columns 1 to 8 map to
     * checked and statusList index line*8 + vpos - 1.
     */
    class SugarDataAdapter extends BaseAdapter {
        private int textColor;

        public SugarDataAdapter() {
            textColor = getResources().getColor(com.welletix.jkysim.R.color.text_gray);
        }

        @Override
        public int getCount() {
            // Seven date labels give 63 cells: seven rows of one date column plus eight slots.
            return dateStr.size() * 9;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                // The cell is inflated without a parent, and the Holder is stored in the tag so
                // that recycled cells skip findViewById.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sugar_chart_dr, null);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_sugar_chart);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_check);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // 按行绘制背景色
            int line = position / 9;
            if (line % 2 == 0) {
                holder.textView.setBackgroundResource(com.welletix.jkysim.R.color.bg_blue);
            } else {
                holder.textView.setBackgroundResource(com.welletix.action.R.color.white);
            }

            // 设置日期
            int vpos = position % 9;
            if (vpos == 0) {
                holder.textView.setText(dateStr.get(line));
                holder.textView.setTextColor(textColor);
                // The date column is always white, whatever background its row has.
                holder.textView.setBackgroundResource(com.welletix.action.R.color.white);
            } else {
                int pos = line * 8 + vpos - 1;
                // Binds this cell's image to its index, so setData can clear it and getGlucoseMon
                // can read it.
                statusList.set(pos, holder.imageView);
                // This only ever sets the tick; it is cleared by a click or by setData.
                if (checked[pos]) {
                    holder.imageView.setSelected(true);
                }
            }

            return convertView;
        }

    }

    /**
     * The two views of one grid cell, cached on the cell through setTag.
     */
    class Holder {
        TextView textView;
        ImageView imageView;

    }

    /**
     * 返回所有选中的GlucoseMon数据
     * */
    public List<GlucoseMon> getGlucoseMon() {
        int dayStep = 1000 * 60 * 60 * 24;

        // A new list is built on each call, replacing the field, so earlier results are not
        // changed.
        glucoseMons = new ArrayList<>();
        for (int i = 0; i < statusList.size(); i++) {
            ImageView view = statusList.get(i);
            if (view != null && view.isSelected()) {
                int day = i / 8;
                // Inverts the grid index. For example, i = 10 gives day 1 and timing 3.
                int timing = (i % 8) + 1;
                GlucoseMon mon = new GlucoseMon();
                mon.setCollectTiming(timing);
                // Dates are built from the startTime field, which setData keeps in step with the rows.
                mon.setDate(startTime + day * dayStep);

                glucoseMons.add(mon);
            }
        }
        return glucoseMons;
    }
}
