/*
 * Holds one user record from a SOAP reply as eight public text fields and exposes them to ksoap2
 * as KvmSerializable. The SoapObject constructor copies each named child element's text into the
 * matching field. A field stays null when its element is absent or is neither a SoapPrimitive nor
 * a String. getPropertyCount, getProperty and getPropertyInfo describe the same eight fields by
 * index 0 to 7 in declaration order, so they must change together.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class wsUser implements KvmSerializable{
	/**
	 * Index 0 in getProperty and getPropertyInfo; the remaining fields follow in declaration order
	 * up to userType at index 7.
	 */
	public String franchUserID;
	/**
	 * Index 1. It is kept as the plain text received and written back as plain text by
	 * serialization, with no transformation here.
	 */
	public String password;
	public String userID;
	public String userKey;
	public String userName;
	public String userRole;
	public String userStatus;
	public String userType;
	
	
	public wsUser(){
		
	}
	
	/**
	 * Each of the eight blocks checks hasProperty, then takes a SoapPrimitive's text or a String
	 * as is. Any other value, a missing element, or a null soapObject leaves the field null.
	 */
	public wsUser(SoapObject soapObject){
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("franchUserID")) {
			Object obj = soapObject.getProperty("franchUserID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				franchUserID = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				franchUserID = (String) obj;
			}
		}
		if (soapObject.hasProperty("password")) {
			Object obj = soapObject.getProperty("password");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				password = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				password = (String) obj;
			}
		}
		if (soapObject.hasProperty("userID")) {
			Object obj = soapObject.getProperty("userID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				userID = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				userID = (String) obj;
			}
		}
		if (soapObject.hasProperty("userKey")) {
			Object obj = soapObject.getProperty("userKey");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				userKey = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				userKey = (String) obj;
			}
		}
		if (soapObject.hasProperty("userName")) {
			Object obj = soapObject.getProperty("userName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				userName = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				userName = (String) obj;
			}
		}
		if (soapObject.hasProperty("userRole")) {
			Object obj = soapObject.getProperty("userRole");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				userRole = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				userRole = (String) obj;
			}
		}
		if (soapObject.hasProperty("userStatus")) {
			Object obj = soapObject.getProperty("userStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				userStatus = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				userStatus = (String) obj;
			}
		}
		if (soapObject.hasProperty("userType")) {
			Object obj = soapObject.getProperty("userType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				userType = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				userType = (String) obj;
			}
		}
	}
	@Override
	public String getInnerText() {
		return null;
		}
	/**
	 * Maps index to field from 0, franchUserID, through 7, userType. For example, getProperty(3)
	 * returns userKey and getPropertyInfo(3) names it "userKey".
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return franchUserID;
		case 1:
			return password;
		case 2:
			return userID;
		case 3:
			return userKey;
		case 4:
			return userName;
		case 5:
			return userRole;
		case 6:
			return userStatus;
		case 7:
			return userType;
		}
		// Indices outside 0 to 7 give null.
		return null;
	}
	/**
	 * Must equal the case count of both switches; 8 covers indices 0 to 7.
	 */
	@Override
	public int getPropertyCount() {
		return 8;
	}
	/**
	 * Every entry is typed STRING_CLASS and uses the same names the constructor reads, so a parsed
	 * user serializes back under identical element names. An unknown index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "franchUserID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "password";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userID";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userKey";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userRole";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userStatus";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userType";
			break;
		}
	}
	@Override
	public void setInnerText(String innerText) {
		
	}
	@Override
	public void setProperty(int index, Object obj) {
		
	}
	
}
