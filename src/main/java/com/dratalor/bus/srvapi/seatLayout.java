/*
 * Holds a seat layout reply as public string and nested-object fields, and maps it to and from
 * ksoap2 SOAP objects. The SoapObject constructor fills each field whose property is present:
 * scalar values are read as text, and nested SoapObjects go to the constructors of Vectorseat,
 * service, place and wsResponse. To write the object, the ksoap2 serializer calls
 * getPropertyCount, then getPropertyInfo and getProperty for each index. These three methods share
 * one index order, so adding or moving a field means changing all three together.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class seatLayout implements KvmSerializable {

	 public String availableSeatNos;
	 public String bookedSeatNos;
	 public String conductorSeatNo;
	 public String ladiesAvailableSeatNos;
	 /**
	  * Starts as an empty string rather than null, so it still reads as empty text when the reply
	  * lacks this property. Every other string field stays null when its property is absent.
	  */
	 public String ladiesBookedSeatNos="";
	 public String maxColCount;
	 public String maxRowCount;
	 public Vectorseat seatDetails;
	 public service service;
	 public place stuFromPlace;
	 public place stuToPlace;
	 public String totalSeats;
	 public wsResponse wsResponse;
	  

	 public seatLayout() { 
		}
		 
		/**
		 * A null argument returns at once, leaving every field unset except ladiesBookedSeatNos.
		 * Otherwise only properties that are present are read, and the rest keep their defaults.
		 */
		public seatLayout(SoapObject pSoapObject) { 
		if (pSoapObject== null)
		return;
		if (pSoapObject.hasProperty("availableSeatNos"))
		{
		Object obj = pSoapObject.getProperty("availableSeatNos");
		// The check matches the exact class, so only a SoapPrimitive itself is converted through
		// toString. A plain String is taken as is, and null or any other type leaves the field
		// unchanged. The same pattern repeats for every string field below.
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		availableSeatNos = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		availableSeatNos = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("bookedSeatNos"))
		{
		Object obj = pSoapObject.getProperty("bookedSeatNos");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		bookedSeatNos = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		bookedSeatNos = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("conductorSeatNo"))
		{
		Object obj = pSoapObject.getProperty("conductorSeatNo");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		conductorSeatNo = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		conductorSeatNo = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("ladiesAvailableSeatNos"))
		{
		Object obj = pSoapObject.getProperty("ladiesAvailableSeatNos");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		ladiesAvailableSeatNos = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		ladiesAvailableSeatNos = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("ladiesBookedSeatNos"))
		{
		Object obj = pSoapObject.getProperty("ladiesBookedSeatNos");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		ladiesBookedSeatNos = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		ladiesBookedSeatNos = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("maxColCount"))
		{
		Object obj = pSoapObject.getProperty("maxColCount");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		maxColCount = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		maxColCount = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("maxRowCount"))
		{
		Object obj = pSoapObject.getProperty("maxRowCount");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		maxRowCount = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		maxRowCount = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("seatDetails"))
		{
		// The cast requires a SoapObject, and a value of any other type throws ClassCastException.
		// A null value passes the cast and is handed on to the Vectorseat constructor.
		SoapObject j =(SoapObject) pSoapObject.getProperty("seatDetails");
		seatDetails = new Vectorseat (j);
		}
		if (pSoapObject.hasProperty("service"))
		{
		SoapObject j =(SoapObject)pSoapObject.getProperty("service");
		service = new service(j);
		}
		if (pSoapObject.hasProperty("stuFromPlace"))
		{
		SoapObject j =(SoapObject)pSoapObject.getProperty("stuFromPlace");
		stuFromPlace = new place(j);
		}
		if (pSoapObject.hasProperty("stuToPlace"))
		{
		SoapObject j =(SoapObject)pSoapObject.getProperty("stuToPlace");
		stuToPlace = new place(j);
		}
		if (pSoapObject.hasProperty("totalSeats"))
		{
		Object obj = pSoapObject.getProperty("totalSeats");
		if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) obj;
		totalSeats = j.toString();
		} else if (obj!= null && obj instanceof String)
		{
		totalSeats = (String) obj;
		}
		}
		if (pSoapObject.hasProperty("wsResponse"))
		{
		SoapObject j =(SoapObject)pSoapObject.getProperty("wsResponse");
		wsResponse= new wsResponse(j);
		}
		}
		 
		@Override 
		public String getInnerText(){
		// Always null: the layout is carried only through its indexed properties, not as element
		// text.
		return null;
		}
		  
		@Override  
		public Object getProperty(int propertyid){ 
		// The index order must match getPropertyInfo. For example, index 8 returns service here
		// and is named "service" with the service class there. Indices outside 0 to 12 fall
		// through and return null.
		switch(propertyid){ 
			case 0:
		return availableSeatNos;
		case 1:
		return bookedSeatNos;
		case 2:
		return conductorSeatNo;
		case 3:
		return ladiesAvailableSeatNos;
		case 4:
		return ladiesBookedSeatNos;
		case 5:
		return maxColCount;
		case 6:
		return maxRowCount;
		case 7:
		return seatDetails;
		case 8:
		return service;
		case 9:
		return stuFromPlace;
		case 10:
		return stuToPlace;
		case 11:
		return totalSeats;
		case 12:
		return wsResponse;
		}
		return null;
		}
		 
		@Override 
		public int getPropertyCount(){ 
		// Thirteen, one per field, covering indices 0 to 12 in both getProperty and
		// getPropertyInfo.
		return 13; 
		}
		 
		@Override 
		public void getPropertyInfo(int propertyid, Hashtable properties, PropertyInfo info){
		// The properties table is not read. Each case sets only the type and wire name, and an
		// index outside 0 to 12 leaves info as it was passed in.
		switch(propertyid){ 

			case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "availableSeatNos";
			break;
			case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bookedSeatNos";
			break;
			case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "conductorSeatNo";
			break;
			case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ladiesAvailableSeatNos";
			break;
			case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ladiesBookedSeatNos";
			break;
			case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "maxColCount";
			break;
			case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "maxRowCount";
			break;
			case 7:
			// seatDetails is declared with ksoap2's vector type rather than as the Vectorseat
			// class, while getProperty returns the Vectorseat object itself.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "seatDetails";
			break;
			case 8:
			info.type = com.dratalor.bus.srvapi.service.class;
			info.name = "service";
			break;
			case 9:
			info.type = com.dratalor.bus.srvapi.place.class;
			info.name = "stuFromPlace";
			break;
			case 10:
			info.type = com.dratalor.bus.srvapi.place.class;
			info.name = "stuToPlace";
			break;
			case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "totalSeats";
			break;
			case 12:
			info.type = com.dratalor.bus.srvapi.wsResponse.class;
			info.name = "wsResponse";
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
