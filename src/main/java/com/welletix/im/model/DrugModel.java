/*
 * Mutable holder for one drug's card fields, each read and written through its own getter and
 * setter; as a Serializable it can be written whole by Java serialization.
 */
package com.welletix.im.model;

import java.io.Serializable;

/**
 * A drug picked for a medication guide: the fields its card in the chat shows.
 */
public class DrugModel implements Serializable {

    /**
     * A primitive long, so a drug whose skuId was never set reads 0 rather than null.
     */
    private long skuId;
    /**
     * name and drugName are kept apart; neither setter touches the other.
     */
    private String name;
    private String drugName;
    private String specification;
    private String mainImg;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }
}
