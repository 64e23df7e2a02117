/*
 * Serializable value type for a gift: picture and detail links, name, status, content, coin cost,
 * market price, buying mode, display number and two int timestamps. The equals and hashCode
 * methods compare only buyway, coin, content, createdtime, id, marketprice, modifiedtime, name,
 * picurl and status. The fields bigpicurl, detailurl, repicurl and displayno are left out, so two
 * gifts differing only there are equal and hash alike.
 */
package com.welletix.common.model;

import java.io.Serializable;

public class Gift implements Serializable{
	/**
	 * A fixed serialVersionUID lets Java serialization read stored or passed instances after
	 * compatible edits to the class.
	 */
	private static final long serialVersionUID = 822143480847593492L;
	private String bigpicurl;
	private String detailurl;
	private String repicurl;
	private int id;
	private String name;
	private String picurl;
	private String status;
	private String content;
	private int coin;
	private double marketprice;
	private String buyway;
	private int createdtime;
	private int modifiedtime;
	private int displayno;
	public String getBigpicurl() {
		return bigpicurl;
	}
	public void setBigpicurl(String bigpicurl) {
		this.bigpicurl = bigpicurl;
	}
	public String getDetailurl() {
		return detailurl;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public String getRepicurl() {
		return repicurl;
	}
	public void setRepicurl(String repicurl) {
		this.repicurl = repicurl;
	}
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
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getCoin() {
		return coin;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}
	public double getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(double marketprice) {
		this.marketprice = marketprice;
	}
	public String getBuyway() {
		return buyway;
	}
	public void setBuyway(String buyway) {
		this.buyway = buyway;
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

	@Override
	public int hashCode() {
		// Each field is folded in as result = 31 * result + fieldHash from a start of 1, with null
		// strings adding 0; for example a null buyway gives 31, then coin 10 gives 31 * 31 + 10 =
		// 971.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((buyway == null) ? 0 : buyway.hashCode());
		result = prime * result + coin;
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + createdtime;
		result = prime * result + id;
		long temp;
		// The double is reduced to its raw bits and the two 32-bit halves are xored, the same fold
		// Double.hashCode uses, so the hash agrees with the bit test in equals.
		temp = Double.doubleToLongBits(marketprice);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + modifiedtime;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((picurl == null) ? 0 : picurl.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class test means an instance of any subclass never equals a plain Gift.
		if (getClass() != obj.getClass())
			return false;
		Gift other = (Gift) obj;
		if (buyway == null) {
			if (other.buyway != null)
				return false;
		} else if (!buyway.equals(other.buyway))
			return false;
		if (coin != other.coin)
			return false;
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (createdtime != other.createdtime)
			return false;
		if (id != other.id)
			return false;
		// Comparing raw bits makes NaN equal to NaN and treats 0.0 and -0.0 as different, unlike
		// the == operator.
		if (Double.doubleToLongBits(marketprice) != Double.doubleToLongBits(other.marketprice))
			return false;
		if (modifiedtime != other.modifiedtime)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (picurl == null) {
			if (other.picurl != null)
				return false;
		} else if (!picurl.equals(other.picurl))
			return false;
		if (status == null) {
			if (other.status != null)
				return false;
		} else if (!status.equals(other.status))
			return false;
		return true;
	}
	public int getDisplayno() {
		return displayno;
	}
	public void setDisplayno(int displayno) {
		this.displayno = displayno;
	}
}
