/*
 * Holds the app's fixed settings and a few text helpers. Every URL is built on SERVER, which the
 * system property "dratalor.server" can change before the class loads. The helpers convert times,
 * normalise bus operator names, check a date of birth for age 18 and validate email addresses.
 */
package com.dratalor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StaticUtils {

	// Every address of the app is built on this one setting: the system property
	// "dratalor.server" (default: the replacement server of stubs/ on this machine).
	public static final String SERVER = System.getProperty("dratalor.server", "http://127.0.0.1:8089");

	// SOAP
	public static final String SOAP_API_URL = SERVER + "/soap";

	// JSON
	public static final String LOGIN_URL = SERVER + "/api/login";
	public static final String REGISTER_URL = SERVER + "/api/register";
	public static final String UPDATE_PROFILE_URL = SERVER + "/api/updateProfile";
	public static final String CHANGE_PASSWORD_URL = SERVER + "/api/changePassword";
	public static final String FEEDBACK_URL = SERVER + "/api/feedback";
	public static final String BIREWARD_URL = SERVER + "/api/biReward";
	public static final String REDEEM_URL = SERVER + "/api/redeem";
	public static final String APLLY_COUPON_URL = SERVER + "/api/applyCoupon";
	public static final String EARNPOINT_URL = SERVER + "/api/earnPoint";
	public static final String CONFIRM_REDEEM_AND_COUPON = SERVER + "/api/confirmRedeemAndCoupon";
	public static final String PAYMENT_PROCESS_INTIALIZATION = SERVER + "/api/paymentInit";
	public static final String PUSH_NOTIFICATION = SERVER + "/api/pushNotification";
	public static final String BUS_INDIA_COUPON_URL = SERVER + "/api/offers";
	public static final String BUS_TRANSACTION_URL = SERVER + "/api/transactions";
	/**
	 * These two URLs end in "?" so that query parameters can be appended directly.
	 */
	public static final String EMAIL_NOTIFICATION = SERVER + "/alerts/email?";
	public static final String SMS_NOTIFICATION = SERVER + "/alerts/sms?";

	// Pages
	public static final String IMAGES_BASE_URL = SERVER + "/cdn/app_logos/";
	public static final String IMAGES_BUS_EXTENSION = ".gif";
	public static final String GPS_URL = SERVER + "/store/apps/details?id=com.dratalor";
	public static final String TnC_URL = SERVER + "/terms.html";

	public static final String SHARE_TEXT_SUB = "DRATALOR Bus tickets";
	/**
	 * Uses GPS_URL, so the shared link follows the server setting too.
	 */
	public static final String SHARE_TEXT = "Book your bus tickets with the DRATALOR app: " + GPS_URL;

	// Gateways (the billing stand-ins of stubs/ answer for them)
	public static final String PAYTM_MERCHANT_ID = "DRATALOR0001";
	public static final String PAYTM_CHANNEL_ID = "WAP";
	public static final String PAYTM_INDUSTRY_TYPE_ID = "Retail";
	public static final String PAYTM_WEBSITE = "APPSTAGING";
	public static final String PAYTM_CALLBACK_URL = SERVER + "/paytm/callback";
	public static final String BILLDESK_RETURN_URL = SERVER + "/billdesk/return";
	public static final String BILLDESK_CHECKSUMKEY = "dratalorchecksumkey";
	public static final String BI_WALLET_REDIRECT_URL = SERVER + "/wallet/return";
	public static final String BI_WALLET_ACTION_URL = SERVER + "/wallet/pay";

	public static final String REST_API_RESP_OK = "ok";
	/**
	 * 15 minutes in milliseconds: 15 * 60 * 1000 = 900000; the L suffix makes it a long.
	 */
	public static final long PUSH_NOTIFICATION_INTERVAL = 15 * 60 * 1000L;

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	// "18:05" -> "06:05 PM"; text that is no 24-hour time comes back as it is
	public static String CONVERT_TIME_IN_12_HRS(String time) {
		try {
			// The parser is lenient by default, so "25:00" rolls over to "01:00 AM" and trailing
			// text as in "18:05x" is ignored; a null time throws, is caught and comes back as
			// null.
			Date d = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time.trim());
			return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(d);
		} catch (Exception e) {
			return time;
		}
	}

	public static String FORMAT_BUS_IMAGE_NAME(String travelName) {
		// Uses the English locale so the lower-casing does not depend on the device language; a
		// null name throws NullPointerException.
		return travelName.trim().toLowerCase(Locale.ENGLISH);
	}

	// dob as dd/MM/yyyy: true when the person is 18 or older today
	public static boolean IS_AGE_18(String dob) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
			// Strict parsing makes a date such as 31/02/2000 a ParseException instead of a date
			// rolled into March.
			f.setLenient(false);
			Calendar adult = Calendar.getInstance();
			adult.setTime(f.parse(dob.trim()));
			adult.add(Calendar.YEAR, 18);
			// The birth date parses to midnight, and "not after now" counts the 18th birthday
			// itself: born exactly 18 years ago today gives true, while one day later gives false.
			return !adult.after(Calendar.getInstance());
		} catch (ParseException e) {
			// Only ParseException is caught; a null dob throws NullPointerException to the caller.
			return false;
		}
	}

	public static boolean isValidEmail(String email) {
		// Null gives false, and spaces around the address are ignored.
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
