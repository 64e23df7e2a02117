/*
 * Jackson builds this answer when its action is "sysconf-checkinRank", through BasePOJO's lookup.
 * The ranking sits two levels deep, under checkinRankMap and then data, so screens read
 * getCheckinRankMap().getData(). Either step is null when the answer leaves it out.
 */
package com.ixrelor.area_patient.area_home;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

import java.io.Serializable;
import java.util.List;

/** The sign-in ranking ("sysconf-checkinRank"): its entries, first place first. */
@JsonTypeName("sysconf-checkinRank")
public class CheckinRankPOJO extends BasePOJO {
	private static final long serialVersionUID = 1L;

	private CheckinRankMap checkinRankMap;

	public CheckinRankMap getCheckinRankMap() {
		return checkinRankMap;
	}

	public void setCheckinRankMap(CheckinRankMap checkinRankMap) {
		this.checkinRankMap = checkinRankMap;
	}

	/**
	 * Exists only to match the answer's nesting: the list arrives as an object holding a data
	 * array, not as a bare array.
	 */
	public static class CheckinRankMap implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<Data> data;

		public List<Data> getData() {
			return data;
		}

		public void setData(List<Data> data) {
			this.data = data;
		}
	}

	/** One place: the user's name, avatar path and number of sign-ins. */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String url;
		/**
		 * A count, not a rank; the place comes from the entry's position in the list.
		 */
		private int number;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}
	}
}
