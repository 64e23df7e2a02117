/*
 * Supplies wheel items either as consecutive integers from minValue to maxValue, optionally passed
 * through a format string, or as a given string list. A maxValue of zero selects the list.
 * getItem, getItemsCount and getMaximumLength all make that same test, so the constructor used
 * fixes the mode.
 */
package com.welletix.widget.wheel;

import java.util.ArrayList;

public class NumericWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    private int minValue;
    private int maxValue;
    private String format;
    private ArrayList<String> date;


    public NumericWheelAdapter(){
        this(0,9);
    }

    @Override
    public String getItem(int index) {
        // Indexes outside the item range return null instead of throwing.
        if(index>=0 && index < getItemsCount()){
            if (maxValue != 0) {
                // Index 0 maps to minValue, so with minValue 3, index 2 gives 5.
                int value = minValue + index;
                return format != null ? String.format(format, value) : Integer.toString(value);
            } else {
                return date.get(index);
            }
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        if (maxValue != 0) {
            return maxValue - minValue + 1;
        } else {
            return date.size();
        }
    }

    @Override
    public int getMaximumLength() {
        if (maxValue == 0) {
            int len = 0;
            for (String item : date) {
                if (item != null) {
                    len = Math.max(len, item.length());
                }
            }
            return len;
        }
        // The width covers the larger magnitude plus a minus sign: min -12 and max 5 give "12",
        // length 2, plus 1 makes 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }

    public NumericWheelAdapter(int minValue, int maxValue){
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format){
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumericWheelAdapter(ArrayList<String> date){
        this.date = date;
    }
}
