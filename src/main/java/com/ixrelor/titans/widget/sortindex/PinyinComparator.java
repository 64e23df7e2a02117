/*
 * Orders maps by their "letters" entry for an index list: "@" sorts before everything, "#" after
 * everything, and other values by String.compareTo. Every map must hold a non-null "letters"
 * value, or toString throws.
 */
package com.ixrelor.titans.widget.sortindex;

import java.util.Comparator;
import java.util.Map;

public class PinyinComparator implements Comparator<Map<String, Object>> {

                @Override
                public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                    String letters1 = lhs.get("letters").toString();
                    String letters2 = rhs.get("letters").toString();

                    // "@" 排在最前, "#" 排在最后
                    if(letters1.equals(letters2)){
                        return 0;
                    }else if(letters1.equals("@") || letters2.equals("#")){
                        return -1;
                    }else if(letters1.equals("#") || letters2.equals("@")) {
                        return 1;
                    }else {
                        return letters1.compareTo(letters2);
                    }
                }
            }
