/*
 * Serializable node holding a zh label, a code and a districts list of DistrictEntity, which
 * itself lists CityEntity, so the two types nest in turn to form a tree.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;
import java.util.List;

public class CityEntity implements Serializable {

    private String zh;
    private String code;
    private List<DistrictEntity> districts;

    public String getZh() {
        return zh;
    }

    public String getCode() {
        return code;
    }

    public List<DistrictEntity> getDistricts() {
        return districts;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistricts(List<DistrictEntity> districts) {
        this.districts = districts;
    }
}
