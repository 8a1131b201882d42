/*
 * Holds the inputs of a seat layout request (places, class and layout IDs, journey date, service
 * ID, passenger count and a wsUser) and maps them to and from ksoap2 SOAP objects. The fields are
 * public and can be set directly or filled from a SoapObject through the constructor. To write the
 * request, the ksoap2 serializer reads getPropertyCount, then walks getPropertyInfo and
 * getProperty for indices 0 to 10. The three index-based methods must keep one shared order.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class seatLayoutRequest implements KvmSerializable {

	  public place biFromPlace;
	  public place biToPlace;
	    /**
	     * These field names end in Field, but their wire names are classID and classLayoutID, both
	     * in the constructor and in getPropertyInfo. Keep those strings in step when renaming.
	     */
	    public String classIDField;
	    public String classLayoutIDField;
	    public String journeyDate;
	    public String serviceID;
	    public place stuFromPlace;
	    public String stuID;
	    public place stuToPlace;
	    public String totalPassengers;
	    public wsUser wsUser;
	    
	   public seatLayoutRequest() { 
	    	}
	   	 
	   		/**
	   		 * A null argument returns at once with every field null. Otherwise only the properties
	   		 * that are present are read.
	   		 */
	   		public seatLayoutRequest(SoapObject pSoapObject) { 
	   		if (pSoapObject== null)
	   		return;
	   		if (pSoapObject.hasProperty("biFromPlace"))
	   		{
	   		// The cast needs a SoapObject, and any other value type throws ClassCastException. A
	   		// null value passes the cast and goes to the place constructor.
	   		SoapObject j =(SoapObject)pSoapObject.getProperty("biFromPlace");
	   		biFromPlace = new place(j);
	   		}
	   		if (pSoapObject.hasProperty("biToPlace"))
	   		{
	   		SoapObject j =(SoapObject)pSoapObject.getProperty("biToPlace");
	   		biToPlace = new place(j);
	   		}
	   		if (pSoapObject.hasProperty("classID"))
	   		{
	   		Object obj = pSoapObject.getProperty("classID");
	   		// Exact class check: a SoapPrimitive becomes its text and a String is used directly.
	   		// Null or any other type leaves classIDField null.
	   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	   		{
	   		SoapPrimitive j =(SoapPrimitive) obj;
	   		classIDField = j.toString();
	   		} else if (obj!= null && obj instanceof String)
	   		{
	   		classIDField = (String) obj;
	   		}
	   		}
	   		if (pSoapObject.hasProperty("classLayoutID"))
	   		{
	   		Object obj = pSoapObject.getProperty("classLayoutID");
	   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	   		{
	   		SoapPrimitive j =(SoapPrimitive) obj;
	   		classLayoutIDField = j.toString();
	   		} else if (obj!= null && obj instanceof String)
	   		{
	   		classLayoutIDField = (String) obj;
	   		}
	   		}
	   		if (pSoapObject.hasProperty("journeyDate"))
	   		{
	   		Object obj = pSoapObject.getProperty("journeyDate");
	   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	   		{
	   		SoapPrimitive j =(SoapPrimitive) obj;
	   		journeyDate = j.toString();
	   		} else if (obj!= null && obj instanceof String)
	   		{
	   		journeyDate = (String) obj;
	   		}
	   		}
	   		if (pSoapObject.hasProperty("serviceID"))
	   		{
	   		Object obj = pSoapObject.getProperty("serviceID");
	   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	   		{
	   		SoapPrimitive j =(SoapPrimitive) obj;
	   		serviceID = j.toString();
	   		} else if (obj!= null && obj instanceof String)
	   		{
	   		serviceID = (String) obj;
	   		}
	   		}
	   		if (pSoapObject.hasProperty("stuFromPlace"))
	   		{
	   		SoapObject j =(SoapObject)pSoapObject.getProperty("stuFromPlace");
	   		stuFromPlace = new place(j);
	   		}
	   		if (pSoapObject.hasProperty("stuID"))
	   		{
	   		Object obj = pSoapObject.getProperty("stuID");
	   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	   		{
	   		SoapPrimitive j =(SoapPrimitive) obj;
	   		stuID = j.toString();
	   		} else if (obj!= null && obj instanceof String)
	   		{
	   		stuID = (String) obj;
	   		}
	   		}
	   		if (pSoapObject.hasProperty("stuToPlace"))
	   		{
	   		SoapObject j =(SoapObject)pSoapObject.getProperty("stuToPlace");
	   		stuToPlace = new place(j);
	   		}
	   		if (pSoapObject.hasProperty("totalPassengers"))
	   		{
	   		Object obj = pSoapObject.getProperty("totalPassengers");
	   		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	   		{
	   		SoapPrimitive j =(SoapPrimitive) obj;
	   		totalPassengers = j.toString();
	   		} else if (obj!= null && obj instanceof String)
	   		{
	   		totalPassengers = (String) obj;
	   		}
	   		}
	   		if (pSoapObject.hasProperty("wsUser"))
	   		{
	   		SoapObject j =(SoapObject)pSoapObject.getProperty("wsUser");
	   		wsUser = new wsUser(j);
	   		}
	   		}
	   		 
	   		@Override 
	   		public String getInnerText(){
	   		// Always null; the request is carried only through its indexed properties.
	   		return null;
	   		}
	   		  
	   		@Override  
	   		public Object getProperty(int propertyid){ 
	   		// Same order as getPropertyInfo. For example, index 2 returns classIDField, which is
	   		// written under the name "classID". Indices outside 0 to 10 return null.
	   		switch(propertyid){ 
	   			case 0:
	   		return biFromPlace;
	   		case 1:
	   		return biToPlace;
	   		case 2:
	   		return classIDField;
	   		case 3:
	   		return classLayoutIDField;
	   		case 4:
	   		return journeyDate;
	   		case 5:
	   		return serviceID;
	   		case 6:
	   		return stuFromPlace;
	   		case 7:
	   		return stuID;
	   		case 8:
	   		return stuToPlace;
	   		case 9:
	   		return totalPassengers;
	   		case 10:
	   		return wsUser;
	   		}
	   		return null;
	   		}
	   		 
	   		@Override 
	   		public int getPropertyCount(){ 
	   		// Eleven properties, indices 0 to 10, one for each field.
	   		return 11; 
	   		}
	   		 
	   		@Override 
	   		public void getPropertyInfo(int propertyid, Hashtable properties, PropertyInfo info){
	   		// Only type and name are set. The properties table is unused, and an index outside 0
	   		// to 10 leaves info as given.
	   		switch(propertyid){ 
	   			case 0:
	   			// The place, place and wsUser entries (indices 0, 1, 6, 8, 10) are declared by
	   			// their own classes rather than as strings, matching the objects getProperty
	   			// returns for those indices.
	   			info.type = com.dratalor.bus.srvapi.place.class;
	   			info.name = "biFromPlace";
	   			break;
	   			case 1:
	   			info.type = com.dratalor.bus.srvapi.place.class;
	   			info.name = "biToPlace";
	   			break;
	   			case 2:
	   			info.type = PropertyInfo.STRING_CLASS;
	   			info.name = "classID";
	   			break;
	   			case 3:
	   			info.type = PropertyInfo.STRING_CLASS;
	   			info.name = "classLayoutID";
	   			break;
	   			case 4:
	   			info.type = PropertyInfo.STRING_CLASS;
	   			info.name = "journeyDate";
	   			break;
	   			case 5:
	   			info.type = PropertyInfo.STRING_CLASS;
	   			info.name = "serviceID";
	   			break;
	   			case 6:
	   			info.type = com.dratalor.bus.srvapi.place.class;
	   			info.name = "stuFromPlace";
	   			break;
	   			case 7:
	   			info.type = PropertyInfo.STRING_CLASS;
	   			info.name = "stuID";
	   			break;
	   			case 8:
	   			info.type = com.dratalor.bus.srvapi.place.class;
	   			info.name = "stuToPlace";
	   			break;
	   			case 9:
	   			info.type = PropertyInfo.STRING_CLASS;
	   			info.name = "totalPassengers";
	   			break;
	   			case 10:
	   			info.type = com.dratalor.bus.srvapi.wsUser.class;
	   			info.name = "wsUser";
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
