/*
 * Groups the three product categorization tiers of an item as category, type and item, with
 * tier-named accessors and a three-line toString. Unlike the other domain classes here it does not
 * extend EntityWithLongId.
 */
package com.taldavel.iap.common.servicemodel.domain;

public class CIProdCats {

	private String category;
	private String type;
	private String item;
	public CIProdCats(String category, String type, String item) {
		this.category = category;
		this.type = type;
		this.item = item;
	}

	public String getProduct_Categorization_Tier_1() {
		return category;
	}

	public void setProduct_Categorization_Tier_1() {
		this.category = category;
	}

	public void setProduct_Categorization_Tier_1(String category) {
		this.category = category;
	}

	public void setProduct_Categorization_Tier_2(String type) {
		this.type = type;
	}

	public String getProduct_Categorization_Tier_2() {
		return type;
	}

	public String getProduct_Categorization_Tier_3() {
		return item;
	}

	public void setProduct_Categorization_Tier_3(String item) {
		this.item = item;
	}

	/**
	 * Prints one "label : value" line per tier, each ending in a newline, so new CIProdCats("A",
	 * "B", "C") gives "category : A", "type : B" and "item : C" on three lines.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("category : " + category + "\n");
		sb.append("type : " + type + "\n");
		sb.append("item : " + item + "\n");

		return sb.toString();
	}

}
