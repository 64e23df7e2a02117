/*
 * Orders Cinfo items by their getInit string: "@" goes ahead of every other initial, "#" goes
 * behind every other, and the rest follow String.compareTo.
 */
package com.ixrelor.area_doctor.area_main;

import com.ixrelor.area_doctor.model.Cinfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Cinfo> {

	@Override
	public int compare(Cinfo o1, Cinfo o2) {
		// Equal initials return 0 first, so two "@" or two "#" items tie instead of reaching the
		// branches below.
		if (o1.getInit().equals(o2.getInit())) {
			return 0;
		}
		if (o1.getInit().equals("@")
                || o2.getInit().equals("#")) {
			return -1;
		} else if (o1.getInit().equals("#")
                || o2.getInit().equals("@")) {
			return 1;
		} else {
			return o1.getInit().compareTo(o2.getInit());
		}
	}

}
