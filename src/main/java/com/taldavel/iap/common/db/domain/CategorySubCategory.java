/*
 * Holds a category and a sub-category as two strings. equals is not overridden, so two pairs with
 * the same texts are distinct as set or map keys.
 */
package com.taldavel.iap.common.db.domain;

/**
 * A category and one of its sub-categories.
 */
public class CategorySubCategory {

	private String category;
	private String subcategory;

	public CategorySubCategory(String category, String subcategory) {
		this.category = category;
		this.subcategory = subcategory;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}
}
