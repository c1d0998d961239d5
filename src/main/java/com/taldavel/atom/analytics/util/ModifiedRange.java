/*
 * Codes 0 to 5, rising from NONE through SAMEHOUR to DIFFYEAR.
 */
package com.taldavel.atom.analytics.util;

public interface ModifiedRange {
	int NONE = 0, SAMEHOUR = 1, SAMEDAY = 2, SAMEMONTH = 3, SAMEYEAR = 4, DIFFYEAR = 5;
}
