/*
 * Response model holding four long totals for orders, shopping and prescriptions; each is stored
 * and returned unchanged.
 */
package com.welletix.bean;

import com.welletix.model.BaseModel;

public class OtherServiceResult extends BaseModel {
	/**
	 * 总金额
	 */
    private long orderTotalAmount;
	/**
	 * 商品总计
	 */
    private long shoppingAmount;
	/**
	 * 处方订单总数
	 */
    private long prescriptionTotalNum;
	/**
	 * 处方收入
	 */
    private long prescriptionAmount;
	/**
	 * All four totals are primitive longs, so an unset one reads as 0 rather than null. No code
	 * here sums them or checks orderTotalAmount against the others.
	 */
	public long getOrderTotalAmount() {
		return orderTotalAmount;
	}
	public void setOrderTotalAmount(long orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}
	public long getShoppingAmount() {
		return shoppingAmount;
	}
	public void setShoppingAmount(long shoppingAmount) {
		this.shoppingAmount = shoppingAmount;
	}
	public long getPrescriptionTotalNum() {
		return prescriptionTotalNum;
	}
	public void setPrescriptionTotalNum(long prescriptionTotalNum) {
		this.prescriptionTotalNum = prescriptionTotalNum;
	}
	public long getPrescriptionAmount() {
		return prescriptionAmount;
	}
	public void setPrescriptionAmount(long prescriptionAmount) {
		this.prescriptionAmount = prescriptionAmount;
	}
}
