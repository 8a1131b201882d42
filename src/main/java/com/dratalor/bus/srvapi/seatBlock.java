/*
 * Holds the data of one seat-block record exchanged through ksoap2 SOAP calls. It has 37
 * properties: plain text values, place and boardingPoints children, a passengerAddress, and two
 * lists. The SoapObject constructor reads a response into the public fields. For outgoing
 * messages, getPropertyCount, getProperty and getPropertyInfo together describe the same 37
 * properties by index (0 to 36), and the serializer pairs each value with its type and element
 * name. Those three methods must keep the same index order. The setter methods have empty bodies,
 * so fields are filled only by the constructor or by assigning them directly.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable, so ksoap2 walks the properties by numeric index instead of by
 * reflection. The property order is arrivalDate first and tripType last.
 */
public class seatBlock implements KvmSerializable {

	/**
	 * Text fields keep the server's values as raw strings, without parsing. Dates, times, counts
	 * and distances all stay as text.
	 */
	public String arrivalDate;
	public String arrivalTime;
	/**
	 * Filled from the child element of the same name by the place constructor, and written back
	 * out with type place.class at index 2.
	 */
	public place biFromPlace;
	public place biToPlace;
	public String biWSClientRefNo;
	public String biWSOBNo;
	public boardingPoints boardingPoint;
	public String busID;
	/**
	 * Maps to the wire element "classID". The Field suffix exists only on the Java side, in both
	 * the constructor and getPropertyInfo.
	 */
	public String classIDField;
	/**
	 * Maps to the wire element "classLayoutID" at index 9.
	 */
	public String classLayoutIDField;
	/**
	 * Maps to the wire element "className" at index 10.
	 */
	public String classNameField;
	public String corpCode;
	public String departureTime;
	public String distance;
	public boardingPoints dropOffPoint;
	public String idProofLookupID;
	public String idProofName;
	public String idProofReference;
	public String journeyDate;
	public String oumID;
	public passengerAddress passengerAddress;
	/**
	 * Maps to the wire elements "returnServiceID" and "returnStuID" at indexes 21 and 22. The same
	 * goes for the next field.
	 */
	public String returnServiceIDField;
	public String returnStuIDField;
	public String routeNo;
	/**
	 * A list wrapper built from the "seatBlockIDs" child. When serialized, its type is declared as
	 * PropertyInfo.VECTOR_CLASS, not VectorString.
	 */
	public VectorString seatBlockIDs;
	public String seatBlockMessage;
	public String seatBlockStatus;
	/**
	 * A list wrapper built from the "selectedSeats" child. Like seatBlockIDs, it is declared as
	 * VECTOR_CLASS at index 27.
	 */
	public VectorselectedSeat selectedSeats;
	public String serviceID;
	public place stuFromPlace;
	public String stuID;
	public place stuToPlace;
	public String stuWSRefNo;
	public String totalPassengers;
	public String tripCode;
	public String tripNo;
	public String tripType;

	/**
	 * Leaves every field null so a caller can set only the fields a request needs. Null fields are
	 * still listed by getProperty.
	 */
	public seatBlock() {
	}

	/**
	 * Copies each property that exists in the response into its field. Missing properties leave
	 * the field null, and a null soapObject returns at once with every field null.
	 */
	public seatBlock(SoapObject soapObject) {
		if (soapObject == null)
			return;
		// Every text field follows the same pattern. A SoapPrimitive, which is how ksoap2 usually
		// delivers a simple element, is stored as its text through toString(). A plain String is
		// stored as is. Any other value, such as a nested SoapObject or null, is skipped and the
		// field stays null. For example, <arrivalDate>x</arrivalDate> parsed as a SoapPrimitive
		// gives arrivalDate "x".
		if (soapObject.hasProperty("arrivalDate")) {
			Object obj = soapObject.getProperty("arrivalDate");
			// The check compares the exact class, not instanceof. A subclass of SoapPrimitive
			// fails this test and then also fails the String test, so it is ignored.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				arrivalDate = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				arrivalDate = (String) obj;
			}			
		}
		if (soapObject.hasProperty("arrivalTime")) {
			Object obj = soapObject.getProperty("arrivalTime");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				arrivalTime = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				arrivalTime = (String) obj;
			}			
		}
		// The child is cast without a type check, so this property must arrive as a SoapObject.
		// Any other non-null type throws ClassCastException and stops the constructor, leaving the
		// later fields unread. The same holds for each nested or list property below.
		if (soapObject.hasProperty("biFromPlace")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("biFromPlace");
			biFromPlace = new place(child);
		}
		if (soapObject.hasProperty("biToPlace")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("biToPlace");
			biToPlace = new place(child);
		}
		if (soapObject.hasProperty("biWSClientRefNo")) {
			Object obj = soapObject.getProperty("biWSClientRefNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biWSClientRefNo = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				biWSClientRefNo = (String) obj;
			}			
		}
		if (soapObject.hasProperty("biWSOBNo")) {
			Object obj = soapObject.getProperty("biWSOBNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				biWSOBNo = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				biWSOBNo = (String) obj;
			}			
		}
		// A boardingPoint child is parsed by the boardingPoints constructor. The dropOffPoint
		// further down reuses the same type.
		if (soapObject.hasProperty("boardingPoint")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("boardingPoint");
			boardingPoint = new boardingPoints(child);
		}
		if (soapObject.hasProperty("busID")) {
			Object obj = soapObject.getProperty("busID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				busID = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				busID = (String) obj;
			}			
		}
		// The wire name "classID" differs from the field classIDField. Renaming either side
		// without the other drops the value silently.
		if (soapObject.hasProperty("classID")) {
			Object obj = soapObject.getProperty("classID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				classIDField = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				classIDField = (String) obj;
			}			
		}
		if (soapObject.hasProperty("classLayoutID")) {
			Object obj = soapObject.getProperty("classLayoutID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				classLayoutIDField = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				classLayoutIDField = (String) obj;
			}			
		}
		if (soapObject.hasProperty("className")) {
			Object obj = soapObject.getProperty("className");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				classNameField = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				classNameField = (String) obj;
			}			
		}
		if (soapObject.hasProperty("corpCode")) {
			Object obj = soapObject.getProperty("corpCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				corpCode = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				corpCode = (String) obj;
			}			
		}
		if (soapObject.hasProperty("departureTime")) {
			Object obj = soapObject.getProperty("departureTime");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				departureTime = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				departureTime = (String) obj;
			}			
		}
		if (soapObject.hasProperty("distance")) {
			Object obj = soapObject.getProperty("distance");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				distance = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				distance = (String) obj;
			}			
		}
		if (soapObject.hasProperty("dropOffPoint")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("dropOffPoint");
			dropOffPoint = new boardingPoints(child);
		}
		if (soapObject.hasProperty("idProofLookupID")) {
			Object obj = soapObject.getProperty("idProofLookupID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				idProofLookupID = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				idProofLookupID = (String) obj;
			}			
		}
		if (soapObject.hasProperty("idProofName")) {
			Object obj = soapObject.getProperty("idProofName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				idProofName = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				idProofName = (String) obj;
			}			
		}
		if (soapObject.hasProperty("idProofReference")) {
			Object obj = soapObject.getProperty("idProofReference");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				idProofReference = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				idProofReference = (String) obj;
			}			
		}
		if (soapObject.hasProperty("journeyDate")) {
			Object obj = soapObject.getProperty("journeyDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				journeyDate = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				journeyDate = (String) obj;
			}			
		}
		if (soapObject.hasProperty("oumID")) {
			Object obj = soapObject.getProperty("oumID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				oumID = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				oumID = (String) obj;
			}			
		}
		// The local field passengerAddress shares its name with its type. The constructor call
		// resolves to the class because it follows new.
		if (soapObject.hasProperty("passengerAddress")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("passengerAddress");
			passengerAddress = new passengerAddress(child);
		}
		if (soapObject.hasProperty("returnServiceID")) {
			Object obj = soapObject.getProperty("returnServiceID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				returnServiceIDField = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				returnServiceIDField = (String) obj;
			}			
		}
		if (soapObject.hasProperty("returnStuID")) {
			Object obj = soapObject.getProperty("returnStuID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				returnStuIDField = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				returnStuIDField = (String) obj;
			}			
		}
		if (soapObject.hasProperty("routeNo")) {
			Object obj = soapObject.getProperty("routeNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				routeNo = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				routeNo = (String) obj;
			}			
		}
		// The list is rebuilt by VectorString from the child SoapObject. An absent element leaves
		// seatBlockIDs null, not an empty list.
		if (soapObject.hasProperty("seatBlockIDs")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("seatBlockIDs");
			seatBlockIDs = new VectorString(child);
		}
		if (soapObject.hasProperty("seatBlockMessage")) {
			Object obj = soapObject.getProperty("seatBlockMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				seatBlockMessage = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				seatBlockMessage = (String) obj;
			}			
		}
		if (soapObject.hasProperty("seatBlockStatus")) {
			Object obj = soapObject.getProperty("seatBlockStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				seatBlockStatus = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				seatBlockStatus = (String) obj;
			}			
		}
		// Seats are parsed by VectorselectedSeat from the child. As with seatBlockIDs, an absent
		// element gives null.
		if (soapObject.hasProperty("selectedSeats")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("selectedSeats");
			selectedSeats = new VectorselectedSeat(child);
		}
		if (soapObject.hasProperty("serviceID")) {
			Object obj = soapObject.getProperty("serviceID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				serviceID = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				serviceID = (String) obj;
			}			
		}
		// The stu places use the same place parsing as the bi places above. Their values are
		// independent, so any of the four may be null.
		if (soapObject.hasProperty("stuFromPlace")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("stuFromPlace");
			stuFromPlace = new place(child);
		}
		if (soapObject.hasProperty("stuID")) {
			Object obj = soapObject.getProperty("stuID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				stuID = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				stuID = (String) obj;
			}			
		}
		if (soapObject.hasProperty("stuToPlace")) {
			SoapObject child = (SoapObject) soapObject
					.getProperty("stuToPlace");
			stuToPlace = new place(child);
		}
		if (soapObject.hasProperty("stuWSRefNo")) {
			Object obj = soapObject.getProperty("stuWSRefNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				stuWSRefNo = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				stuWSRefNo = (String) obj;
			}			
		}
		if (soapObject.hasProperty("totalPassengers")) {
			Object obj = soapObject.getProperty("totalPassengers");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				totalPassengers = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				totalPassengers = (String) obj;
			}			
		}
		if (soapObject.hasProperty("tripCode")) {
			Object obj = soapObject.getProperty("tripCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				tripCode = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				tripCode = (String) obj;
			}			
		}
		if (soapObject.hasProperty("tripNo")) {
			Object obj = soapObject.getProperty("tripNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				tripNo = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				tripNo = (String) obj;
			}			
		}
		// The last property read. The order of the blocks here does not matter, because each one
		// looks up its element by name.
		if (soapObject.hasProperty("tripType")) {
			Object obj = soapObject.getProperty("tripType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) obj;
				tripType = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				tripType = (String) obj;
			}			
		}
	}

	/**
	 * Returns the field for an index in the same order that getPropertyInfo names it. Index 2
	 * returns biFromPlace, described as "biFromPlace" of type place. Any index outside 0 to 36
	 * falls to the default and returns null.
	 */
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return arrivalDate;

		case 1:
			return arrivalTime;

		case 2:
			return biFromPlace;

		case 3:
			return biToPlace;

		case 4:
			return biWSClientRefNo;

		case 5:
			return biWSOBNo;

		case 6:
			return boardingPoint;

		case 7:
			return busID;

		case 8:
			return classIDField;

		case 9:
			return classLayoutIDField;

		case 10:
			return classNameField;

		case 11:
			return corpCode;

		case 12:
			return departureTime;

		case 13:
			return distance;

		case 14:
			return dropOffPoint;

		case 15:
			return idProofLookupID;

		case 16:
			return idProofName;

		case 17:
			return idProofReference;

		case 18:
			return journeyDate;

		case 19:
			return oumID;

		case 20:
			return passengerAddress;

		case 21:
			return returnServiceIDField;

		case 22:
			return returnStuIDField;

		case 23:
			return routeNo;

		case 24:
			// Index 24 hands out the VectorString object itself, so the serializer sees the list
			// wrapper, not a copy.
			return seatBlockIDs;

		case 25:
			return seatBlockMessage;

		case 26:
			return seatBlockStatus;

		case 27:
			return selectedSeats;

		case 28:
			return serviceID;

		case 29:
			return stuFromPlace;

		case 30:
			return stuID;

		case 31:
			return stuToPlace;

		case 32:
			return stuWSRefNo;

		case 33:
			return totalPassengers;

		case 34:
			return tripCode;

		case 35:
			return tripNo;

		case 36:
			return tripType;
		default:
			break;
		}
		return null;
	}

	/**
	 * Fixed at 37 to match cases 0 to 36. Adding a property means raising this count and adding a
	 * matching case in both getProperty and getPropertyInfo at the same index. Otherwise values
	 * get paired with the wrong names.
	 */
	public int getPropertyCount() {
		return 37;
	}

	/**
	 * Fills in the given propertyInfo with the element name and type for one index. The properties
	 * table is not read. An index with no case leaves propertyInfo as the caller passed it.
	 */
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo propertyInfo) {
		switch (index) {
		case 0:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "arrivalDate";
			break;

		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "arrivalTime";
			break;

		case 2:
			// Complex children declare their own class as the type, so the serializer writes them
			// as nested objects.
			propertyInfo.type = place.class;
			propertyInfo.name = "biFromPlace";
			break;

		case 3:
			propertyInfo.type = place.class;
			propertyInfo.name = "biToPlace";
			break;

		case 4:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "biWSClientRefNo";
			break;

		case 5:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "biWSOBNo";
			break;

		case 6:
			propertyInfo.type = boardingPoints.class;
			propertyInfo.name = "boardingPoint";
			break;

		case 7:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "busID";
			break;

		case 8:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			// The element name here is what goes on the wire, so it must match the name the
			// constructor reads ("classID"), not the Java field name.
			propertyInfo.name = "classID";
			break;

		case 9:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "classLayoutID";
			break;

		case 10:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "className";
			break;

		case 11:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "corpCode";
			break;

		case 12:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "departureTime";
			break;

		case 13:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "distance";
			break;

		case 14:
			propertyInfo.type = boardingPoints.class;
			propertyInfo.name = "dropOffPoint";
			break;

		case 15:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "idProofLookupID";
			break;

		case 16:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "idProofName";
			break;

		case 17:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "idProofReference";
			break;

		case 18:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "journeyDate";
			break;

		case 19:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "oumID";
			break;

		case 20:
			// passengerAddress.class here refers to the class, not the field of the same name,
			// because of the .class literal.
			propertyInfo.type = passengerAddress.class;
			propertyInfo.name = "passengerAddress";
			break;

		case 21:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "returnServiceID";
			break;

		case 22:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "returnStuID";
			break;

		case 23:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "routeNo";
			break;

		case 24:
			// List properties declare PropertyInfo.VECTOR_CLASS as their type. The value that
			// getProperty returns at this index is the VectorString held in seatBlockIDs.
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "seatBlockIDs";
			break;

		case 25:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "seatBlockMessage";
			break;

		case 26:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "seatBlockStatus";
			break;

		case 27:
			// selectedSeats is likewise declared as a vector, at index 27.
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "selectedSeats";
			break;

		case 28:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "serviceID";
			break;

		case 29:
			propertyInfo.type = place.class;
			propertyInfo.name = "stuFromPlace";
			break;

		case 30:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "stuID";
			break;

		case 31:
			propertyInfo.type = place.class;
			propertyInfo.name = "stuToPlace";
			break;

		case 32:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "stuWSRefNo";
			break;

		case 33:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "totalPassengers";
			break;

		case 34:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "tripCode";
			break;

		case 35:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "tripNo";
			break;

		case 36:
			// The last index, 36. It must stay equal to getPropertyCount() minus one.
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "tripType";
			break;

		}
	}

	/**
	 * Always returns null, so the object has no text content of its own beside its child
	 * properties.
	 */
	public String getInnerText() {
		return null;
	}

	/**
	 * Ignores the given text, so any inner text given to the object is dropped.
	 */
	public void setInnerText(String s) {
	}

	/**
	 * Has an empty body. Values passed in through KvmSerializable are dropped, and fields change
	 * only through the constructor or direct assignment.
	 */
	public void setProperty(int index, Object value) {
	}

}
