/*
 * Wraps a list of dietary records, each a nested Dietary object with text, picture-address,
 * ordering, points, time and user-id fields. The outer object only sets and returns the list.
 * Nothing copies, sorts or checks the list, so every holder of this object shares the same List
 * instance the caller passed in. The nested class is static, final and Serializable on its own,
 * and its accessors read and write fields directly.
 */
package com.welletix.api.gw.model.area_patient;

import com.welletix.jkysbase.model.ActionBase;

import java.io.Serializable;
import java.util.List;

public class MyFavoritePOJO extends ActionBase {

	/**
	 * Fixed Java serialization version. Changing it makes data written under the old value fail to
	 * read back into this class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until the setter runs, because no initializer or constructor fills it. Null and an
	 * empty list both pass through unchanged.
	 */
	private List<Dietary> dietaryList;
	 
	/**
	 * Returns the stored reference itself. Changes a caller makes to the returned list are seen by
	 * every later reader of this object.
	 */
	public List<Dietary> getDietaryList() {
		return dietaryList;
	}


	public void setDietaryList(List<Dietary> dietaryList) {
		this.dietaryList = dietaryList;
	}


	/**
	 * Being static, a Dietary needs no enclosing MyFavoritePOJO instance. Being final, it cannot
	 * be subclassed. It implements Serializable itself, so each list element can be written by
	 * Java serialization.
	 */
	public static final class Dietary implements Serializable{

	        /**
	         * Versions the nested class separately from the outer class's own value.
	         */
	        private static final long serialVersionUID = 1L;
			/**
			 * Primitive int, so an id never set reads as 0 rather than null. The same default
			 * holds for every int field below.
			 */
			private int id;
	        private String name;
	        private String simpleexplain;
	        private String adaptcrowd;
	        private String dtexplain;
	        private String feature;
	        private String stuff;
	        private String flavour;
	        private String workmethod;
	        private String tips;
	        /**
	         * This and the other picture-address strings are stored exactly as given. None is
	         * parsed, split or checked as a URL here.
	         */
	        private String detailpicurl;
	        private String picurl;
	        private String thumbnailurl;
	        private String newotherpicurls;
	        private String newpicurl;
	        private String recommendurl;
	        /**
	         * Kept as a plain int. Nothing in this class orders the list by it.
	         */
	        private int displayno;
	        private int recdisplayno;
	        private String otherpicurls;
	        private String newdetailpicurl;
	        private int comments;
	        private int point;
	        private int addpoint;
	        /**
	         * Times and user ids here are 32-bit ints, so each value must fit the signed int
	         * range.
	         */
	        private int publishtime;
	        private int endtime;
	        private int createduserid;
	        private int createdtime;
	        private int modifieduserid;
	        private int modifiedtime;
	        /**
	         * An int flag here. DietaryListPOJO carries a field of the same name as a nullable
	         * Integer on its list wrapper.
	         */
	        private int   isrecommend;
	        /**
	         * Held as a String, while the neighbouring flags are ints.
	         */
	        private String isPoint;
	        private int status;
			/**
			 * Each pair below moves one field in or out unchanged, with no conversion or range
			 * check.
			 */
			public int getId() {
				return id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getSimpleexplain() {
				return simpleexplain;
			}
			public void setSimpleexplain(String simpleexplain) {
				this.simpleexplain = simpleexplain;
			}
			public String getAdaptcrowd() {
				return adaptcrowd;
			}
			public void setAdaptcrowd(String adaptcrowd) {
				this.adaptcrowd = adaptcrowd;
			}
			public String getDtexplain() {
				return dtexplain;
			}
			public void setDtexplain(String dtexplain) {
				this.dtexplain = dtexplain;
			}
			public String getFeature() {
				return feature;
			}
			public void setFeature(String feature) {
				this.feature = feature;
			}
			public String getStuff() {
				return stuff;
			}
			public void setStuff(String stuff) {
				this.stuff = stuff;
			}
			public String getFlavour() {
				return flavour;
			}
			public void setFlavour(String flavour) {
				this.flavour = flavour;
			}
			public String getWorkmethod() {
				return workmethod;
			}
			public void setWorkmethod(String workmethod) {
				this.workmethod = workmethod;
			}
			public String getTips() {
				return tips;
			}
			public void setTips(String tips) {
				this.tips = tips;
			}
			public String getDetailpicurl() {
				return detailpicurl;
			}
			public void setDetailpicurl(String detailpicurl) {
				this.detailpicurl = detailpicurl;
			}
			public String getPicurl() {
				return picurl;
			}
			public void setPicurl(String picurl) {
				this.picurl = picurl;
			}
			public String getThumbnailurl() {
				return thumbnailurl;
			}
			public void setThumbnailurl(String thumbnailurl) {
				this.thumbnailurl = thumbnailurl;
			}
			public String getNewotherpicurls() {
				return newotherpicurls;
			}
			public void setNewotherpicurls(String newotherpicurls) {
				this.newotherpicurls = newotherpicurls;
			}
			public String getNewpicurl() {
				return newpicurl;
			}
			public void setNewpicurl(String newpicurl) {
				this.newpicurl = newpicurl;
			}
			public String getRecommendurl() {
				return recommendurl;
			}
			public void setRecommendurl(String recommendurl) {
				this.recommendurl = recommendurl;
			}
			public int getDisplayno() {
				return displayno;
			}
			public void setDisplayno(int displayno) {
				this.displayno = displayno;
			}
			public int getRecdisplayno() {
				return recdisplayno;
			}
			public void setRecdisplayno(int recdisplayno) {
				this.recdisplayno = recdisplayno;
			}
			public String getOtherpicurls() {
				return otherpicurls;
			}
			public void setOtherpicurls(String otherpicurls) {
				this.otherpicurls = otherpicurls;
			}
			public String getNewdetailpicurl() {
				return newdetailpicurl;
			}
			public void setNewdetailpicurl(String newdetailpicurl) {
				this.newdetailpicurl = newdetailpicurl;
			}
			public int getComments() {
				return comments;
			}
			public void setComments(int comments) {
				this.comments = comments;
			}
			public int getPoint() {
				return point;
			}
			public void setPoint(int point) {
				this.point = point;
			}
			public int getAddpoint() {
				return addpoint;
			}
			public void setAddpoint(int addpoint) {
				this.addpoint = addpoint;
			}
			public int getPublishtime() {
				return publishtime;
			}
			public void setPublishtime(int publishtime) {
				this.publishtime = publishtime;
			}
			public int getEndtime() {
				return endtime;
			}
			public void setEndtime(int endtime) {
				this.endtime = endtime;
			}
			public int getCreateduserid() {
				return createduserid;
			}
			public void setCreateduserid(int createduserid) {
				this.createduserid = createduserid;
			}
			/**
			 * Returns an int, whereas CommentPOJO keeps its created time as a String.
			 */
			public int getCreatedtime() {
				return createdtime;
			}
			public void setCreatedtime(int createdtime) {
				this.createdtime = createdtime;
			}
			public int getModifieduserid() {
				return modifieduserid;
			}
			public void setModifieduserid(int modifieduserid) {
				this.modifieduserid = modifieduserid;
			}
			public int getModifiedtime() {
				return modifiedtime;
			}
			public void setModifiedtime(int modifiedtime) {
				this.modifiedtime = modifiedtime;
			}
			public int getIsrecommend() {
				return isrecommend;
			}
			public void setIsrecommend(int isrecommend) {
				this.isrecommend = isrecommend;
			}
			public int getStatus() {
				return status;
			}
			public void setStatus(int status) {
				this.status = status;
			}

	    }

}
