/*
 * Serializable request body carrying a patient id, a list of needed disease strings and optional
 * medical photo paging parameters. Two methods map the photo parameter's fieldName to a page
 * action name, one for a list page and one for a detail page. Both read medicalPhotoParam, so it
 * must be set before either is called.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;

public class ReqBody implements Serializable {

    private long patientId;
    private MedicalPhotoParamEntity medicalPhotoParam;
    private List<String> needDisease;

    /**
     * Leaves medicalPhotoParam null; call setMedicalPhotoParam before using either action method.
     */
    public ReqBody(long patientId,List<String> needDisease) {
        this.patientId = patientId;
        this.needDisease = needDisease;
    }

    /**
     * Leaves every field at its default: patientId 0 and both references null.
     */
    public ReqBody() {

    }

    /**
     * Maps fieldName to a list action: "cbcLog" gives "page-blood-list", and any unmatched name
     * gives null.
     */
    public String getLogImageListAction() {
        String action = null;
        // Reads the nested class's private field directly, which Java allows within one top-level
        // class. A null medicalPhotoParam or a null fieldName throws NullPointerException, the
        // latter from the String switch.
        String fieldName = medicalPhotoParam.fieldName;
        switch (fieldName){
            case "firstConfirmedCase":
                action = "page-first-case-list";
                break;
            case "parameterLog":
                action = "page-thyroid-list";
                break;
            case "utLog":
                action = "page-thyroid-ultrasoinc-list";
                break;
            case "cbcLog":
                action = "page-blood-list";
                break;
            case "lfLog":
                action = "page-liver-list";
                break;

            default:
                action = null;
        }
        return action;
    }

    /**
     * Mirrors the list mapping with the same five field names: "lfLog" gives "page-liver-detail".
     * A name added to one switch needs a matching case in the other to keep list and detail pages
     * paired.
     */
    public String getLogImageDetailAction() {
        String action = null;
        String fieldName = medicalPhotoParam.fieldName;
        switch (fieldName){
            case "firstConfirmedCase":
                action = "page-first-case-detail";
                break;
            case "parameterLog":
                action = "page-thyroid-detail";
                break;
            case "utLog":
                action = "page-thyroid-ultrasoinc-detail";
                break;
            case "cbcLog":
                action = "page-blood-detail";
                break;
            case "lfLog":
                action = "page-liver-detail";
                break;
            default:
                action = null;
        }
        return action;
    }

    public MedicalPhotoParamEntity getMedicalPhotoParam() {
        return medicalPhotoParam;
    }

    public List<String> getNeedDisease() {
        return needDisease;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setMedicalPhotoParam(MedicalPhotoParamEntity medicalPhotoParam) {
        this.medicalPhotoParam = medicalPhotoParam;
    }

    public void setNeedDisease(List<String> needDisease) {
        this.needDisease = needDisease;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    /**
     * Paging and selection parameters for medical photos; page starts at 1 and pageSize at 20
     * unless set.
     */
    public static class MedicalPhotoParamEntity implements Serializable {

        private String fieldName;
        private int pageSize = 20;
        private int page = 1;
        private long userDiseaseId;

        public String getFieldName() {
            return fieldName;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public long getUserDiseaseId() {
            return userDiseaseId;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setUserDiseaseId(long userDiseaseId) {
            this.userDiseaseId = userDiseaseId;
        }

    }
}
