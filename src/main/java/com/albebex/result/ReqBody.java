/*
 * Request body carrying a patient id, a list of disease names and an optional
 * MedicalPhotoParamEntity. The two action methods read that entity's fieldName and map the same
 * five known names to a page action string, one for the detail page and one for the list page, so
 * the entity must be set before either is called.
 */
package com.albebex.result;

import java.io.Serializable;
import java.util.List;

public class ReqBody implements Serializable {
    private long patientId;
    private List<String> needDisease;
    private MedicalPhotoParamEntity medicalPhotoParam;

    public ReqBody(){}

    /**
     * Leaves medicalPhotoParam null, so the action methods cannot be called on an object built
     * this way until setMedicalPhotoParam is used.
     */
    public ReqBody(long patientId, List<String> needDisease) {
        this.patientId = patientId;
        this.needDisease = needDisease;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public List<String> getNeedDisease() {
        return needDisease;
    }

    public void setNeedDisease(List<String> needDisease) {
        this.needDisease = needDisease;
    }

    public MedicalPhotoParamEntity getMedicalPhotoParam() {
        return medicalPhotoParam;
    }

    public void setMedicalPhotoParam(MedicalPhotoParamEntity medicalPhotoParam) {
        this.medicalPhotoParam = medicalPhotoParam;
    }

    public String getLogImageDetailAction(){
        String action = null;
        // Throws NullPointerException if medicalPhotoParam or its fieldName is null, since
        // switching on a null String does; an unrecognised name falls through every case and the
        // method returns null. Example: "cbcLog" gives page-blood-detail.
        switch (medicalPhotoParam.fieldName){
            case "firstConfirmedCase":
                action = "page-first-case-detail";
                break;
            case "parameterLog":
                action = "page-thyroid-detail";
                break;
            case "cbcLog":
                action = "page-blood-detail";
                break;
            case "lfLog":
                action = "page-liver-detail";
                break;
            case "utLog":
                action = "page-thyroid-ultrasoinc-detail";
                break;
        }
        return action;
    }

    /**
     * Same five names as getLogImageDetailAction, mapped to list pages instead; for example
     * "lfLog" gives page-liver-list, and any other name gives null.
     */
    public String getLogImageListAction(){
        String action = null;
        switch (medicalPhotoParam.fieldName){
            case "firstConfirmedCase":
                action = "page-first-case-list";
                break;
            case "parameterLog":
                action = "page-thyroid-list";
                break;
            case "cbcLog":
                action = "page-blood-list";
                break;
            case "lfLog":
                action = "page-liver-list";
                break;
            case "utLog":
                action = "page-thyroid-ultrasoinc-list";
                break;
        }
        return action;
    }

    public static class MedicalPhotoParamEntity implements Serializable {
        private long userDiseaseId;
        private String fieldName;
        /**
         * New params start at page 1 with 20 items per page unless the setters change them.
         */
        private int pageSize = 20;
        private  int page = 1;

        public long getUserDiseaseId() {
            return userDiseaseId;
        }

        public void setUserDiseaseId(long userDiseaseId) {
            this.userDiseaseId = userDiseaseId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
