/*
 * Holds one commodity record from a search result, mostly drug details such as names, prices,
 * stock, units and images, as a Serializable bean with a getter and setter for its fields. Several
 * getters do more than return a field. getDrugSpec turns null into an empty string, and
 * getShowName picks the first non-empty name. The two unit getters prefer drugUnit or
 * drugEveryTimeUnit over a separately set display value. The static getHighLightSp works on no
 * instance: it builds styled text that colours the first case-insensitive match of a keyword in a
 * string.
 */
package com.welletix.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchCommodityData implements Serializable {

    private long id;

    //SKUID
    private long itemId;

    //类目ID
    private long categoryId;

    //原始价格
    private long origPrice;

    //真实价格
    private long realPrice;

    //折扣
    private int discount;

    //库存
    private int stock;

    //销量
    private int sold;

    //主图ID
    private String mainImg;

    //子图ID,以逗号分隔
    private String subImgs;

    //描述
    private String intro;

    //生产商
    private int provider;

    //产地
    private int nature;

    //详细类型（成药、中药...）
    private int detailType;

    //快递费是否收取
    private int expressFeeFlag;

    //快递免邮总数
    private int expressFreeCount;

    //状态
    private int status;

    //重量
    private int weight;

    //限购量
    private int buyLimit = -1;

    //剩余可购买量
    private int buyRemains;

    //化学名称
    private String chemicalName;

    //药名
    private String drugName;

    //包装规格
    private String drugSpec;

    //用法
    private String drugUsage;

    //单位
    private String drugUnit;

    private String name;                   //名称
    /**
     * Starts at -1, as buyLimit does, so an object whose count was never set reads -1 rather than
     * the int default of 0.
     */
    private int m_buycount = -1;           //购买的数量
    private String m_desc;                  //描述
    private float m_per_use;               //每次用多少(每次服量)
    /**
     * With both Expose flags false, a Gson instance configured to honour Expose annotations skips
     * this field both when writing and when reading JSON.
     */
    @Expose(serialize = false, deserialize = false)
    private int dose;           //每日多少次

    private long gmtCreate;
    private long gmtModify;
    private String drugForm;                //剂型
    private String drugGrantNo;             //国药准字

    /**
     * Like dose, these three display fields are skipped both ways by an Expose-aware Gson, so
     * under such a setup they are filled only by their setters.
     */
    @Expose(serialize = false, deserialize = false)
    private String m_doUseage;             //用法缩写
    //显示的中文
    @Expose(serialize = false, deserialize = false)
    private String m_showDrugEveryUnit;         //每次用药的单位
    //显示的中文
    @Expose(serialize = false, deserialize = false)
    private String m_showDrugUnit;         //用药的单位

    /**
     * When non-empty, this value wins over m_showDrugEveryUnit in getM_showDrugEveryUnit.
     */
    private String drugEveryTimeUnit;             //每次服量单位

    public String getDrugGrantNo() {
        return drugGrantNo;
    }

    public void setDrugGrantNo(String drugGrantNo) {
        this.drugGrantNo = drugGrantNo;
    }

    public String getDrugForm() {
        return drugForm;
    }

    public void setDrugForm(String drugForm) {
        this.drugForm = drugForm;
    }

    public String getDrugEveryTimeUnit() {
        return drugEveryTimeUnit;
    }

    public void setDrugEveryTimeUnit(String drugEveryTimeUnit) {
        this.drugEveryTimeUnit = drugEveryTimeUnit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(long origPrice) {
        this.origPrice = origPrice;
    }

    public long getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * Overload taking an int, which is widened into the long field; Java overload resolution picks
     * it for an int argument such as setId(5), with the same stored result as setId(5L). The int
     * setters for itemId, categoryId, origPrice and realPrice below follow the same pattern.
     */
    public void setId(int id) {
        this.id = id;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setOrigPrice(int origPrice) {
        this.origPrice = origPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getSubImgs() {
        return subImgs;
    }

    public void setSubImgs(String subImgs) {
        this.subImgs = subImgs;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public int getExpressFeeFlag() {
        return expressFeeFlag;
    }

    public void setExpressFeeFlag(int expressFeeFlag) {
        this.expressFeeFlag = expressFeeFlag;
    }

    public int getExpressFreeCount() {
        return expressFreeCount;
    }

    public void setExpressFreeCount(int expressFreeCount) {
        this.expressFreeCount = expressFreeCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }

    public int getBuyRemains() {
        return buyRemains;
    }

    public void setBuyRemains(int buyRemains) {
        this.buyRemains = buyRemains;
    }

    public String getChemicalName() {
        return chemicalName;
    }

    public void setChemicalName(String chemicalName) {
        this.chemicalName = chemicalName;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugSpec() {
        // TextUtils.isEmpty covers both null and the empty string, so this getter never returns
        // null.
        if (TextUtils.isEmpty(drugSpec)){
            return "";
        }
        else {
            return drugSpec;
        }
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public int getM_buycount() {
        return m_buycount;
    }

    public void setM_buycount(int m_buycount) {
        this.m_buycount = m_buycount;
    }

    public String getM_desc() {
        return m_desc;
    }

    public void setM_desc(String m_desc) {
        this.m_desc = m_desc;
    }

    public float getM_per_use() {
        return m_per_use;
    }

    public void setM_per_use(float m_per_use) {
        this.m_per_use = m_per_use;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    /**
     * Checks chemicalName, then drugName, then name, and returns the first that is neither null
     * nor empty. For example, chemicalName "" and drugName "X" give "X". When all three are empty
     * the result is "" rather than null.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(chemicalName)) {
            return chemicalName;
        } else if (!TextUtils.isEmpty(drugName)) {
            return drugName;
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        }

        return "";
    }

    public String getM_doUseage() {
        return m_doUseage;
    }

    public void setM_doUseage(String m_doUseage) {
        this.m_doUseage = m_doUseage;
    }

    /**
     * orignalStr is lowercased whenever keyStr is non-empty, so in that case it must not be null.
     * A null or empty keyStr gives back the text with no span. Only the first match is coloured:
     * for "Aspirin Tablet" and key "TAB", both lowercase to "aspirin tablet" and "tab", indexOf
     * gives 8, and characters 8 up to 11 of the original text get the colour.
     */
    public static SpannableString getHighLightSp(String orignalStr, String keyStr) {
        SpannableString spanRet = new SpannableString(orignalStr);
        if (!TextUtils.isEmpty(keyStr)) {
            String lowerCaseStr = orignalStr.toLowerCase();
            String lowerCaseKeyStr = keyStr.toLowerCase();
            if(lowerCaseStr.contains(lowerCaseKeyStr)){
                int index = lowerCaseStr.indexOf(lowerCaseKeyStr);
                // The end index is exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
                // inserted at either edge of the match outside the coloured range.
                spanRet.setSpan(new ForegroundColorSpan(Color.parseColor("#4991FD")), 
                        index, index + lowerCaseKeyStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanRet;
    }

    /**
     * Returns drugUnit whenever it is non-empty. The setter's value shows only when drugUnit is
     * null or empty, and it may itself be null.
     */
    public String getM_showDrugUnit() {
        if (TextUtils.isEmpty(drugUnit)){
            return m_showDrugUnit;
        }else {
            return drugUnit;
        }
    }

    public void setM_showDrugUnit(String m_showDrugUnit) {
        this.m_showDrugUnit = m_showDrugUnit;
    }

    /**
     * Same fallback as getM_showDrugUnit, with drugEveryTimeUnit taking precedence over
     * m_showDrugEveryUnit.
     */
    public String getM_showDrugEveryUnit() {
        if (TextUtils.isEmpty(drugEveryTimeUnit)){
            return m_showDrugEveryUnit;
        }else {
            return drugEveryTimeUnit;
        }
    }

    public void setM_showDrugEveryUnit(String m_showDrugEveryUnit) {
        this.m_showDrugEveryUnit = m_showDrugEveryUnit;
    }
}
