/*
 * Groups a doctor's data into five nested records: a bank card count, a coin balance, the doctor's
 * own details, a share QR code with its invite texts and reward, and identity verification images
 * with a status. The outer class extends ActionBase and only stores and returns these records
 * through plain accessors. The static checkDrInfo reads a DrInfo only through its getters to
 * decide whether the required profile fields are filled. It relies on some getters turning null
 * into an empty string and on TextUtils treating null and empty alike.
 */
package com.welletix.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Each of the five record fields stays null until its setter runs, and the getters return the
 * stored reference with no default object, so callers must null-check before reading nested
 * values.
 */
public class DrInfoPOJO extends ActionBase {
	private static final long serialVersionUID = 1L;

	private BankCard bankcard;
	private CoinInfo mycoin;
	private DrInfo myinfo;
	private QrCode qrcode;
	private Verify verify;

	/**
	 * 医生信息是否是完善的
	 */
	public static boolean checkDrInfo(DrInfo info) {
		// Passes only when sex is above 0 and all seven text fields are non-empty. The && chain
		// stops at the first failing check. For example, a profile with sex 1 and every name
		// filled but cityName null returns false, because TextUtils.isEmpty counts null as empty.
		// A fresh DrInfo fails at once on its default sex of 0. A null info throws
		// NullPointerException on getSex().
		return info.getSex() > 0 && !TextUtils.isEmpty(info.getName())
				&& !TextUtils.isEmpty(info.getCityName())
				&& !TextUtils.isEmpty(info.getDistrictName())
				&& !TextUtils.isEmpty(info.getProvinceName())
				&& !TextUtils.isEmpty(info.getDepartment())
				&& !TextUtils.isEmpty(info.getJobTitle())
				&& !TextUtils.isEmpty(info.getHospital());
	}

	public BankCard getBankcard() {
		return this.bankcard;
	}

	public CoinInfo getMycoin() {
		return this.mycoin;
	}

	public DrInfo getMyinfo() {
		return this.myinfo;
	}

	public QrCode getQrcode() {
		return this.qrcode;
	}

	public Verify getVerify() {
		return this.verify;
	}

	public void setBankcard(BankCard bankcard) {
		this.bankcard = bankcard;
	}

	public void setMycoin(CoinInfo mycoin) {
		this.mycoin = mycoin;
	}

	public void setMyinfo(DrInfo myinfo) {
		this.myinfo = myinfo;
	}

	public void setQrcode(QrCode qrcode) {
		this.qrcode = qrcode;
	}

	public void setVerify(Verify verify) {
		this.verify = verify;
	}

	public static final class BankCard implements Serializable {
		private static final long serialVersionUID = 1L;

		private int count;

		public int getCount() {
			return this.count;
		}

		public void setCount(int cnt) {
			this.count = cnt;
		}
	}

	public static final class CoinInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private int balance;

		public int getBalance() {
			return this.balance;
		}

		public void setBalance(int balance) {
			this.balance = balance;
		}
	}

	/**
	 * Mutable bean with a public no-arg constructor. Seven String getters swap null for "", and
	 * every other getter returns the field exactly as stored. The boxed fields id, status,
	 * doctorType and canPrescribe can therefore come back null, and unboxing them then throws
	 * NullPointerException.
	 */
	public static class DrInfo implements Serializable {
		private Long id;// 医生id
		private int hospitalId;// 医院id
		/**
		 * Starts at -1 instead of 0, so a value never set stays -1 until setDoctorGroupType runs.
		 */
		private int doctorGroupType = -1;//医生组类型

		private String hospital;// 医院名称
		private int hospitalFrom;// 是否是院方创建

		private String mobile;// 电话号码

		private String avatar;// 头像地址,是一个key
		private String userName;//名字
		private String specialties;// 擅长

		private String nickname; // 昵称（专家昵称&患者昵称）

		private String resume;

		private String name;// 真实名字
		/**
		 * checkDrInfo treats 0, the default, and any negative value as not filled in.
		 */
		private int sex;// 性别
		private String picUrl;// 资格证书
		private String signUrl;// 签字证书
		private long birthday;// 出生日期
		private String excel;

		private String title;// 前缀
		private String department;// 科室
		private int city;// 市
		private String cityName;// 市名字
		private int district;// 区县
		private String districtName;// 区县名字
		private String jobTitle;// 岗内职称

		private String imgUrl;// get用时没有
		private String deptPicUrl;

		private String scores;
		private int recordedScores;

		/**
		 * Boxed Integer, so null means no value was set; getStatus returns it unchanged.
		 */
		private Integer status;
		private String county;
		private String country;
		private String card;
		private long modified;
		/**
		 * Numeric province id kept beside provinceName; the two are set separately and nothing
		 * here keeps them consistent. city and district work the same way.
		 */
		private int province;
		private String provinceName;
		private long departmentId;
		private int prescriptionType; 		// 药方类型
		private Integer doctorType;		//医生类型：3普通医生 5首席医生
		private Integer canPrescribe; 		 //  申请开药方  0-可以申请  1-可以开药方  2-不可开药方
		private boolean eSignFaceAuth; 	// 是否是e签宝人脸识别认证医生 true为是且开关打开   false为不是 或 开关关闭
		private boolean eSignTwoFactors; // 是否为两要素认证 且 签字接口返回 true为打开两要素功能   false不是，仍是原来的
		
		/** 安徽：0-不愿录入二级手术记录  1：愿意录入二级手术记录*/
		private int recordAgreement;
		/** 天津：0-不愿录入二级手术记录  1：愿意录入二级手术记录*/
		private int tianJinRecordAgreement;
		/** 海南：0-不愿录入二级手术记录  1：愿意录入二级手术记录*/
		private int haiNanRecordAgreement;

		private boolean showAuthFlag;
		private boolean consultShowFlag; // 是否展示图文咨询权益
		private boolean revisitShowFlag; // 是否展示复诊服务提醒的入口

		public DrInfo() {
		}

		public String getAvatar() {
			// Reads the field once into a local and returns "" when it is null, so this getter
			// never returns null. getCard, getDepartment, getJobTitle, getMobile, getName and
			// getNickname follow the same pattern.
			String avatar = this.avatar;
			return avatar == null ? "" : avatar;
		}

		public long getBirthday() {
			return this.birthday;
		}

		public Integer getCanPrescribe() {
			return canPrescribe;
		}

		public String getCard() {
			String card = this.card;
			return card == null ? "" : card;
		}

		public int getCity() {
			return city;
		}

		/**
		 * Returns null when unset, unlike getName. checkDrInfo still works because
		 * TextUtils.isEmpty treats null as empty.
		 */
		public String getCityName() {
			return cityName;
		}

		public String getCountry() {
			return country;
		}

		public String getCounty() {
			return county;
		}

		public String getDepartment() {
			String department = this.department;
			return department == null ? "" : department;
		}

		public long getDepartmentId() {
			return departmentId;
		}

		public String getDeptPicUrl() {
			return deptPicUrl;
		}

		public int getDistrict() {
			return district;
		}

		public String getDistrictName() {
			return districtName;
		}

		public int getDoctorGroupType() {
			return doctorGroupType;
		}

		public Integer getDoctorType() {
			return doctorType;
		}

		public String getExcel() {
			return excel;
		}

		public int getHaiNanRecordAgreement() {
			return haiNanRecordAgreement;
		}

		/**
		 * May return null; checkDrInfo reads it through TextUtils.isEmpty, which accepts null.
		 */
		public String getHospital() {
			return hospital;
		}

		public int getHospitalFrom() {
			return hospitalFrom;
		}

		public int getHospitalId() {
			return hospitalId;
		}

		/**
		 * Boxed Long, so this is null until setId runs; assigning it to a long without a check
		 * throws NullPointerException.
		 */
		public Long getId() {
			return id;
		}

		public String getImgUrl() {
			return this.imgUrl;
		}

		public String getJobTitle() {
			String jobTitle = this.jobTitle;
			return jobTitle == null ? "" : jobTitle;
		}

		public String getMobile() {
			String mobile = this.mobile;
			return mobile == null ? "" : mobile;
		}

		public long getModified() {
			return this.modified;
		}

		public String getName() {
			String name = this.name;
			return name == null ? "" : name;
		}

		public String getNickname() {
			String nickname = this.nickname;
			return nickname == null ? "" : nickname;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public int getPrescriptionType() {
			return prescriptionType;
		}

		public int getProvince() {
			return this.province;
		}

		/**
		 * Can be null; string concatenation with it yields the text "null" rather than an empty
		 * string.
		 */
		public String getProvinceName() {
			return this.provinceName;
		}

		public int getRecordAgreement() {
			return recordAgreement;
		}

		public int getRecordedScores() {
			return recordedScores;
		}

		public String getResume() {
			return resume;
		}

		public String getScores() {
			return scores;
		}

		public int getSex() {
			return sex;
		}

		public String getSignUrl() {
			return signUrl;
		}

		public String getSpecialties() {
			return specialties;
		}

		public Integer getStatus() {
			return status;
		}

		public int getTianJinRecordAgreement() {
			return tianJinRecordAgreement;
		}

		public String getTitle() {
			return title;
		}

		public String getUserName() {
			return userName;
		}

		public boolean isConsultShowFlag() {
			return consultShowFlag;
		}

		public boolean isRevisitShowFlag() {
			return revisitShowFlag;
		}

		public boolean isShowAuthFlag() {
			return showAuthFlag;
		}

		/**
		 * The accessor names keep the field's lowercase e right after is and set, so callers must
		 * use iseSignFaceAuth and seteSignFaceAuth exactly as spelled.
		 */
		public boolean iseSignFaceAuth() {
			return eSignFaceAuth;
		}

		public boolean iseSignTwoFactors() {
			return eSignTwoFactors;
		}

		/**
		 * Stores null as given; only getAvatar substitutes "", so the field itself can still hold
		 * null.
		 */
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setBirthday(long birthday) {
			this.birthday = birthday;
		}

		public void setCanPrescribe(Integer canPrescribe) {
			this.canPrescribe = canPrescribe;
		}

		public void setCard(String card) {
			this.card = card;
		}

		public void setCity(int city) {
			this.city = city;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setConsultShowFlag(boolean consultShowFlag) {
			this.consultShowFlag = consultShowFlag;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public void setCounty(String county) {
			this.county = county;
		}

		public void setDepartment(String department) {
			this.department = department;
		}

		public void setDepartmentId(long departmentId) {
			this.departmentId = departmentId;
		}

		public void setDeptPicUrl(String deptPicUrl) {
			this.deptPicUrl = deptPicUrl;
		}

		public void setDistrict(int district) {
			this.district = district;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public void setDoctorGroupType(int doctorGroupType) {
			this.doctorGroupType = doctorGroupType;
		}

		public void setDoctorType(Integer doctorType) {
			this.doctorType = doctorType;
		}

		public void setExcel(String excel) {
			this.excel = excel;
		}

		public void setHaiNanRecordAgreement(int haiNanRecordAgreement) {
			this.haiNanRecordAgreement = haiNanRecordAgreement;
		}

		public void setHospital(String hospital) {
			this.hospital = hospital;
		}

		public void setHospitalFrom(int hospitalFrom) {
			this.hospitalFrom = hospitalFrom;
		}

		public void setHospitalId(int hospitalId) {
			this.hospitalId = hospitalId;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setJobTitle(String jobTitle) {
			this.jobTitle = jobTitle;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setModified(long modified) {
			this.modified = modified;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setPrescriptionType(int prescriptionType) {
			this.prescriptionType = prescriptionType;
		}

		public void setProvince(int province) {
			this.province = province;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public void setRecordAgreement(int recordAgreement) {
			this.recordAgreement = recordAgreement;
		}

		public void setRecordedScores(int recordedScores) {
			this.recordedScores = recordedScores;
		}

		public void setResume(String resume) {
			this.resume = resume;
		}

		public void setRevisitShowFlag(boolean revisitShowFlag) {
			this.revisitShowFlag = revisitShowFlag;
		}

		public void setScores(String scores) {
			this.scores = scores;
		}

		/**
		 * Stores any int; checkDrInfo accepts only values above 0.
		 */
		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setShowAuthFlag(boolean showAuthFlag) {
			this.showAuthFlag = showAuthFlag;
		}

		public void setSignUrl(String signUrl) {
			this.signUrl = signUrl;
		}

		public void setSpecialties(String specialties) {
			this.specialties = specialties;
		}

		/**
		 * Accepts null, which getStatus then returns as is.
		 */
		public void setStatus(Integer status) {
			this.status = status;
		}

		public void setTianJinRecordAgreement(int tianJinRecordAgreement) {
			this.tianJinRecordAgreement = tianJinRecordAgreement;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void seteSignFaceAuth(boolean eSignFaceAuth) {
			this.eSignFaceAuth = eSignFaceAuth;
		}

		public void seteSignTwoFactors(boolean eSignTwoFactors) {
			this.eSignTwoFactors = eSignTwoFactors;
		}
	}

	/**
	 * Share data for a QR code; rewardCoin defaults to 0 and every String field stays null until
	 * set.
	 */
	public static final class QrCode implements Serializable {
		private static final long serialVersionUID = 1L;

		private String auditStatus;
		private String code;
		private String image;
		private String inviteMsg;
		private int rewardCoin;
		private String shareMsg;
		private String shareTitle;

		public QrCode() {
		}

		public String getAuditStatus() {
			return auditStatus;
		}

		public String getCode() {
			return code;
		}

		public String getImage() {
			return image;
		}

		public String getInviteMsg() {
			return inviteMsg;
		}

		public int getRewardCoin() {
			return rewardCoin;
		}

		public String getShareMsg() {
			return shareMsg;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public void setAuditStatus(String auditStatus) {
			this.auditStatus = auditStatus;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setInviteMsg(String inviteMsg) {
			this.inviteMsg = inviteMsg;
		}

		public void setRewardCoin(int rewardCoin) {
			this.rewardCoin = rewardCoin;
		}

		public void setShareMsg(String shareMsg) {
			this.shareMsg = shareMsg;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		/**
		 * Static; returns the class constant 1L regardless of any instance.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
	}

	/**
	 * status defaults to 0 when never set, and the three image fields stay null.
	 */
	public static final class Verify implements Serializable {
		private static final long serialVersionUID = 1L;

		private String idback;
		private String idfront;
		private String licence;
		private int status;

		public Verify() {
		}

		public String getIdback() {
			return this.idback;
		}

		public String getIdfront() {
			return this.idfront;
		}

		public String getLicence() {
			return this.licence;
		}

		public int getStatus() {
			return this.status;
		}

		public void setIdback(String idback) {
			this.idback = idback;
		}

		public void setIdfront(String idfront) {
			this.idfront = idfront;
		}

		public void setLicence(String licence) {
			this.licence = licence;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
