/*
 * Small list helpers: a null-or-empty test, conversion of long or int arrays into lists of decimal
 * strings, de-duplication and reversal. A null array gives an empty list, not null.
 */
package com.welletix.jkysbase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ListUtil {
    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static ArrayList<String> longArrToList(long[] arr) {
        ArrayList<String> newlist = new ArrayList<>();
        if (arr == null) {
            return newlist;
        }
        for (int i = 0; i < arr.length; i++) {
            newlist.add(String.valueOf(arr[i]));
        }
        return newlist;
    }

    public static ArrayList<String> intArrToList(int[] arr) {
        ArrayList<String> newlist = new ArrayList<>();
        if (arr == null) {
            return newlist;
        }
        for (int value : arr) {
            newlist.add(String.valueOf(value));
        }
        return newlist;
    }

    /**
     * Order is not kept, because the items pass through a HashSet; for example ["b","a","b"]
     * yields "a" and "b" in hash order.
     */
    public static List<String> removeDuplicate(List<String> listValue) {
        HashSet h = new HashSet(listValue);
        listValue = new ArrayList();
        listValue.addAll(h);
        return listValue;
    }

    /**
     * Returns a reversed copy, except that a one-item list comes back as the same instance, and
     * null or empty input gives a new empty list.
     */
    public static List<String> replaceSort(List<String> listValue) {
        List<String> replace = new ArrayList<>();
        if (ListUtil.isListEmpty(listValue)) {
            return replace;
        } else {
            if (listValue.size() == 1) {
                return listValue;
            } else {
                for (int i = listValue.size() - 1; i >= 0; i--) {
                    replace.add(listValue.get(i));
                }
                return replace;
            }
        }
    }
}
