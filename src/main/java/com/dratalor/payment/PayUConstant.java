/*
 * Holds settings for a PayU payment request as public static strings that are not final, so any
 * code can reassign them. Names ending in _VAL hold default values, and the other numbered names
 * hold request field names such as "txnid" or "ccnum". A shared number pairs a value with its
 * field name, so PAYU_09_SURL_VAL is the value sent under PAYU_09_SURL ("surl"). Only fields 09 to
 * 23 have numbered _VAL defaults, and the key and salt values carry no number.
 */
package com.dratalor.payment;

/**
 * PAYU_ACTION is built from PAYU_BASE_URL once, during class initialisation, so reassigning the
 * base URL later does not change the action URL. The class holds no instance state, and every
 * member is static.
 */
public class PayUConstant {
	//Base URL
	public static String PAYU_BASE_URL = "https://test.payu.in";
	
	//Action
	public static String PAYU_ACTION = PAYU_BASE_URL.concat("/_payment");

	//key
	public static String PAYU_KEY_VAL = "YOUR_PAYU_KEY";

	//Salt
	public static String PAYU_SALT_VAL = "YOUR_PAYU_SALT";

	//surl
	public static String PAYU_09_SURL_VAL = "https://www.gmail.com";

	//furl
	public static String PAYU_10_FURL_VAL = "https://www.twitter.com";

	//serviceprovider
	public static String PAYU_11_SERVICE_PROVIDER_VAL = "payu_paisa";

	//lastname
	public static String PAYU_12_LAST_NAME_VAL = "";

	//address1
	public static String PAYU_13_ADD1_VAL = "";

	//address2
	public static String PAYU_14_ADD2_VAL = "";

	//city
	public static String PAYU_15_CITY_VAL = "";

	//state
	public static String PAYU_16_STATE_VAL = "";

	//country
	public static String PAYU_17_COUNTRY_VAL = "";

	//zipcode
	public static String PAYU_18_ZIP_VAL = "";

	//udf1
	public static String PAYU_19_UDF1_VAL = "a";

	//udf2
	public static String PAYU_20_UDF2_VAL = "b";

	//udf3
	public static String PAYU_21_UDF3_VAL = "c";

	//udf4
	public static String PAYU_22_UDF4_VAL = "d";

	//udf5
	public static String PAYU_23_UDF5_VAL = "e";
	
	//key
	public static String PAYU_01_KEY = "key";

	//txnid
	public static String PAYU_02_TXNID = "txnid";

	//hash
	public static String PAYU_03_HASH = "hash";

	//amount
	public static String PAYU_04_AMOUNT = "amount";

	//firstname
	public static String PAYU_05_FIRST_NAME = "firstname";

	//email
	public static String PAYU_06_EMAIL = "email";

	//phone
	public static String PAYU_07_PHONE = "phone";

	//productinfo
	public static String PAYU_08_PROD_INFO = "productinfo";

	//surl
	public static String PAYU_09_SURL = "surl";

	//furl
	public static String PAYU_10_FURL = "furl";

	//serviceprovider
	public static String PAYU_11_SERVICE_PROVIDER = "service_provider";

	//lastname
	public static String PAYU_12_LAST_NAME = "lastname";

	//address1
	public static String PAYU_13_ADD1 = "address1";

	//address2
	public static String PAYU_14_ADD2 = "address2";

	//city
	public static String PAYU_15_CITY = "city";

	//state
	public static String PAYU_16_STATE = "state";

	//country
	public static String PAYU_17_COUNTRY = "country";

	//zipcode
	public static String PAYU_18_ZIP = "zipcode";

	//udf1
	public static String PAYU_19_UDF1 = "udf1";

	//udf2
	public static String PAYU_20_UDF2 = "udf2";

	//udf3
	public static String PAYU_21_UDF3 = "udf3";

	//udf4
	public static String PAYU_22_UDF4 = "udf4";

	//udf5
	public static String PAYU_23_UDF5 = "udf5";

	//pg
	public static String PAYU_24_PG = "pg";

	//bankcode
	public static String PAYU_25_BANK_CODE = "bankcode";

	//card type
	public static String PAYU_26_CARD_TYPE = "ccardtype";

	//cardNumber
	public static String PAYU_27_CARD_NO = "ccnum";

	//cardName
	public static String PAYU_28_CARD_NAME = "ccname"; 

	//cardCVV
	public static String PAYU_29_CARD_CVV = "ccvv"; 

	//cardExpiryMon
	public static String PAYU_30_CARD_EXP_MONTH = "ccexpmon";

	//cardExpiryYear
	public static String PAYU_31_CARD_EXP_YEAR = "ccexpyr";

}
