/*
 * Describes one searchable commodity or drug with prices, stock, sales, images and drug details,
 * plus m_ fields and dose kept alongside them. Its display getters choose fallbacks: the show name
 * walks drugName, chemicalName and name, and the show units prefer the drug units over the m_
 * values. The static getHighLightSp colours a search keyword inside a piece of text. Several
 * numeric setters come in int and long pairs that store the same widened value.
 */
package cn.daltevik.wentangdoctor.im.bean;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchCommodityData implements Serializable {
    private int buyRemains;
    /**
     * Starts at -1 instead of 0, so an object whose limit was never set reads -1.
     */
    private int buyLimit = -1;
    private int discount;
    private long itemId;
    private int expressFreeCount;
    private int expressFeeFlag;
    private String m_desc;
    private String name;
    private float m_per_use;
    /**
     * Also starts at -1, the same way as buyLimit.
     */
    private int m_buycount = -1;
    /**
     * Gson honours this only when built with excludeFieldsWithoutExposeAnnotation; then serialize
     * and deserialize set to false keep the field out of JSON both ways, otherwise the annotation
     * has no effect.
     */
    @Expose(serialize = false, deserialize = false)
    private int dose;// 服药量
    private long id;
    private int detailType;
    private long categoryId;
    private String intro;
    private long realPrice;
    private long origPrice;
    private int weight;
    private int stock;
    private int sold;
    private int status;
    private String mainImg;
    private String subImgs;
    private long gmtCreate;
    private long gmtModify;
    /**
     * The same Gson rule as for dose applies to these three m_ fields.
     */
    @Expose(serialize = false, deserialize = false)
    private String m_doUseage;
    @Expose(serialize = false, deserialize = false)
    private String m_showDrugUnit;
    @Expose(serialize = false, deserialize = false)
    private String m_showDrugEveryUnit;
    private String chemicalName;
    private String drugName;
    private String drugSpec;
    private String drugForm;
    private String drugUsage;
    private String drugEveryTimeUnit;
    private String drugUnit;
    private String drugGrantNo;
    private int nature;
    private int provider;

    /**
     * Matches case-insensitively by lowering both strings, then colours only the first match with
     * #4991FD; text "Vitamin C" with keyword "vit" colours characters 0 up to 3, end exclusive. An
     * empty or null keyword returns the text with no span.
     */
    public static SpannableString getHighLightSp(final String text, final String KEYWORDS_PH_SEARCH) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(KEYWORDS_PH_SEARCH)) {
            String s1 = text.toLowerCase();
            String s2 = KEYWORDS_PH_SEARCH.toLowerCase();
            if (s1.contains(s2)) {
                // contains was checked first, so indexOf cannot return -1 here and the span start
                // is a valid index.
                int i1 = s1.indexOf(s2);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4991FD")), i1, i1 + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Returns the raw limit, including the -1 default when none was set.
     */
    public int getBuyLimit() {
        return buyLimit;
    }

    public int getBuyRemains() {
        return buyRemains;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getChemicalName() {
        return chemicalName;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * Returns the stored dose directly, with no fallback, unlike the unit getters.
     */
    public int getDose() {
        return dose;
    }

    public String getDrugEveryTimeUnit() {
        return drugEveryTimeUnit;
    }

    public String getDrugForm() {
        return drugForm;
    }

    public String getDrugGrantNo() {
        return drugGrantNo;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugSpec() {
        // Null and empty both read back as an empty string, so callers can concatenate without a
        // null check.
        if (TextUtils.isEmpty(drugSpec)) {
            return "";
        }

        return drugSpec;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public int getExpressFeeFlag() {
        return expressFeeFlag;
    }

    public int getExpressFreeCount() {
        return expressFreeCount;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public long getItemId() {
        return itemId;
    }

    public int getM_buycount() {
        return m_buycount;
    }

    public String getM_desc() {
        return m_desc;
    }

    /**
     * Unlike the show-unit getters, this returns the m_ field as is, with no fallback to
     * drugUsage.
     */
    public String getM_doUseage() {
        return m_doUseage;
    }

    public float getM_per_use() {
        return m_per_use;
    }

    public String getM_showDrugEveryUnit() {
        // Prefers the drug's own every-time unit and falls back to the m_ value only when
        // drugEveryTimeUnit is null or empty; with drugEveryTimeUnit "粒" it returns "粒" whatever
        // m_showDrugEveryUnit holds.
        if (TextUtils.isEmpty(drugEveryTimeUnit)) {
            return m_showDrugEveryUnit;
        }
        return drugEveryTimeUnit;
    }

    public String getM_showDrugUnit() {
        // Same fallback for the unit: drugUnit wins whenever it is non-empty, so the value from
        // setM_showDrugUnit only shows through while drugUnit is unset or empty.
        if (TextUtils.isEmpty(drugUnit)) {
            return m_showDrugUnit;
        }
        return drugUnit;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getName() {
        return name;
    }

    public int getNature() {
        return nature;
    }

    public long getOrigPrice() {
        return origPrice;
    }

    public int getProvider() {
        return provider;
    }

    public long getRealPrice() {
        return realPrice;
    }

    /**
     * Returns the first non-empty of drugName, chemicalName and name, never null; with drugName
     * empty and chemicalName "X" the result is "X", and with all three empty it is "".
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(drugName)) {
            return drugName;
        }
        if (!TextUtils.isEmpty(chemicalName)) {
            return chemicalName;
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    public int getSold() {
        return sold;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public String getSubImgs() {
        return subImgs;
    }

    public int getWeight() {
        return weight;
    }

    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setBuyRemains(int buyRemains) {
        this.buyRemains = buyRemains;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setChemicalName(String chemicalName) {
        this.chemicalName = chemicalName;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public void setDrugEveryTimeUnit(String drugEveryTimeUnit) {
        this.drugEveryTimeUnit = drugEveryTimeUnit;
    }

    public void setDrugForm(String drugForm) {
        this.drugForm = drugForm;
    }

    public void setDrugGrantNo(String drugGrantNo) {
        this.drugGrantNo = drugGrantNo;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugSpec(String drugSpec) {
        this.drugSpec = drugSpec;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public void setExpressFeeFlag(int expressFeeFlag) {
        this.expressFeeFlag = expressFeeFlag;
    }

    public void setExpressFreeCount(int expressFreeCount) {
        this.expressFreeCount = expressFreeCount;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setM_buycount(int m_buycount) {
        this.m_buycount = m_buycount;
    }

    public void setM_desc(String m_desc) {
        this.m_desc = m_desc;
    }

    public void setM_doUseage(String m_doUseage) {
        this.m_doUseage = m_doUseage;
    }

    public void setM_per_use(float m_per_use) {
        this.m_per_use = m_per_use;
    }

    public void setM_showDrugEveryUnit(String m_showDrugEveryUnit) {
        this.m_showDrugEveryUnit = m_showDrugEveryUnit;
    }

    public void setM_showDrugUnit(String m_showDrugUnit) {
        this.m_showDrugUnit = m_showDrugUnit;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setOrigPrice(long origPrice) {
        this.origPrice = origPrice;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubImgs(String subImgs) {
        this.subImgs = subImgs;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The int overloads widen to long and store the same value as their long twins; a call with an
     * int argument binds here, one with a long argument binds to the long version.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setOrigPrice(int origPrice) {
        this.origPrice = origPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }
}
