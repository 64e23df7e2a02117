/*
 * Works like the plain numeric adapter, with a numeric range when maxValue is non-zero and a
 * string list when it is zero, but any item longer than five characters is cut to its first four
 * plus "...". The range and list fields are public, so callers can change the mode after
 * construction.
 */
package com.welletix.widget.wheel;

import java.util.ArrayList;

public class NumericWheelEllipsizeAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    public int minValue;
    public int maxValue;
    private String format;
    public ArrayList<String> date;



    public NumericWheelEllipsizeAdapter(){
        this(0,9);
    }

    @Override
    public String getItem(int index) {
        String string =null;
        if(index>=0 && index < getItemsCount()){
            StringBuffer sb = new StringBuffer();
            if (maxValue != 0) {
                int value = minValue + index;


                string = format != null ?
                        String.format(format, value) : Integer.toString(value);
            } else {
                // A null list entry stays null and skips truncation.
                string = date.get(index)!=null? date.get(index).toString():null;
            }
            // Seven-character "1234567" becomes "1234..."; a five-character item is kept whole, so
            // list items are at most seven characters.
            if (string!=null && string.length()>5){
                string = sb.append(string.substring(0,4)).append("...").toString();
            }
        }
        return string;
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
            // Measures through getItem so the list width reflects the truncated text rather than
            // the raw entries.
            for (int i = 0; i < getItemsCount(); i++) {
                String item = getItem(i);
                if (item != null) {
                    len = Math.max(len, item.length());
                }
            }
            return len;
        }
        // Numeric width is taken from the untruncated digits, so a six-digit range reports 6 even
        // though getItem shows seven characters.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }

    public NumericWheelEllipsizeAdapter(int minValue, int maxValue){
        this(minValue, maxValue, null);
    }

    public NumericWheelEllipsizeAdapter(int minValue, int maxValue, String format){
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumericWheelEllipsizeAdapter(ArrayList<String> date){
        this.date = date;
    }
}
