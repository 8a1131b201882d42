/*
 * Carries one chosen seat with its passenger details as six string fields, and maps it to and from
 * ksoap2 SOAP objects. The SoapObject constructor copies each present property as text.
 * getPropertyCount, getPropertyInfo and getProperty expose the same six fields by index 0 to 5,
 * which the ksoap2 serializer walks to write the object. The constructor reads, and
 * getPropertyInfo writes, the same name strings, so renaming one side must be mirrored on the
 * other.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class selectedSeat implements KvmSerializable  {
	 public String mainPassenger;
    public String passngerAge;
    public String passngerGender;
    public String passngerName;
    public String passngerType;
    public String seatNo;
    
   public selectedSeat() { 
    	}
   	 
   		/**
   		 * Every field is a string, so no nested casts occur here. A null argument returns with all
   		 * fields null, and properties that are absent stay null.
   		 */
   		public selectedSeat(SoapObject pSoapObject) { 
   		if (pSoapObject== null)
   		return;
   		if (pSoapObject.hasProperty("mainPassenger"))
   		{
   		Object obj = pSoapObject.getProperty("mainPassenger");
   		// Exact class match: only a SoapPrimitive itself is turned into text, and a String is
   		// copied as is. Null or any other type leaves mainPassenger null, and the same holds for
   		// the five fields below.
   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
   		{
   		SoapPrimitive j =(SoapPrimitive) obj;
   		mainPassenger = j.toString();
   		} else if (obj!= null && obj instanceof String)
   		{
   		mainPassenger = (String) obj;
   		}
   		}
   		if (pSoapObject.hasProperty("passngerAge"))
   		{
   		Object obj = pSoapObject.getProperty("passngerAge");
   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
   		{
   		SoapPrimitive j =(SoapPrimitive) obj;
   		passngerAge = j.toString();
   		} else if (obj!= null && obj instanceof String)
   		{
   		passngerAge = (String) obj;
   		}
   		}
   		if (pSoapObject.hasProperty("passngerGender"))
   		{
   		Object obj = pSoapObject.getProperty("passngerGender");
   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
   		{
   		SoapPrimitive j =(SoapPrimitive) obj;
   		passngerGender = j.toString();
   		} else if (obj!= null && obj instanceof String)
   		{
   		passngerGender = (String) obj;
   		}
   		}
   		if (pSoapObject.hasProperty("passngerName"))
   		{
   		Object obj = pSoapObject.getProperty("passngerName");
   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
   		{
   		SoapPrimitive j =(SoapPrimitive) obj;
   		passngerName = j.toString();
   		} else if (obj!= null && obj instanceof String)
   		{
   		passngerName = (String) obj;
   		}
   		}
   		if (pSoapObject.hasProperty("passngerType"))
   		{
   		Object obj = pSoapObject.getProperty("passngerType");
   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
   		{
   		SoapPrimitive j =(SoapPrimitive) obj;
   		passngerType = j.toString();
   		} else if (obj!= null && obj instanceof String)
   		{
   		passngerType = (String) obj;
   		}
   		}
   		if (pSoapObject.hasProperty("seatNo"))
   		{
   		Object obj = pSoapObject.getProperty("seatNo");
   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
   		{
   		SoapPrimitive j =(SoapPrimitive) obj;
   		seatNo = j.toString();
   		} else if (obj!= null && obj instanceof String)
   		{
   		seatNo = (String) obj;
   		}
   		}
   		}
   		 
   		@Override 
   		public String getInnerText(){
   		return null;
   		}
   		  
   		@Override  
   		public Object getProperty(int propertyid){ 
   		// The index order matches getPropertyInfo. For example, index 5 returns seatNo here and is
   		// named "seatNo" there. Anything outside 0 to 5 returns null.
   		switch(propertyid){ 
   			case 0:
   		return mainPassenger;
   		case 1:
   		return passngerAge;
   		case 2:
   		return passngerGender;
   		case 3:
   		return passngerName;
   		case 4:
   		return passngerType;
   		case 5:
   		return seatNo;
   		}
   		return null;
   		}
   		 
   		@Override 
   		public int getPropertyCount(){ 
   		// Six fields, indices 0 to 5, in both getProperty and getPropertyInfo.
   		return 6; 
   		}
   		 
   		@Override 
   		public void getPropertyInfo(int propertyid, Hashtable properties, PropertyInfo info){
   		// Every index is typed as a string. The properties table is not consulted, and an index
   		// outside 0 to 5 leaves info unchanged.
   		switch(propertyid){ 
   			case 0:
   			info.type = PropertyInfo.STRING_CLASS;
   			info.name = "mainPassenger";
   			break;
   			case 1:
   			info.type = PropertyInfo.STRING_CLASS;
   			info.name = "passngerAge";
   			break;
   			case 2:
   			info.type = PropertyInfo.STRING_CLASS;
   			info.name = "passngerGender";
   			break;
   			case 3:
   			info.type = PropertyInfo.STRING_CLASS;
   			info.name = "passngerName";
   			break;
   			case 4:
   			info.type = PropertyInfo.STRING_CLASS;
   			info.name = "passngerType";
   			break;
   			case 5:
   			info.type = PropertyInfo.STRING_CLASS;
   			info.name = "seatNo";
   			break;
   		}
   		}
   		 
   		@Override 
   		public void setInnerText(String innerText){
   		}
   		 
   		@Override 
   		public void setProperty(int index, Object value){
   		} 
   		 
}
