// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served by any registry): wheels
// for year, month, day, hour, minute and second (those the type shows), kept within the range given.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private final int[] lows = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options, 6);
        Calendar from = options.startDate, to = options.endDate;
        if (from == null) {
            from = Calendar.getInstance();
            from.set(1900, Calendar.JANUARY, 1);
        }
        if (to == null) {
            to = Calendar.getInstance();
            to.set(2100, Calendar.DECEMBER, 31);
        }
        if (from.after(to)) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        start = from;
        end = to;
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            wheels.get(i).setLabel(options.timeLabels.length > i ? options.timeLabels[i] : "");
            final int wheel = i;
            wheels.get(i).setOnItemSelectedListener(index -> {
                int[] values = values();
                values[wheel] = lows[wheel] + index;
                fill(values);
            });
        }
        setDate(options.date);
    }

    public void setDate(Calendar date) {
        Calendar at = date == null ? Calendar.getInstance() : date;
        fill(new int[]{at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)});
    }

    private int[] values() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) values[i] = lows[i] + wheels.get(i).getCurrentItem();
        return values;
    }

    private void fill(int[] v) {
        int startYear = start.get(Calendar.YEAR), endYear = end.get(Calendar.YEAR);
        int year = clamp(v[0], startYear, endYear);
        int startMonth = year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int endMonth = year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        int month = clamp(v[1], startMonth, endMonth);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int startDay = year == startYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int endDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == end.get(Calendar.MONTH) + 1) endDay = Math.min(endDay, end.get(Calendar.DAY_OF_MONTH));
        int day = clamp(v[2], startDay, endDay);
        set(0, startYear, endYear, year);
        set(1, startMonth, endMonth, month);
        set(2, startDay, endDay, day);
        set(3, 0, 23, clamp(v[3], 0, 23));
        set(4, 0, 59, clamp(v[4], 0, 59));
        set(5, 0, 59, clamp(v[5], 0, 59));
    }

    private void set(int wheel, int low, int high, int value) {
        List<Integer> items = new ArrayList<>();
        for (int i = low; i <= high; i++) items.add(i);
        lows[wheel] = low;
        wheels.get(wheel).setItems(items);
        wheels.get(wheel).setCurrentItem(value - low);
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(value, high));
    }

    /** The date the wheels show. */
    public Date getTime() {
        int[] v = values();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
        return calendar.getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
