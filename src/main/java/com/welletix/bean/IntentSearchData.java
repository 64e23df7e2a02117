/*
 * Search request passed around as a Serializable value: a keyword, a product category, a list of
 * drug ids and an optional drug category id. The constructors only assign fields, and they keep
 * the given list by reference rather than copying it.
 */
package com.welletix.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class IntentSearchData implements Serializable {

	/**
	 * Starts as an empty list only under the no-argument constructor. The other constructors
	 * replace it with whatever list they receive, including null.
	 */
	private LinkedList<Long> drugIds = new LinkedList<Long>();
	private String keyWord;
	private SearchCategory searchCategory;
	private Long drugCategoryId;

	/**
	 * Each category carries a fixed id from 1 to 4, read through getCategoryId; for example,
	 * CATEGORY_PHARMACEUTICALS gives 4.
	 */
	public enum SearchCategory {

		CATEGORY_FOOD_DEPARTMENT_STORE(1L),//食品
		CATEGORY_HEALTH_CARE(2L),//保健
		CATEGORY_MEDICAL_APPARATUS_INSTRUMENTS(3L),//器械
		CATEGORY_PHARMACEUTICALS(4L);//药品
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
	/**
	 * Leaves drugCategoryId null. Use the four-argument form or setDrugCategoryId to set it.
	 */
	public IntentSearchData(String keyWord,SearchCategory searchCategory,
							LinkedList<Long> drugIds) {
		this.keyWord = keyWord;
		this.searchCategory = searchCategory;
		this.drugIds = drugIds;
	}

	public IntentSearchData(String keyWord,SearchCategory searchCategory,
			LinkedList<Long> drugIds,Long drugCategoryId) {
		this.keyWord = keyWord;
		this.searchCategory = searchCategory;
		this.drugIds = drugIds;
		this.drugCategoryId = drugCategoryId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public Long getDrugCategoryId() {
		return drugCategoryId;
	}

	public void setDrugCategoryId(Long drugCategoryId) {
		this.drugCategoryId = drugCategoryId;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public SearchCategory getSearchCategory() {
		return searchCategory;
	}

	public void setSearchCategory(SearchCategory searchCategory) {
		this.searchCategory = searchCategory;
	}

	public LinkedList<Long> getDrugIds() {
		return drugIds;
	}

	public void setDrugIds(LinkedList<Long> drugIds) {
		this.drugIds = drugIds;
	}
}
