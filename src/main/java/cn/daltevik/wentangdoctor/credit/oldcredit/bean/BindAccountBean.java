/*
 * Holds the account and profile data handed to the withdrawal-account screen. It is Serializable
 * so the whole object, nested beans included, can travel as an intent extra. The screen reads only
 * bankType, bank and bankNumberEncrypted. Every member is a plain field with a getter and a
 * setter, and the four nested types are small value holders for the health records it also
 * carries.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Default serialization writes every non-transient field. This works because each nested bean type
 * here is Serializable too; a field of a non-serializable type holding a value would make putting
 * this object in an intent fail with NotSerializableException.
 */
public class BindAccountBean implements Serializable {

    /**
     * Bank name shown on the bound bank card view when bankType is 10.
     */
    private String bank;
    /**
     * Full card number. The withdrawal screen never displays it and shows bankNumberEncrypted
     * instead.
     */
    private String bankNumber;
    /**
     * Displayed form of the account for both bank and Alipay bindings, so it must be filled for
     * either type for the read-only view to show an account.
     */
    private String bankNumberEncrypted;
    /**
     * Read as the screen's page type: 10 selects the bank view and 20 the Alipay view. Left unset
     * it is 0, which selects the first-bind form, and any other value matches no layout branch.
     */
    private int bankType;
    private long birthday;
    private BloodFatBean bloodFat;
    private BloodPressureBean bloodPressure;
    private String card;
    private String city;
    private String county;
    private int diabetesGenerationType;
    private DiabetesTypeBean diabetesType;
    /**
     * Primitive fields such as this one default to 0 when never set, so a 0 here cannot be told
     * apart from a missing value.
     */
    private long id;
    private String imgUrl;
    private int level;
    private String mobile;
    private String name;
    private String nickName;
    private String province;
    private RenalFunctionBean renalFunction;
    private int sex;
    /**
     * Wildcard lists: whether they serialize depends on the runtime list and element types, which
     * this class does not constrain. A list holding non-serializable elements would make the
     * intent extra fail.
     */
    private List<?> acuteComplications;
    private List<?> chronicComplications;
    private List<?> combineDiseases;
    private List<?> symptoms;

    public List<?> getAcuteComplications() {
        return acuteComplications;
    }

    public String getBank() {
        return bank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBankNumberEncrypted() {
        return bankNumberEncrypted;
    }

    public int getBankType() {
        return bankType;
    }

    public long getBirthday() {
        return birthday;
    }

    public BloodFatBean getBloodFat() {
        return bloodFat;
    }

    public BloodPressureBean getBloodPressure() {
        return bloodPressure;
    }

    public String getCard() {
        return card;
    }

    public List<?> getChronicComplications() {
        return chronicComplications;
    }

    public String getCity() {
        return city;
    }

    public List<?> getCombineDiseases() {
        return combineDiseases;
    }

    public String getCounty() {
        return county;
    }

    public int getDiabetesGenerationType() {
        return diabetesGenerationType;
    }

    public DiabetesTypeBean getDiabetesType() {
        return diabetesType;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public RenalFunctionBean getRenalFunction() {
        return renalFunction;
    }

    public int getSex() {
        return sex;
    }

    public List<?> getSymptoms() {
        return symptoms;
    }

    public void setAcuteComplications(List<?> acuteComplications) {
        this.acuteComplications = acuteComplications;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setBankNumberEncrypted(String bankNumberEncrypted) {
        this.bankNumberEncrypted = bankNumberEncrypted;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBloodFat(BloodFatBean bloodFat) {
        this.bloodFat = bloodFat;
    }

    public void setBloodPressure(BloodPressureBean bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setChronicComplications(List<?> chronicComplications) {
        this.chronicComplications = chronicComplications;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCombineDiseases(List<?> combineDiseases) {
        this.combineDiseases = combineDiseases;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDiabetesGenerationType(int diabetesGenerationType) {
        this.diabetesGenerationType = diabetesGenerationType;
    }

    public void setDiabetesType(DiabetesTypeBean diabetesType) {
        this.diabetesType = diabetesType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRenalFunction(RenalFunctionBean renalFunction) {
        this.renalFunction = renalFunction;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSymptoms(List<?> symptoms) {
        this.symptoms = symptoms;
    }

    /**
     * Holds only an id; no readings are stored in this type.
     */
    public static class BloodFatBean implements Serializable {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Two int readings, high and low, plus a record id. Nothing here checks that high is above low
     * or that either is positive.
     */
    public static class BloodPressureBean implements Serializable{
        private int high;
        private long id;
        private int low;

        public int getHigh() {
            return high;
        }

        public long getId() {
            return id;
        }

        public int getLow() {
            return low;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLow(int low) {
            this.low = low;
        }
    }

    /**
     * A code, an id and a display text. The setters accept null for either string, and the getters
     * return it unchanged.
     */
    public static class DiabetesTypeBean implements Serializable {

        private String code;
        private long id;
        private String text;

        public String getCode() {
            return code;
        }

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Like BloodFatBean, it holds only an id and exists as a Serializable holder for that one
     * field.
     */
    public static class RenalFunctionBean implements Serializable{
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
