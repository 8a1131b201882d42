package com.dratalor.bus.models;

/**
 * Data Model representing Coupons.
 */
public class Coupon {

	/** Coupon Id */
	public String cpnDetailID;
	/** Discount Value */
	public String discountValue;

	/**
	 * Constructor to set the member values.
	 */
	public Coupon(String cpnDetID, String discount) {
		// The discount stays a string; it is not parsed or range-checked here.
		cpnDetailID = cpnDetID;
		discountValue = discount;
	}
}
