/*
 * Static helpers for string lists: deduplicate, reverse into a new list, and test for null or
 * empty.
 */
package com.welletix.common.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 数组工具
 */
public class ListUtil {

    /**
     * 去重
     */
    public static List<String> removeDuplicate(List<String> list) {
        // The HashSet drops duplicates, so the output order follows hash iteration, not input
        // order; a null list throws here.
        HashSet<String> h = new HashSet<>(list);
        List<String> mList = new ArrayList<>();
        mList.addAll(h);
        return mList;
    }

    /**
     * 逆序
     * @param list
     * @return
     */
    public static List<String> replaceSort(List<String> list) {
        List<String> reversed = new ArrayList<>();
        if (!isListEmpty(list)) {
            if (list.size() == 1) {
                // A one-element input is returned itself, so changes to the result reach the
                // caller's list.
                reversed = list;
            } else {
                for (int i = list.size() - 1;i >= 0;i--) {
                    reversed.add(list.get(i));
                }
            }
        }
        return reversed;
    }

    /**
     * 判空
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
