package com.albebex.result;

import com.welletix.model.BaseModel;

/**
 * The doctor's own card (api/medication/1.0/md_doctor_info): name, title, hospital and department, avatar, the
 * personal and department QR code contents, whether the doctor may prescribe and the certification status
 * (0 = not certified).
 */
public class DoctorInfoResult extends BaseModel {

    private String name;
    private String title;
    private String hospital;
    private String department;
    private String imgUrl;
    private String picUrl;
    private String deptPicUrl;
    private Integer canPrescribe;
    private Integer doctorType;
    private int status;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDeptPicUrl() {
        return deptPicUrl;
    }

    public Integer getCanPrescribe() {
        return canPrescribe;
    }

    public Integer getDoctorType() {
        return doctorType;
    }

    public int getStatus() {
        return status;
    }
}
