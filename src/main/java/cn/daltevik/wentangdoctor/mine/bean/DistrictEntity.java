/*
 * Mirror of CityEntity: a serializable zh label and code plus a districts list that, despite its
 * name, holds CityEntity children, so the two types nest in turn.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;
import java.util.List;

public class DistrictEntity implements Serializable {

    private String zh;
    private String code;
    private List<CityEntity> districts;

    public String getZh() {
        return zh;
    }

    public String getCode() {
        return code;
    }

    public List<CityEntity> getDistricts() {
        return districts;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistricts(List<CityEntity> districts) {
        this.districts = districts;
    }
}
