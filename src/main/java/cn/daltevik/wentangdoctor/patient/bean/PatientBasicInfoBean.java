/*
 * Holds a patient's basic profile as one Serializable tree. The top level has weight, height, BMI
 * and a record time. The nested ArchiveDetailDTOBean has demographics, free-text histories and
 * three lists: diseases, allergies and name/code/value items. Each String getter in the tree
 * returns "" instead of null, and each list getter returns a new empty ArrayList instead of null,
 * so display code can use results directly. Numeric fields are primitives, and 0 stands in for any
 * absent value. Every nested class also implements Serializable, because serializing this bean
 * walks into the nested ones.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientBasicInfoBean implements Serializable{

    /**
     * archiveDetailDTO :
     * id :
     * weight :
     * height :
     * BMI :
     * recordAt : 时间，精确到天的时间戳
     */

    private ArchiveDetailDTOBean archiveDetailDTO;

    /**
     * Unlike the string and list getters, this one has no default and returns null when no archive
     * detail was set.
     */
    public ArchiveDetailDTOBean getArchiveDetailDTO() {
        return archiveDetailDTO;
    }
    /**
     * Stored as given. It is not computed from weight and height, which are kept as text, so the
     * three values can disagree.
     */
    private double BMI;

    public double getBMI() {
        return BMI;
    }

    private String height;

    public String getHeight() {
        // A null height becomes "", so the result can go straight into a text view. An absent
        // value and an empty one look the same to callers.
        return height == null ? "" : height;
    }

    private long id;

    public long getId() {
        return id;
    }

    private long recordAt;

    public long getRecordAt() {
        return recordAt;
    }

    private String weight;

    /**
     * Same null-to-empty rule as getHeight, so weight is always non-null text.
     */
    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setArchiveDetailDTO(ArchiveDetailDTOBean archiveDetailDTO) {
        this.archiveDetailDTO = archiveDetailDTO;
    }

    public void setBMI(double BMI) {
        this.BMI = BMI;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRecordAt(long recordAt) {
        this.recordAt = recordAt;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Demographic and history detail for the patient. It implements Serializable separately
     * because the outer bean's serialization reaches into this object and its lists.
     */
    public static class ArchiveDetailDTOBean implements Serializable {
        /**
         * userAllergies : []
         * userDiseases : [{"diseaseCode":"","diseaseName":""}]
         * allergyHistory : allergyHistory
         * diseaseHistory : diseaseHistory
         * items : [{"name":"","code":"","value":""}]
         * age :
         * name :
         * sex : 1
         * sexName : 男
         * idNo :
         * birthday :
         * mobile :
         * memberType : 1
         * memberTypeName : 测试用户
         */

        private String allergyHistory;

        public String getAllergyHistory() {
            return allergyHistory == null ? "" : allergyHistory;
        }

        /**
         * An int, so an absent age reads as 0. Code that shows it should treat 0 as unknown, not
         * as a real age.
         */
        private int age;

        public int getAge() {
            return age;
        }

        /**
         * A long timestamp that defaults to 0 when absent. Nothing here converts it to a date.
         */
        private long birthday;

        public long getBirthday() {
            return birthday;
        }

        private String diseaseHistory;

        public String getDiseaseHistory() {
            return diseaseHistory == null ? "" : diseaseHistory;
        }

        private String idNo;

        public String getIdNo() {
            return idNo == null ? "" : idNo;
        }

        private int memberType;

        public int getMemberType() {
            return memberType;
        }

        private String memberTypeName;

        public String getMemberTypeName() {
            return memberTypeName == null ? "" : memberTypeName;
        }

        private String mobile;

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        private String name;

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * A numeric code; the class comment's sample pairs 1 with sexName 男. No mapping is done
         * here, because sexName arrives as its own field.
         */
        private int sex;

        public int getSex() {
            return sex;
        }

        private String sexName;

        public String getSexName() {
            return sexName == null ? "" : sexName;
        }

        private List<UserAllergiesBean> userAllergies;

        public List<UserAllergiesBean> getUserAllergies() {
            // When the field is null this returns a new empty list on every call. Items added to
            // that returned list are not kept, so store a new list with setUserAllergies.
            return userAllergies == null ? new ArrayList<UserAllergiesBean>() : userAllergies;
        }

        private List<UserDiseasesBean> userDiseases;

        public List<UserDiseasesBean> getUserDiseases() {
            // Same fallback as getUserAllergies: adding to the empty list returned for a null
            // field changes nothing stored.
            return userDiseases == null ? new ArrayList<UserDiseasesBean>() : userDiseases;
        }


        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            // Same rule again: with a null field each call returns a separate empty list, so call
            // setItems to keep additions.
            return items == null ? new ArrayList<ItemsBean>() : items;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setDiseaseHistory(String diseaseHistory) {
            this.diseaseHistory = diseaseHistory;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        /**
         * Stores the caller's list reference as is, so later edits to that list are seen through
         * getItems.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public void setUserAllergies(List<UserAllergiesBean> userAllergies) {
            this.userAllergies = userAllergies;
        }

        public void setUserDiseases(List<UserDiseasesBean> userDiseases) {
            this.userDiseases = userDiseases;
        }

        /**
         * One diagnosed disease as a code and a name, both read back as "" when absent.
         */
        public static class UserDiseasesBean implements Serializable {
            /**
             * diseaseCode :
             * diseaseName :
             */

            private String diseaseCode;

            public String getDiseaseCode() {
                return diseaseCode == null ? "" : diseaseCode;
            }

            private String diseaseName;

            public String getDiseaseName() {
                return diseaseName == null ? "" : diseaseName;
            }

            public void setDiseaseCode(String diseaseCode) {
                this.diseaseCode = diseaseCode;
            }

            public void setDiseaseName(String diseaseName) {
                this.diseaseName = diseaseName;
            }
        }

        /**
         * One allergy as a code and a name, each read back as "" when null.
         */
        public static class UserAllergiesBean implements Serializable {
            /**
             * allergyCode : string
             * allergyName : string
             */

            private String allergyCode;

            public String getAllergyCode() {
                return allergyCode == null ? "" : allergyCode;
            }

            private String allergyName;

            public String getAllergyName() {
                return allergyName == null ? "" : allergyName;
            }

            public void setAllergyCode(String allergyCode) {
                this.allergyCode = allergyCode;
            }

            public void setAllergyName(String allergyName) {
                this.allergyName = allergyName;
            }
        }

        /**
         * A generic name/code/value triple; all three getters turn null into "".
         */
        public static class ItemsBean implements Serializable {
            /**
             * name :
             * code :
             * value :
             */

            private String code;

            public String getCode() {
                return code == null ? "" : code;
            }

            private String name;

            public String getName() {
                return name == null ? "" : name;
            }

            private String value;

            public String getValue() {
                return value == null ? "" : value;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
