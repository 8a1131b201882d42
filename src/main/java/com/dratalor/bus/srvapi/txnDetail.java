/*
 * Holds one transaction record from a SOAP web service reply as 29 public text fields and presents
 * it to ksoap2 as a KvmSerializable. The SoapObject constructor copies each named child element
 * into the field of the same name. A field stays null when its element is missing or is neither a
 * SoapPrimitive nor a String. For serialization, getPropertyCount, getProperty and getPropertyInfo
 * describe the same 29 fields by index 0 to 28, in declaration order, so the three methods must
 * change together. No value is parsed or checked, and every field keeps the text the service sent.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Plain mutable record: all fields are public, so code can build an instance with the no-argument
 * constructor and assign fields directly instead of parsing a reply.
 */
public class txnDetail implements KvmSerializable{
	/**
	 * Index 0 in both getProperty and getPropertyInfo. Like every field here it holds the
	 * element's text as received, so the caller must parse numeric-looking values before doing any
	 * arithmetic.
	 */
	public String biFinalFare;
	public String biFromPlaceName;
	public String biToPlaceName;
	public String biTotalDiscount;
	public String biTotalLevy;
	public String biWSClientRefNo;
	public String biWSOBNo;
	/**
	 * Index 7. Dates and times in this class stay in whatever text form the service sends; no
	 * format is assumed or validated.
	 */
	public String bookingDate;
	public String depositBalance;
	public String fullCancelStatus;
	public String journeyDate;
	public String partialCancelStatus;
	public String passengerName;
	/**
	 * Index 13, as a worked example of the shared order: getProperty(13) returns this field and
	 * getPropertyInfo(13) sets info.name to "pnrNo".
	 */
	public String pnrNo;
	public String seatNosToDisplay;
	public String seatNumbersString;
	public String serviceID;
	public String stuID;
	public String stuName;
	/**
	 * Index 19. Counts such as this one and totalPassengers at index 20 are strings, so an element
	 * missing from the reply shows up as null, not as zero.
	 */
	public String totalNumberOfSeats;
	public String totalPassengers;
	public String tripType;
	public String txnDate;
	public String txnStatus;
	public String txnTime;
	public String txnType;
	public String wsRefNo;
	public String wsServiceProviderID;
	/**
	 * Index 28, the last one; getPropertyCount returns 29 so that 28 is the highest index the
	 * serializer requests.
	 */
	public String wsServiceProviderName;
	
	
	/**
	 * Leaves every field null, for callers that fill the public fields themselves.
	 */
	public txnDetail(){}
	
	/**
	 * Copies the 29 named child elements of a reply element into the fields. Each block below
	 * applies the same rule on its own, so a missing or unexpected element affects only its own
	 * field.
	 */
	public txnDetail(SoapObject soapObject){
		// A null element gives an object whose fields are all null instead of an exception.
		if (soapObject == null)
			return;
		// Checking hasProperty first means an element absent from the reply leaves the field at
		// its null default, and getProperty is called by name only for names that exist.
		if (soapObject.hasProperty("biFinalFare")) {
			Object obj = soapObject.getProperty("biFinalFare");
			// getClass().equals matches SoapPrimitive exactly, not a subclass. For a primitive,
			// toString yields its text value, so an element <biFinalFare>250.00</biFinalFare> sets
			// biFinalFare to "250.00".
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biFinalFare = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biFinalFare = (String) obj;
			}
		}
		if (soapObject.hasProperty("biFromPlaceName")) {
			Object obj = soapObject.getProperty("biFromPlaceName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biFromPlaceName = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biFromPlaceName = (String) obj;
			}
		}
		if (soapObject.hasProperty("biToPlaceName")) {
			Object obj = soapObject.getProperty("biToPlaceName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biToPlaceName = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biToPlaceName = (String) obj;
			}
		}
		if (soapObject.hasProperty("biTotalDiscount")) {
			Object obj = soapObject.getProperty("biTotalDiscount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biTotalDiscount = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biTotalDiscount = (String) obj;
			}
		}
		if (soapObject.hasProperty("biTotalLevy")) {
			Object obj = soapObject.getProperty("biTotalLevy");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biTotalLevy = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biTotalLevy = (String) obj;
			}
		}
		if (soapObject.hasProperty("biWSClientRefNo")) {
			Object obj = soapObject.getProperty("biWSClientRefNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biWSClientRefNo = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biWSClientRefNo = (String) obj;
			}
		}
		if (soapObject.hasProperty("biWSOBNo")) {
			Object obj = soapObject.getProperty("biWSOBNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biWSOBNo = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				biWSOBNo = (String) obj;
			}
		}
		if (soapObject.hasProperty("bookingDate")) {
			Object obj = soapObject.getProperty("bookingDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				bookingDate = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				bookingDate = (String) obj;
			}
		}
		if (soapObject.hasProperty("depositBalance")) {
			Object obj = soapObject.getProperty("depositBalance");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				depositBalance = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				depositBalance = (String) obj;
			}
		}
		if (soapObject.hasProperty("fullCancelStatus")) {
			Object obj = soapObject.getProperty("fullCancelStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				fullCancelStatus = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				fullCancelStatus = (String) obj;
			}
		}
		if (soapObject.hasProperty("journeyDate")) {
			Object obj = soapObject.getProperty("journeyDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				journeyDate = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				journeyDate = (String) obj;
			}
		}
		if (soapObject.hasProperty("partialCancelStatus")) {
			Object obj = soapObject.getProperty("partialCancelStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				partialCancelStatus = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				partialCancelStatus = (String) obj;
			}
		}
		if (soapObject.hasProperty("passengerName")) {
			Object obj = soapObject.getProperty("passengerName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				passengerName = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				passengerName = (String) obj;
			}
		}
		// The element names tested in these blocks are the same strings that getPropertyInfo
		// writes, so an object read here serializes back under identical names. Renaming an
		// element means changing both the block and its getPropertyInfo case.
		if (soapObject.hasProperty("pnrNo")) {
			Object obj = soapObject.getProperty("pnrNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				pnrNo = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				pnrNo = (String) obj;
			}
		}
		// seatNosToDisplay and the following seatNumbersString are separate elements, each copied
		// verbatim; neither is split into individual seat numbers here.
		if (soapObject.hasProperty("seatNosToDisplay")) {
			Object obj = soapObject.getProperty("seatNosToDisplay");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				seatNosToDisplay = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				seatNosToDisplay = (String) obj;
			}
		}
		if (soapObject.hasProperty("seatNumbersString")) {
			Object obj = soapObject.getProperty("seatNumbersString");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				seatNumbersString = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				seatNumbersString = (String) obj;
			}
		}
		if (soapObject.hasProperty("serviceID")) {
			Object obj = soapObject.getProperty("serviceID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				serviceID = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				serviceID = (String) obj;
			}
		}
		if (soapObject.hasProperty("stuID")) {
			Object obj = soapObject.getProperty("stuID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				stuID = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				stuID = (String) obj;
			}
		}
		if (soapObject.hasProperty("stuName")) {
			Object obj = soapObject.getProperty("stuName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				stuName = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				stuName = (String) obj;
			}
		}
		if (soapObject.hasProperty("totalNumberOfSeats")) {
			Object obj = soapObject.getProperty("totalNumberOfSeats");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				totalNumberOfSeats = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				totalNumberOfSeats = (String) obj;
			}
		}
		if (soapObject.hasProperty("totalPassengers")) {
			Object obj = soapObject.getProperty("totalPassengers");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				totalPassengers = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				totalPassengers = (String) obj;
			}
		}
		if (soapObject.hasProperty("tripType")) {
			Object obj = soapObject.getProperty("tripType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				tripType = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				tripType = (String) obj;
			}
		}
		if (soapObject.hasProperty("txnDate")) {
			Object obj = soapObject.getProperty("txnDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				txnDate = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				txnDate = (String) obj;
			}
		}
		// txnStatus, like fullCancelStatus and partialCancelStatus, is kept as raw text; no set of
		// allowed values is enforced.
		if (soapObject.hasProperty("txnStatus")) {
			Object obj = soapObject.getProperty("txnStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				txnStatus = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				txnStatus = (String) obj;
			}
		}
		if (soapObject.hasProperty("txnTime")) {
			Object obj = soapObject.getProperty("txnTime");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				txnTime = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				txnTime = (String) obj;
			}
		}
		if (soapObject.hasProperty("txnType")) {
			Object obj = soapObject.getProperty("txnType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				txnType = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				txnType = (String) obj;
			}
		}
		if (soapObject.hasProperty("wsRefNo")) {
			Object obj = soapObject.getProperty("wsRefNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				wsRefNo = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				wsRefNo = (String) obj;
			}
		}
		if (soapObject.hasProperty("wsServiceProviderID")) {
			Object obj = soapObject.getProperty("wsServiceProviderID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				wsServiceProviderID = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				wsServiceProviderID = (String) obj;
			}
		}
		// Last of the 29 blocks. The constructor assigns nothing after this, so any field whose
		// element was absent keeps null.
		if (soapObject.hasProperty("wsServiceProviderName")) {
			Object obj = soapObject.getProperty("wsServiceProviderName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				wsServiceProviderName = primitive.toString();
			} else if (obj!= null && obj instanceof String){
				wsServiceProviderName = (String) obj;
			}
		}
	}
	/**
	 * Reports no element text; the record's content travels only through the indexed properties.
	 */
	@Override
	public String getInnerText() {
		return null;
		}
	/**
	 * Returns the stored value for a serialization index. At each index the serializer asks
	 * getPropertyInfo for the name and this method for the value. If a case here and its case in
	 * getPropertyInfo disagree, a value is written under the wrong element name.
	 */
	@Override
	public Object getProperty(int index) {
		// Values are the stored Strings, and may be null when the reply lacked that element.
		switch(index){
		case 0:
			return biFinalFare;
		case 1:
			return biFromPlaceName;
		case 2:
			return biToPlaceName;
		case 3:
			return biTotalDiscount;
		case 4:
			return biTotalLevy;
		case 5:
			return biWSClientRefNo;
		case 6:
			return biWSOBNo;
		case 7:
			return bookingDate;
		case 8:
			return depositBalance;
		case 9:
			return fullCancelStatus;
		case 10:
			return journeyDate;
		case 11:
			return partialCancelStatus;
		case 12:
			return passengerName;
		case 13:
			return pnrNo;
		case 14:
			return seatNosToDisplay;
		case 15:
			return seatNumbersString;
		case 16:
			return serviceID;
		case 17:
			return stuID;
		case 18:
			return stuName;
		case 19:
			return totalNumberOfSeats;
		case 20:
			return totalPassengers;
		case 21:
			return tripType;
		case 22:
			return txnDate;
		case 23:
			return txnStatus;
		case 24:
			return txnTime;
		case 25:
			return txnType;
		case 26:
			return wsRefNo;
		case 27:
			return wsServiceProviderID;
		case 28:
			return wsServiceProviderName;
		}
		// Any index outside 0 to 28, negatives included, returns null rather than throwing.
		return null;
	}
	/**
	 * Sets the index range the serializer walks, 0 to 28. It must equal the number of cases in
	 * both switches. Adding a field means returning 30 and adding case 29 to getProperty and
	 * getPropertyInfo.
	 */
	@Override
	public int getPropertyCount() {
		return 29;
	}
	/**
	 * Writes the element name and type for one index into the caller's info object. Every entry is
	 * STRING_CLASS, so each value is emitted as text, and the names match those the SoapObject
	 * constructor reads.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An index with no case leaves info exactly as the caller passed it.
		switch(index)
		{
		// Case numbers follow the field declaration order; index 0 here and getProperty(0) both
		// refer to biFinalFare.
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biFinalFare";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biFromPlaceName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biToPlaceName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biTotalDiscount";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biTotalLevy";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biWSClientRefNo";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "biWSOBNo";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bookingDate";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "depositBalance";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fullCancelStatus";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "journeyDate";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "partialCancelStatus";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerName";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pnrNo";
			break;	
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "seatNosToDisplay";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "seatNumbersString";
			break;	
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceID";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stuID";
			break;	
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stuName";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "totalNumberOfSeats";
			break;	
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "totalPassengers";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tripType";
			break;	
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "txnDate";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "txnStatus";
			break;	
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "txnTime";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "txnType";
			break;	
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsRefNo";
			break;
		case 27:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsServiceProviderID";
			break;	
		// Highest index, matching getProperty case 28 and the count of 29.
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wsServiceProviderName";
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
