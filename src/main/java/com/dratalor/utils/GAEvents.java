/*
 * Names the app's screens for Google Analytics as public static strings. They form three groups:
 * general screens (GA_C_n), bus screens (GA_B_n) and payment screens (GA_P_n). In the first two
 * groups, each trailing //n comment repeats the number in the field name.
 */
package com.dratalor.utils;

import com.google.android.gms.analytics.Tracker;

public class GAEvents {

	private static Tracker mTracker;

	// General Screens:
	public static String GA_C_1 = "BI Splash Screen";//1
	/**
	 * Each value is a readable screen name, and every name starts with the same BI prefix.
	 */
	public static String GA_C_2 = "BI Home Screen";//2
	public static String GA_C_3 = "BI Change Password Screen";//3
	public static String GA_C_4 = "BI Edit Profile Screen";//4
	public static String GA_C_5 = "BI FeedBack Screen";//5
	public static String GA_C_6 = "BI Itineraries Screen";//6
	public static String GA_C_7 = "BI Login Screen";//7
	public static String GA_C_8 = "BI Login With Bus India Screen";//8
	public static String GA_C_9 = "BI My Account Screen";//9
	public static String GA_C_10 = "BI My Profile Screen";//10
	public static String GA_C_11 = "BI Registration Screen";//11

	// Bus Screens:
	public static String GA_B_1 = "BI Bus Search Screen";//1
	public static String GA_B_2 = "BI Bus Place List Lookup Screen";//2
	public static String GA_B_3 = "BI Bus Availability Screen";//3
	public static String GA_B_4 = "BI Bus Seat Selection Screen";//4
	public static String GA_B_5 = "BI Bus Boarding & Drop-off Screen";//5
	public static String GA_B_6 = "BI Bus Boarding & Drop-off Points Lookup Screen";//6
	public static String GA_B_7 = "BI Bus Passenger Details Screen";//7
	public static String GA_B_8 = "BI Bus ID Proofs Lookup Screen";//8
	public static String GA_B_9 = "BI Bus Final Summary Screen";//9
	public static String GA_B_10 = "BI Bus Ticket Confirmation Screen";//10
	public static String GA_B_11 = "BI Bus Cancellation Summary Screen";//11
	public static String GA_B_12 = "BI Bus Cancel Confirmed Screen";//12
	public static String GA_B_13 = "BI Bus Guest Cancel Screen";//13
	public static String GA_B_14 = "BI Bus Reciept Screen";//14
	public static String GA_B_15 = "BI Bus Last Search Screen";//15


	// Payment Screens:
	public static String GA_P_1 = "BI Payment Mode Selection Screen";
	/**
	 * Unlike the two groups above, the payment names have no trailing number comment. The field
	 * suffix alone gives the number.
	 */
	public static String GA_P_2 = "BI Payment Credit Card Screen";
	public static String GA_P_3 = "BI Payment Debit Card Screen";
	public static String GA_P_4 = "BI Payment Net Banking Screen";
	public static String GA_P_5 = "BI Payment Wallet Screen";
	public static String GA_P_6 = "BI Payment PayU Native Screen";
}
