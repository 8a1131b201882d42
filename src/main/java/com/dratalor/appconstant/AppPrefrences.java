/*
 * Stores the signed-in user's profile fields and a few bookkeeping strings in one private
 * SharedPreferences file, with one string key per value. Each getter reads its key, and each save
 * method writes its key and commits it at once. A value saved through one instance can therefore
 * be read by any later instance opened on the same file. Every value is a String, including
 * flag-like entries such as the profile-saved and point-status values.
 */
package com.dratalor.appconstant;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrences {

	/**
	 * Opened once in the constructor and shared by every getter.
	 */
	private SharedPreferences appShared;
	/**
	 * One editor is reused across all save calls, and each call commits only its own put.
	 */
	private SharedPreferences.Editor appEditor;
	/**
	 * Name of the preferences file; every instance built with this name sees the same data.
	 */
	private final String appPreferences = "com.busindia.prefrences";

	// constructor initialize the preferences
	public AppPrefrences(Context context) {
		appShared = context.getSharedPreferences(appPreferences,
				Context.MODE_PRIVATE);
		appEditor = appShared.edit();

	}

	public String getAddress() {
		// A key that was never saved reads as the empty string, not null, so callers test for
		// length rather than for null.
		return appShared.getString("Address", "");
	}

	public String getBiOffers_LastCalled() {
		// Some keys, like this one, are short literals that differ from the method name; any other
		// code reading the same value must use the same literal.
		return appShared.getString("biofrscld", "");
	}

	public String getCity() {
		return appShared.getString("City", "");
	}

	public String getDateOfBirth() {
		return appShared.getString("DateOfBirth", "");
	}

	public String getEmail() {
		return appShared.getString("Email", "");
	}

	public String getGender() {
		return appShared.getString("Gender", "");
	}

	public String getGetPlace_LastCalled() {
		return appShared.getString("gplstcld", "");
	}

	public String getIsProfileSaved() {
		return appShared.getString("isprofilesaved", "");
	}

	public String getLastSyncTime() {
		return appShared.getString("LastSyncTime", "");
	}

	public String getLoginType() {
		return appShared.getString("logintype", "");
	}

	public String getMobileNo() {
		return appShared.getString("MobileNo", "");
	}

	public String getMyPointStatus() {
		return appShared.getString("MyPointStatus", "");
	}

	public String getName() {
		return appShared.getString("Name", "");

	}

	public String getPhoneNo() {
		return appShared.getString("PhoneNo", "");
	}

	public String getUserId() {
		return appShared.getString("userid", "");
	}

	public void saveAddress(String s) {
		appEditor.putString("Address", s);
		// commit() writes synchronously and returns only after the value is stored, so a read
		// right after this call sees the new value.
		appEditor.commit();
	}

	public void saveBiOffers_LastCalled(String s) {
		appEditor.putString("biofrscld", s);
		appEditor.commit();
	}

	public void saveCity(String s) {
		appEditor.putString("City", s);
		appEditor.commit();
	}

	public void saveDateOfBirth(String s) {
		appEditor.putString("DateOfBirth", s);
		appEditor.commit();
	}

	public void saveEmail(String s) {
		appEditor.putString("Email", s);
		appEditor.commit();
	}

	public void saveGender(String s) {
		appEditor.putString("Gender", s);
		appEditor.commit();
	}

	public void saveGetPlace_LastCalled(String s) {
		appEditor.putString("gplstcld", s);
		appEditor.commit();
	}

	public void saveIsProfileSaved(String s) {
		appEditor.putString("isprofilesaved", s);
		appEditor.commit();
	}

	public void saveLastSyncTime(String s) {
		appEditor.putString("LastSyncTime", s);
		appEditor.commit();
	}

	public void saveLoginType(String s) {
		appEditor.putString("logintype", s);
		appEditor.commit();
	}

	public void saveMobileNo(String s) {
		appEditor.putString("MobileNo", s);
		appEditor.commit();
	}

	public void saveMyPointStatus(String s) {
		appEditor.putString("MyPointStatus", s);
		appEditor.commit();
	}

	public void saveName(String s) {
		appEditor.putString("Name", s);
		appEditor.commit();
	}

	public void savePhoneNo(String s) {
		appEditor.putString("PhoneNo", s);
		appEditor.commit();
	}

	public void saveUserId(String s) {
		appEditor.putString("userid", s);
		appEditor.commit();
	}

}
