/*
 * Holds user-facing message texts as public static strings, grouped by screen or flow. The fields
 * are not final, so they are not compile-time constants. Each read fetches the current value, and
 * an assignment anywhere changes the text for every later read.
 */
package com.dratalor.utils;

public class ErrorMessages {

	// IMP: Must Be Error Strings to be used in UI Classes Only

	// HTTP Constants
	public static String PLEASE_WAIT = "Please wait...";
	/**
	 * The \n sequences split the message onto separate lines wherever the text is shown.
	 */
	public static String NO_NW = "Opps! There is no Network Connection.\nPlease check your network settings";
	/**
	 * Two \n in a row leave a blank line between the statement and the question.
	 */
	public static String NO_DATA_ON_SRVR = "There is no data found on the server!\n\nDo you want to re-try";
	public static String ERR_OCCURED = "Error occurred!\n\nDo you want to re-try?";
	/**
	 * Same text as ERR_OCCURED but without the retry question.
	 */
	public static String ERR_OCCURED_WO_Retry = "Error occurred! Please try again";

	// Login Screen
	public static String STOP_TRANSACTION = "Do you want to abort the process?";
	/**
	 * Same blank-line layout as ERR_OCCURED.
	 */
	public static String TRANSACTION_EXPIRED = "Transaction Time expired.\n\nTry again";

	public static String NO_PASSWORD = "Please enter password";
	public static String NO_EMAIL = "Please enter your E-mail Id";
	/**
	 * Differs from NO_EMAIL: that one is for an empty field, this one for a malformed address.
	 */
	public static String INVALID_EMAIL = "Please enter a valid E-mail Id";

	// Bus Booking
	public static String NO_SRC_DST = "Please select source and destination";
	public static String SAME_SRC_DST = "Source and destination can not be same.";

	// Step1:
	public static String NO_SEAT_SELECTED = "There is no seat selected!\n\nPlease select at-least one seat";
	public static String INVALID_SEAT_SELECTED = "Invalid seat selection!\n\nPlease select";
	/**
	 * This and SEAT_OCCUPIED_RETURN differ only in their leading journey label.
	 */
	public static String SEAT_OCCUPIED_ONWARDS = "Onward journey!\n\n Selected seat(s) is/are already booked. Please select another";
	public static String SEAT_OCCUPIED_RETURN = "Return journey!\n\n Selected seat(s) is/are already booked. Please select another";

	// Step 2:
	public static String NO_BOARDING_POINT = "No Boarding Point selected!\n\nPlease select a Boarding Point";
	public static String NO_DROPOFF_POINT = "No Drop-Off Point selected!\n\nPlease select a Drop-Off Point";

	// Step 3:

	public static String VALID_MOBILE_NO = "Please Enter your valid 10 digit Mobile Number";
	/**
	 * The limits 18 here and 12 in INVALID_MAIN_PASSENGER exist only as text in this class.
	 * Changing an age rule means editing the matching message too.
	 */
	public static String USER_MINOR_AGE = "Age must be 18 years or above";
	public static String USER_EMPTY_NAME = "Please enter your name";

	public static String PASSENGER_INFO_INCOMPLETE = "Please enter all the details";
	public static String INVALID_MAIN_PASSENGER = "Main Passenger can not be less than 12 years.";

	// Payment
	public static String CONDITIONS_NOT_ACCEPTED = "Please accept terms and conditions";

	// Ticket Confirmation
	public static String BUS_TICKET_NOT_BOOKED = "Error occurred while booking your ticket(s).Please note down your transaction ID ";
	public static String BUS_SERVICE_ERR_OCCURED = "Service are not available right now.\nPlease try for another date or after some time.";
	/**
	 * Ends with a colon and a newline, so a value added after it starts on its own line.
	 */
	public static String BUS_OB_REF_NO = "Kindly note your OB Reference No :\n";
	/**
	 * Ends with a space, so a value can be joined directly after it.
	 */
	public static String TOTAL_PRICE = "Total Price: ";

	public static String TRNS_NOT_COMPLETED = "Sorry!\n\nYour transaction could not be completed.\n\n Please try again.";
	public static String TRNS_USER_CANCELLED = "Transaction Cancelled";
	public static String STOP_TRANSACTION_BILLDESK = "Process Aborted";

	// Bus Booking
	public static String NO_PREVIOUS_BOOKING = "There is no Previous Booking.";
	public static String NO_UPCOMING_BOOKING = "There is no Upcoming Booking.";

	// Change Password

	public static String NOT_ENTERED_MOBILE_NO = "Please enter your mobile number";
	/**
	 * States the same 10-digit length as VALID_MOBILE_NO; keep the two in step.
	 */
	public static String MOBILE_NO_LESS_DIGITS = "Mobile number can not be less than 10 digits";
	public static String NO_CONFIRM_PASSWORD = "Please enter confirm password";
	/**
	 * Shown when the two password fields differ; NO_CONFIRM_PASSWORD covers an empty confirm
	 * field.
	 */
	public static String MISMATCH_PASSWORD_AND_CONFIRM_PASSWORD = "Password and confirm password are different";

	// Coupon Redemption

	public static String NO_COUPON_CODE = "Please enter a coupon code";

	//Return Date cannot be less than Departure Date
	public static String RETURN_DATE_LESS = "Return date can not be less than departure date.";
}
