/*
 * Bundles search input for a goods search: a keyword, one of four fixed categories, an ordered
 * list of drug ids and an optional drug category id. The no-argument constructor starts with an
 * empty id list, while both filled constructors store whatever list they are given.
 */
package cn.daltevik.wentangdoctor.im.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class IntentSearchData implements Serializable {
    private String keyWord;
    private SearchCategory searchCategory;
    /**
     * Starts as an empty list so a default-built object returns no null here, unless a setter or
     * constructor replaces it with null.
     */
    private LinkedList<Long> drugIds = new LinkedList<>();
    private Long drugCategoryId;

    public Long getDrugCategoryId() {
        return drugCategoryId;
    }

    public LinkedList<Long> getDrugIds() {
        return drugIds;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public SearchCategory getSearchCategory() {
        return searchCategory;
    }

    public void setDrugCategoryId(Long drugCategoryId) {
        this.drugCategoryId = drugCategoryId;
    }

    public void setDrugIds(LinkedList<Long> drugIds) {
        this.drugIds = drugIds;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSearchCategory(SearchCategory searchCategory) {
        this.searchCategory = searchCategory;
    }

    /**
     * Each constant carries a fixed category id from 1 to 4, read back as a boxed Long through
     * getCategoryId.
     */
    public enum SearchCategory {
        CATEGORY_FOOD_DEPARTMENT_STORE(1L),//食品百货
        CATEGORY_HEALTH_CARE(2L),//保健品
        CATEGORY_MEDICAL_APPARATUS_INSTRUMENTS(3L),//医疗仪器
        CATEGORY_PHARMACEUTICALS(4L);// 药品

        Long categoryId;

        SearchCategory(Long categoryId) {
            this.categoryId = categoryId;
        }

        public Long getCategoryId() {
            return categoryId;
        }
    }

    public IntentSearchData() {

    }

    public IntentSearchData(String keyWord, SearchCategory searchCategory, LinkedList<Long> drugIds, Long drugCategoryId) {
        this.keyWord = keyWord;
        this.searchCategory = searchCategory;
        this.drugIds = drugIds;
        this.drugCategoryId = drugCategoryId;
    }

    /**
     * Leaves drugCategoryId null.
     */
    public IntentSearchData(String keyWord, SearchCategory searchCategory, LinkedList<Long> drugIds) {
        this.keyWord = keyWord;
        this.searchCategory = searchCategory;
        this.drugIds = drugIds;
    }
}
