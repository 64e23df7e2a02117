/*
 * Full view of one dietary record for a response. It has the same fields as MyFavoritePOJO.Dietary
 * plus favorFlag. Every field carries @Expose, so a Gson instance that drops unannotated fields
 * still writes all of them. The accessors read and write fields directly, with no conversion or
 * check.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.ActionBase;

public class DietaryDetailPOJO extends ActionBase {

	/**
	 * Serialization version kept fixed so stored copies stay readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an absent id reads as 0. A dietary id taken from DietaryFavorReq's long
	 * must fit int range to be stored here.
	 */
	@Expose
	private int id;
	@Expose
	private String name;
	@Expose
	private String simpleexplain;
	@Expose
	private String adaptcrowd;
	@Expose
	private String dtexplain;
	@Expose
	private String feature;
	@Expose
	private String stuff;
	@Expose
	private String flavour;
	@Expose
	private String workmethod;
	@Expose
	private String tips;
	/**
	 * Picture-address strings from here on are kept as given. None is split or validated.
	 */
	@Expose
	private String detailpicurl;
	@Expose
	private String picurl;
	@Expose
	private String thumbnailurl;
	@Expose
	private String newotherpicurls;
	@Expose
	private String newpicurl;
	@Expose
	private String recommendurl;
	/**
	 * Ordering ints default to 0 when the data carries no value.
	 */
	@Expose
	private int displayno;
	@Expose
	private int recdisplayno;
	@Expose
	private String otherpicurls;
	@Expose
	private String newdetailpicurl;
	@Expose
	private int comments;
	@Expose
	private int point;
	@Expose
	private int addpoint;
	/**
	 * Time fields are ints, so each value must fit a signed 32-bit range. No conversion to a date
	 * happens in this class.
	 */
	@Expose
	private int publishtime;
	@Expose
	private int endtime;
	@Expose
	private int createduserid;
	@Expose
	private int createdtime;
	@Expose
	private int modifieduserid;
	@Expose
	private int modifiedtime;
	@Expose
	private int isrecommend;
	/**
	 * A String, unlike the int flags around it. DietaryListPOJO documents its field of the same
	 * name as 0 or 1.
	 */
	@Expose
	private String isPoint;
	@Expose
	private int status;
	/**
	 * The only field with no counterpart in MyFavoritePOJO.Dietary.
	 */
	@Expose
	private int favorFlag;//是否是收藏0：未收藏，1：收藏过

	/**
	 * Returns 0 unless set, which the field's note reads as not favorited.
	 */
	public int getFavorFlag() {
		return favorFlag;
	}

	public void setFavorFlag(int favorFlag) {
		this.favorFlag = favorFlag;
	}

	/**
	 * The accessor pairs below follow the field order above.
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
	 * Returns the stored int unchanged. Callers convert it to a time themselves.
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

	/**
	 * An int here, while DietaryListPOJO keeps this name as a nullable Integer on its wrapper.
	 */
	public int getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
	}

	/**
	 * Reads 0 when never set, since the field is a primitive int.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
