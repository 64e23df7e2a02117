/*
 * Carries a patient's health-file record: identity, bank or wallet account, region, body measures,
 * diabetes and pregnancy details, and lab values. Each of these sits behind a getter and setter.
 * The nested value classes either pair a code with display text or group lab readings, and
 * EntityBase is reused for the coded single value and every coded list. The static getCiphertext
 * turns an account type and number into masked display text and reads no instance state. Apart
 * from getDiabetesHistory and the hba1c pair, the accessors store and return fields unchanged.
 */
package com.welletix.bean;

import android.text.TextUtils;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 健康档案 - 基本数据
 */
public class HealthFileBaseData extends BaseModel {
    public static final int BANK_NUM_END = 4;
    public static final int ALIPAY_NUM_START = 3;

    /**
     * Maps each account kind to the int held in bankType. Callers store and compare getValue(),
     * not the constant, so only the number survives.
     */
    public enum BankType {
        BANK(10),
        ALIPAY(20),
        WeiChat(10);
        private int value;

        public int getValue() {
            return value;
        }

        BankType(int value) {
            this.value = value;
        }
    }

    /**
     * Defaults to BANK's value 10, so a record whose type was never set reads back as the bank
     * kind.
     */
    private int bankType = BankType.BANK.getValue();
    private String bank;
    private String bankNumber;
    private String card;

    public int getBankType() {
        return bankType;
    }

    /**
     * Accepts any int. Nothing ties it to a BankType constant, so pass getValue() of one to stay
     * within the known values.
     */
    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 区域码
     */
    private String districtCode;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class layout,
     * so compatible field edits keep stored data readable.
     */
    private static final long serialVersionUID = -5794243539756853401L;

    /**
     * 用户id
     */
    private String token;
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别 男1,女2
     */
    private int sex;
    /**
     * 用于上传
     */
    private String imgUrl;
    /**
     * 出生日期(时间戳)
     */
    private Long birthday;
    /**
     * 糖尿病类型
     */
    private DiabetesTypeEntity diabetesType;
    /**
     * 治疗方案
     */
    private TreatmentEntity treatment;
    /**
     * 是否吸烟 是2
     */
    private Integer smoke;
    /**
     * 糖尿病类型 成年后本人发现1/家属发现2/体检发现3/高血糖4
     */
    private Integer diabetesGenerationType;
    /**
     * 确诊日期(时间戳)
     */
    private long confirmedTime;
    /**
     * 身高 cm
     */
    private int height;
    /**
     * 体重 kg
     */
    private double weight;
    /**
     * 腰围 cm
     */
    private int waistline;
    /**
     * 臀围 cm
     */
    private int hipline;
    /**
     * 血压
     */
    private BloodPressureEntity bloodPressure;
    /**
     * 血脂
     */
    private BloodFatEntity bloodFat;
    /**
     * 肾功能
     */
    private RenalFunctionEntity renalFunction;
    /**
     * 糖化蛋白
     */
    private double hba1c;

    /**
     * These boxed fields can hold null when unset. Primitive fields such as height, sex or
     * confirmedTime read 0 until they are set.
     */
    private Integer diabetesHistory;
    private Integer postDiabetesType;
    private Integer preStatus;

    /**
     * 胰岛素治疗方案
     */
    private EntityBase insulinScheme;
    /**
     * 慢性并发症
     */
    private List<EntityBase> chronicComplications;
    /**
     * 急性并发症
     */
    private List<EntityBase> acuteComplications;
    /**
     * 妊娠症状及异常
     */
    private List<EntityBase> symptoms;
    /**
     * 合并疾病
     */
    private List<EntityBase> combineDiseases;
    /**
     * 预产期
     */
    private long dueDate;
    /**
     * 孕前体重
     */
    private Double preconceptionWeight;
    /**
     * tpt
     */
    private int tpt;
    /**
     * 维他命d
     */
    private Double vitaminD25;
    /**
     * 酮体
     */
    private String ketone;

    /**
     * Each entry pairs a tag code with its display text. The list is stored by reference, so
     * caller edits show through getHighFilters.
     */
    private List<HighFiltersEntity> highFilters;


    /**
     * Boxed like the fields above, so these three may be null, while postOgttTesting is an int
     * that defaults to 0.
     */
    private Float babyWeight;
    private Long babyBrithday;
    private Float babySugar;
    private int postOgttTesting;


    public int getPostOgttTesting() {
        return postOgttTesting;
    }

    public void setPostOgttTesting(int postOgttTesting) {
        this.postOgttTesting = postOgttTesting;
    }

    public Long getBabyBrithday() {
        return babyBrithday;
    }

    public void setBabyBrithday(Long babyBrithday) {
        this.babyBrithday = babyBrithday;
    }

    /**
     * Returns -1 instead of null when no value was set, so callers can unbox the result without a
     * null check. setDiabetesHistory(null) later reads back as -1 here.
     */
    public Integer getDiabetesHistory() {
        if (diabetesHistory != null) {
            return diabetesHistory;
        }
        return -1;
    }

    public void setDiabetesHistory(Integer diabetesHistory) {
        this.diabetesHistory = diabetesHistory;
    }

    public Integer getPostDiabetesType() {
        return postDiabetesType;
    }

    public void setPostDiabetesType(Integer postDiabetesType) {
        this.postDiabetesType = postDiabetesType;
    }

    public Integer getPreStatus() {
        return preStatus;
    }

    public void setPreStatus(Integer preStatus) {
        this.preStatus = preStatus;
    }


    public Float getBabyWeight() {
        return babyWeight;
    }

    public void setBabyWeight(Float babyWeight) {
        this.babyWeight = babyWeight;
    }

    public Float getBabySugar() {
        return babySugar;
    }

    public void setBabySugar(Float babySugar) {
        this.babySugar = babySugar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An int that starts at 0, which matches neither coded sex value, so an unset sex stays
     * distinguishable.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public DiabetesTypeEntity getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(DiabetesTypeEntity diabetesType) {
        this.diabetesType = diabetesType;
    }

    public TreatmentEntity getTreatment() {
        return treatment;
    }

    public void setTreatment(TreatmentEntity treatment) {
        this.treatment = treatment;
    }

    public Integer getSmoke() {
        return smoke;
    }

    public void setSmoke(Integer smoke) {
        this.smoke = smoke;
    }

    public Integer getDiabetesGenerationType() {
        return diabetesGenerationType;
    }

    public void setDiabetesGenerationType(Integer diabetesGenerationType) {
        this.diabetesGenerationType = diabetesGenerationType;
    }

    /**
     * A primitive long, so an unset confirmation time reads as 0 rather than null, unlike the
     * boxed birthday.
     */
    public long getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(long confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Unlike preconceptionWeight, this weight is a primitive double and reads 0.0 until set, never
     * null.
     */
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getWaistline() {
        return waistline;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public int getHipline() {
        return hipline;
    }

    public void setHipline(int hipline) {
        this.hipline = hipline;
    }

    public BloodPressureEntity getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(BloodPressureEntity bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public BloodFatEntity getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(BloodFatEntity bloodFat) {
        this.bloodFat = bloodFat;
    }

    public RenalFunctionEntity getRenalFunction() {
        return renalFunction;
    }

    public void setRenalFunction(RenalFunctionEntity renalFunction) {
        this.renalFunction = renalFunction;
    }

    /**
     * The primitive field is boxed on return, so this never returns null; an unset value reads as
     * 0.0.
     */
    public Double getHba1c() {
        return hba1c;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setHba1c(Double hba1c) {
        this.hba1c = hba1c;
    }

    public EntityBase getInsulinScheme() {
        return insulinScheme;
    }

    public void setInsulinScheme(EntityBase insulinScheme) {
        this.insulinScheme = insulinScheme;
    }

    /**
     * The list getters and setters pass the same reference in and out with no copy, so edits on
     * either side change the stored record. A list that was never set stays null.
     */
    public List<EntityBase> getChronicComplications() {
        return chronicComplications;
    }

    public void setChronicComplications(List<EntityBase> chronicComplications) {
        this.chronicComplications = chronicComplications;
    }

    public List<EntityBase> getAcuteComplications() {
        return acuteComplications;
    }

    public void setAcuteComplications(List<EntityBase> acuteComplications) {
        this.acuteComplications = acuteComplications;
    }

    public List<EntityBase> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<EntityBase> symptoms) {
        this.symptoms = symptoms;
    }

    public List<EntityBase> getCombineDiseases() {
        return combineDiseases;
    }

    public void setCombineDiseases(List<EntityBase> combineDiseases) {
        this.combineDiseases = combineDiseases;
    }

    /**
     * A primitive long like confirmedTime, so an unset due date reads as 0.
     */
    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public Double getPreconceptionWeight() {
        return preconceptionWeight;
    }

    public void setPreconceptionWeight(Double preconceptionWeight) {
        this.preconceptionWeight = preconceptionWeight;
    }

    public int getTpt() {
        return tpt;
    }

    public void setTpt(int tpt) {
        this.tpt = tpt;
    }

    public Double getVitaminD25() {
        return vitaminD25;
    }

    public void setVitaminD25(Double vitaminD25) {
        this.vitaminD25 = vitaminD25;
    }


    public String getKetone() {
        return ketone;
    }

    public void setKetone(String ketone) {
        this.ketone = ketone;
    }

    public void setHighFilters(List<HighFiltersEntity> highFilters) {
        this.highFilters = highFilters;
    }

    public List<HighFiltersEntity> getHighFilters() {
        return highFilters;
    }

    /**
     * Builds masked display text for an account. Only a type equal to BANK's value 10 gives the
     * card form: bankNum "1234" yields "储蓄卡 **** **** **** 1234". Any other type, such as 20, puts
     * the number first, so "abc" yields "abc******". The number is appended whole and untrimmed;
     * trimming is used only for the emptiness test.
     */
    public static String getCiphertext(int type, String bankNum) {
        if (BankType.BANK.getValue() == type) {
            StringBuilder sb = new StringBuilder("储蓄卡 ");
            sb.append("**** ").append("**** ")
                    .append("**** ");
            // A null or blank bankNum is skipped, leaving the prefix, the three masked groups and
            // a trailing space: "储蓄卡 **** **** **** ".
            if (bankNum != null && !TextUtils.isEmpty(bankNum.trim())) {
                sb.append(bankNum);
            }
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        // 支付宝或微信：号码在前，后接 ******
        if (bankNum != null && !TextUtils.isEmpty(bankNum.trim())) {
            sb.append(bankNum);
        }
        // The six asterisks are appended even without a number, so a null or blank bankNum on this
        // path yields just "******".
        sb.append("******");
        return sb.toString();
    }

    /**
     * Code-and-text pair held by diabetesType. It does no validation, so any code string is
     * accepted as given.
     */
    public static class DiabetesTypeEntity implements Serializable {
        /**
         * code : 1补充
         * text : 无
         */
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Same code-and-text shape as DiabetesTypeEntity, kept as a separate type for the treatment
     * field.
     */
    public static class TreatmentEntity implements Serializable {
        /**
         * code : 1补充
         * text : 无
         */
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Two int readings for bloodPressure. Both default to 0, and nothing here checks their
     * relative order or range.
     */
    public static class BloodPressureEntity implements Serializable {
        /**
         * high : 20
         * low : 30
         */
        private int high;
        private int low;

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getLow() {
            return low;
        }

        public void setLow(int low) {
            this.low = low;
        }
    }

    /**
     * Lipid values are kept as strings, so callers must parse them before doing arithmetic, and
     * non-numeric text passes through unchecked.
     */
    public static class BloodFatEntity implements Serializable {
        /**
         * tc : 200
         * hdlc : 1.2
         * tg : 2.3
         * ldlc : 1.5
         */
        private String tc;
        private String hdlc;
        private String tg;
        private String ldlc;

        public String getTc() {
            return tc;
        }

        public void setTc(String tc) {
            this.tc = tc;
        }

        public String getHdlc() {
            return hdlc;
        }

        public void setHdlc(String hdlc) {
            this.hdlc = hdlc;
        }

        public String getTg() {
            return tg;
        }

        public void setTg(String tg) {
            this.tg = tg;
        }

        public String getLdlc() {
            return ldlc;
        }

        public void setLdlc(String ldlc) {
            this.ldlc = ldlc;
        }
    }

    /**
     * Like BloodFatEntity, keeps both readings as strings with no parsing or range check.
     */
    public static class RenalFunctionEntity implements Serializable {
        /**
         * acr : 80
         * alb : 3
         */
        private String acr;
        private String alb;

        public String getAcr() {
            return acr;
        }

        public void setAcr(String acr) {
            this.acr = acr;
        }

        public String getAlb() {
            return alb;
        }

        public void setAlb(String alb) {
            this.alb = alb;
        }
    }

    /**
     * Generic code-and-text pair shared by insulinScheme and by the complication, symptom and
     * combined-disease lists.
     */
    public static class EntityBase implements Serializable {
        /**
         * code : D1
         * text :
         */
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Tag entry for the highFilters list, holding one of the codes listed below plus its display
     * name, both as plain strings.
     */
    public static class HighFiltersEntity implements Serializable {
        /**
         * "DEFAULT": 默认 "CSII": 胰岛素泵 "BLOOD_SUGAR_MONITORING": 血糖监测 "RCM": 连续血糖监测 "OGTT_GESTATIONAL_DIABETES" 妊娠糖耐
         */
        private String code;
        /**
         * text : 标签名字
         */
        private String text;

        public void setCode(String code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

}
