/*
 * Carries a two-field service reply, message and statusCode, read from a SOAP element and exposed
 * to ksoap2 as KvmSerializable. The constructor copies each child element's text and leaves a
 * field null when that element is absent or not simple text. getProperty and getPropertyInfo map
 * index 0 to message and index 1 to statusCode.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class wsResponse implements KvmSerializable{
	public String message;
	public String statusCode;
	
	
	public wsResponse(){
		
	}
	
	/**
	 * A null element or missing children leave the fields null, so callers should check statusCode
	 * for null before comparing it.
	 */
	public wsResponse(SoapObject soapObject){
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("message")) {
			Object obj = soapObject.getProperty("message");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				message = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				message = (String) obj;
			}
		}
		if (soapObject.hasProperty("statusCode")) {
			Object obj = soapObject.getProperty("statusCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				statusCode = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				statusCode = (String) obj;
			}
		}
	}
	@Override
	public String getInnerText() {
		return null;
		}
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return message;
		case 1:
			return statusCode;
		}
		// Indices other than 0 and 1 return null.
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 2;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "message";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "statusCode";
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
