/*
 * Holds a list of shop order records that Jackson can map under the type name "store_ordersList".
 * Each order is one nested ordersJson entry. The outer object only stores the list, with the rest
 * of its state in BasePOJO.
 */
package com.ixrelor.area_patient.area_home;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson uses this name as the type id when type information is written or read for this class.
 */
@JsonTypeName("store_ordersList")
public class OrderListPOJO extends BasePOJO {
	

	private static final long serialVersionUID = 1L;

	 

	/**
	 * Static and Serializable, so Jackson can build entries without an outer instance and each
	 * order serializes on its own.
	 */
	public static final class ordersJson implements Serializable {
		 
		  
		/**
		 * Serialized entries stay readable only while this constant and the field layout both stay
		 * unchanged.
		 */
		private static final long serialVersionUID = 1L;
		private int id ;//订单流水号  
		private String orderno;//订单编号 
		private int uid ;//用户id
		private String receivename;//用户名
		private String receivemobile;//收件人手机号码  
		
		private int giftid;//礼物id 
		private int giftcoin;//小象币  
		private int giftnum;//礼物数量  
		private int voucher;//代金券
		private String giftname;//物品名称 
		private String receiveaddres;//收件人地址 
		private int vouchertype;//兑换码 
		
		private int status;//0下单成功,1已发货,2已完成, 订单状态   
		private String expressno;//快递号  快递单号  
 
		private String giftpicurl ;//物品URL

		/**
		 * Both timestamps are plain ints with no unit handling, so they keep whatever value the
		 * source sends.
		 */
		private int createdtime;
		private int modifiedtime;

		public int getVouchertype() {
			return vouchertype;
		}
		public void setVouchertype(int vouchertype) {
			this.vouchertype = vouchertype;
		}
		public String getGiftpicurl() {
			return giftpicurl;
		}
		public void setGiftpicurl(String giftpicurl) {
			this.giftpicurl = giftpicurl;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getOrderno() {
			return orderno;
		}
		public void setOrderno(String orderno) {
			this.orderno = orderno;
		}
		public int getUid() {
			return uid;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}
		public int getGiftid() {
			return giftid;
		}
		public void setGiftid(int giftid) {
			this.giftid = giftid;
		}
		public int getGiftnum() {
			return giftnum;
		}
		public void setGiftnum(int giftnum) {
			this.giftnum = giftnum;
		}
		public int getGiftcoin() {
			return giftcoin;
		}
		public void setGiftcoin(int giftcoin) {
			this.giftcoin = giftcoin;
		}
		public int getVoucher() {
			return voucher;
		}
		public void setVoucher(int voucher) {
			this.voucher = voucher;
		}
		public String getReceivename() {
			return receivename;
		}
		public void setReceivename(String receivename) {
			this.receivename = receivename;
		}
		public String getReceivemobile() {
			return receivemobile;
		}
		public void setReceivemobile(String receivemobile) {
			this.receivemobile = receivemobile;
		}
		public String getReceiveaddres() {
			return receiveaddres;
		}
		public void setReceiveaddres(String receiveaddres) {
			this.receiveaddres = receiveaddres;
		}
		public String getExpressno() {
			return expressno;
		}
		public void setExpressno(String expressno) {
			this.expressno = expressno;
		}
		public String getGiftname() {
			return giftname;
		}
		public void setGiftname(String giftname) {
			this.giftname = giftname;
		}
		public int getCreatedtime() {
			return createdtime;
		}
		public void setCreatedtime(int createdtime) {
			this.createdtime = createdtime;
		}
		public int getModifiedtime() {
			return modifiedtime;
		}
		public void setModifiedtime(int modifiedtime) {
			this.modifiedtime = modifiedtime;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		} 
 
		 
	}

	/**
	 * Stays null until setOrdersJsonList runs. The getter hands back this same list reference, so
	 * callers can change the stored list.
	 */
	private List<ordersJson> ordersJsonList;

	public List<ordersJson> getOrdersJsonList() {
		return ordersJsonList;
	}

	public void setOrdersJsonList(List<ordersJson> ordersJsonList) {
		this.ordersJsonList = ordersJsonList;
	}

	 

}
