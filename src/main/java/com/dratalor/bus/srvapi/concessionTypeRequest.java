/*
 * Converts a concession-type request between a ksoap2 SoapObject and plain public fields, in both
 * directions. The SoapObject constructor reads each named property from a received object.
 * getPropertyCount, getPropertyInfo and getProperty let ksoap2 write an instance out as 13 indexed
 * properties. The index is the contract that ties those three methods together: index n in
 * getProperty must return the value whose wire name and type getPropertyInfo gives for index n.
 * Nested places, seats and user data are handed to place, VectorselectedSeat and wsUser, which
 * parse themselves from their own SoapObject.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is public and starts out null; it gets a value only from the SoapObject constructor
 * or by direct assignment.
 */
public class concessionTypeRequest implements KvmSerializable  {
    
    /**
     * Sent at index 0 as a place object, and read back from the property named biFromPlace.
     */
    public place biFromPlace;
    
    public place biToPlace;
    
    /**
     * Read and written under the wire name classID; the Field suffix exists only on the Java side,
     * as with classLayoutIDField and classNameField.
     */
    public String classIDField;
    
    public String classLayoutIDField;
    
    public String classNameField;
    
    public String journeyDate;
    
    /**
     * Declared to ksoap2 as VECTOR_CLASS at index 6, not as VectorselectedSeat.
     */
    public VectorselectedSeat selectedSeats;
   
    public String serviceID;
    
    public place stuFromPlace;
    
    public String stuID;
    
    public place stuToPlace;
    
    /**
     * Kept as text both ways: a count arrives as a string and is sent as STRING_CLASS, with no
     * numeric parsing or check.
     */
    public String totalPassengers;
    
    public wsUser wsUser;
    
    /**
     * Leaves all 13 fields null; any values to be serialized must be assigned directly afterwards.
     */
    public concessionTypeRequest(){}

    public concessionTypeRequest(SoapObject  object){
        // A null object gives the same all-null instance as the no-arg constructor.
        if (object == null)
			return;
            // Nested properties are cast straight to SoapObject and parsed by the nested type's
            // own constructor; an absent property leaves the field null.
            if (object.hasProperty("biFromPlace")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("biFromPlace");
                    biFromPlace = new  place(j);
            }
            if (object.hasProperty("biToPlace")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("biToPlace");
                    biToPlace = new  place(j);
            }
            
            
            // Scalar rule used for every string field: the exact-class test matches only
            // SoapPrimitive itself and not a subclass. A plain String is taken as is, and any
            // other type or a null value leaves the field null. For example, a SoapPrimitive whose
            // text is "2" gives classIDField the string "2".
            if (object.hasProperty("classID")){
                Object obj = object.getProperty("classID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("classID");
                classIDField=j.toString();
                }else if (obj != null && obj instanceof String){
                    classIDField=(String) obj;
                }
            }
            if (object.hasProperty("classLayoutID")){
                Object obj = object.getProperty("classLayoutID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("classLayoutID");
                classLayoutIDField=j.toString();
                }else if (obj != null && obj instanceof String){
                    classLayoutIDField=(String) obj;
                }
            }
            if (object.hasProperty("className")){
                Object obj = object.getProperty("className");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("className");
                classNameField=j.toString();
                }else if (obj != null && obj instanceof String){
                    classNameField=(String) obj;
                }
            }
            
            if (object.hasProperty("journeyDate")){
                Object obj = object.getProperty("journeyDate");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("journeyDate");
                journeyDate=j.toString();
                }else if (obj != null && obj instanceof String){
                    journeyDate=(String) obj;
                }
            }
            
            // The seat list is built by VectorselectedSeat from the nested SoapObject rather than
            // element by element here.
            if (object.hasProperty("selectedSeats")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("selectedSeats");
                    selectedSeats = new VectorselectedSeat(j);
            }
            if (object.hasProperty("serviceID")){
                Object obj = object.getProperty("serviceID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("serviceID");
                serviceID=j.toString();
                }else if (obj != null && obj instanceof String){
                    serviceID=(String) obj;
                }
            }
                  
            if (object.hasProperty("stuFromPlace")){
                org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("stuFromPlace");
                        stuFromPlace = new  place(j);
            }
                  
            if (object.hasProperty("stuID")){
                Object obj = object.getProperty("stuID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("stuID");
                stuID=j.toString();
                }else if (obj != null && obj instanceof String){
                    stuID=(String) obj;
                }
            }
                  
            if (object.hasProperty("stuToPlace")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("stuToPlace");
                    stuToPlace = new  place(j);
            }
                  
            // A primitive such as "3" stays the string "3"; nothing here converts or validates it
            // as a number.
            if (object.hasProperty("totalPassengers")){
                Object obj = object.getProperty("totalPassengers");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("totalPassengers");
                totalPassengers=j.toString();
                }else if (obj != null && obj instanceof String){
                    totalPassengers=(String) obj;
                }
            }
                  
            // The field is named like its type; inside new wsUser(j), Java resolves wsUser as the
            // class, so this still calls the constructor.
            if (object.hasProperty("wsUser")){
                org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("wsUser");
                        wsUser = new  wsUser(j);
            }
                  
    }
	/**
	 * ksoap2 reads values through this method by index while writing; an index outside 0 to 12
	 * returns null. Reordering a case here without the same change in getPropertyInfo pairs a
	 * value with the wrong name.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
                        case 0:
                            return biFromPlace;
                        case 1:
                            return biToPlace;
                        case 2:
                            return classIDField;
                        case 3:
                            return classLayoutIDField;
                        case 4:
                            return classNameField;
                        case 5:
                            return  journeyDate;
                        case 6:
                            return  selectedSeats;
                        case 7:
                            return  serviceID;
                        case 8:
                            return  stuFromPlace;
                        case 9:
                            return  stuID;
                        case 10:
                            return  stuToPlace;
                        case 11:
                            return  totalPassengers;
                        case 12:
                            return  wsUser;
                        default:
                            return null;
                    }
	}
    @Override
    public int getPropertyCount() {
        // This count bounds the indexes ksoap2 walks. A new field needs this number raised and a
        // matching case in both switches.
        return 13;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
                case 0:
                        info.type = place.class;
                        info.name = "biFromPlace";
                        break;
                case 1:
                        info.type = place.class;
                        info.name = "biToPlace";
                        break;
                case 2:
                        info.type = PropertyInfo.STRING_CLASS;
                        // Only this wire name, not the Java field name, reaches the message, which
                        // keeps it in step with the name the constructor reads.
                        info.name = "classID";
                        break;
                case 3:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "classLayoutID";
                        break;
                case 4:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "className";
                        break;
                case 5:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "journeyDate";
                        break;
                case 6:
                        info.type = PropertyInfo.VECTOR_CLASS;
                        info.name = "selectedSeats";
                        break;
                case 7:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "serviceID";
                        break;
                case 8:
                        info.type = place.class;
                        info.name = "stuFromPlace";
                        break;
                case 9:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "stuID";
                        break;
                case 10:
                        info.type = place.class;
                        info.name = "stuToPlace";
                        break;
                case 11:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "totalPassengers";
                        break;
                case 12:
                        // Here wsUser.class denotes the type, despite the field of the same name.
                        info.type = wsUser.class;
                        info.name = "wsUser";
                        break;
                default:
                        break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
    @Override
    public String getInnerText() {
        return null;
    }
     @Override
    public void setInnerText(String s) {
    }
}
