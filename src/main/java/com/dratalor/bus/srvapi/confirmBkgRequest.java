/*
 * Converts a confirmBkg request between a ksoap2 SoapObject and public fields, in both directions.
 * The SoapObject constructor fills each field from the property of the same wire name.
 * getPropertyCount, getPropertyInfo and getProperty present 11 indexed properties for ksoap2 to
 * write. Those three methods must agree on index order: each index maps to one value, one wire
 * name and one type. The nested pgInfo and wsUser values are parsed by their own classes'
 * constructors.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and null until parsed or assigned.
 */
public class confirmBkgRequest implements KvmSerializable  {
    
    /**
     * Uses the wire name biReturnWSClientRefNo; the Field suffix is only on the Java side.
     */
    public String  biReturnWSClientRefNoField;
    
    public String  biReturnWSOBNoField;
    
    public String biWSClientRefNo;
    
    public String biWSOBNo;
    
    public String oumID;
    
    /**
     * Named like its type; nested, so it is parsed from and sent as a pgInfo object.
     */
    public pgInfo pgInfo;
    
    /**
     * Uses the wire name returnStuID.
     */
    public String  returnStuIDField;
    
    public String stuID;
    
    public String tripNo;
    
    /**
     * Kept as the raw text received or assigned; no set of allowed values is enforced here.
     */
    public String tripType;
    
    public wsUser wsUser;
    
    /**
     * Leaves all 11 fields null for direct assignment.
     */
    public confirmBkgRequest(){}

    public confirmBkgRequest(SoapObject  object){
        // A null object yields an instance with every field null.
        if (object == null)
			return;
            // The exact-class test accepts only SoapPrimitive itself, whose text is taken. A
            // String is cast and stored, and any other type or a null value leaves the field null.
            // For example, a primitive with text "R1" stores "R1".
            if (object.hasProperty("biReturnWSClientRefNo")){
                Object obj = object.getProperty("biReturnWSClientRefNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("biReturnWSClientRefNo");
                biReturnWSClientRefNoField=j.toString();
                }else if (obj != null && obj instanceof String){
                    biReturnWSClientRefNoField=(String) obj;
                }
            }
                  
            if (object.hasProperty("biReturnWSOBNo")){
                Object obj = object.getProperty("biReturnWSOBNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("biReturnWSOBNo");
                biReturnWSOBNoField=j.toString();
                }else if (obj != null && obj instanceof String){
                    biReturnWSOBNoField=(String) obj;
                }
            }
                  
            if (object.hasProperty("biWSClientRefNo")){
                Object obj = object.getProperty("biWSClientRefNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("biWSClientRefNo");
                biWSClientRefNo=j.toString();
                }else if (obj != null && obj instanceof String){
                    biWSClientRefNo=(String) obj;
                }
            }
                  
            if (object.hasProperty("biWSOBNo")){
                Object obj = object.getProperty("biWSOBNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("biWSOBNo");
                biWSOBNo=j.toString();
                }else if (obj != null && obj instanceof String){
                    biWSOBNo=(String) obj;
                }
            }
                  
            if (object.hasProperty("oumID")){
                Object obj = object.getProperty("oumID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("oumID");
                oumID=j.toString();
                }else if (obj != null && obj instanceof String){
                    oumID=(String) obj;
                }
            }
                  
            // Cast straight to SoapObject and handed to pgInfo's constructor; an absent property
            // leaves pgInfo null.
            if (object.hasProperty("pgInfo")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("pgInfo");
                    pgInfo = new  pgInfo(j);
            }
                  
            // The wire name returnStuID fills returnStuIDField, not a field of that exact name.
            if (object.hasProperty("returnStuID")){
                Object obj = object.getProperty("returnStuID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("returnStuID");
                returnStuIDField=j.toString();
                }else if (obj != null && obj instanceof String){
                    returnStuIDField=(String) obj;
                }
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
                  
            if (object.hasProperty("tripNo")){
                Object obj = object.getProperty("tripNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("tripNo");
                tripNo=j.toString();
                }else if (obj != null && obj instanceof String){
                    tripNo=(String) obj;
                }
            }
                  
            if (object.hasProperty("tripType")){
                Object obj = object.getProperty("tripType");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("tripType");
                tripType=j.toString();
                }else if (obj != null && obj instanceof String){
                    tripType=(String) obj;
                }
            }
                  
            // In new wsUser(j), wsUser resolves to the class even though a field has the same
            // name.
            if (object.hasProperty("wsUser")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("wsUser");
                    wsUser = new  wsUser(j);
            }
                  
    }
	/**
	 * ksoap2 fetches values by index; indexes outside 0 to 10 return null. The order here must
	 * match getPropertyInfo case for case.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
                        case 0:
                            return  biReturnWSClientRefNoField;
                        case 1:
                            return  biReturnWSOBNoField;
                        case 2:
                            return  biWSClientRefNo;
                        case 3:
                            return  biWSOBNo;
                        case 4:
                            return  oumID;
                        case 5:
                            return  pgInfo;
                        case 6:
                            return  returnStuIDField;
                        case 7:
                            return  stuID;
                        case 8:
                            return  tripNo;
                        case 9:
                            return  tripType;
                        case 10:
                            return  wsUser;
                        default:
                            return null;
                    }
	}
    @Override
    public int getPropertyCount() {
        // ksoap2 walks indexes 0 to 10 from this count, so a new field needs it raised along with
        // both switches.
        return 11;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        // The wire name omits the Java Field suffix, so serialized and parsed
                        // names match.
                        info.name = "biReturnWSClientRefNo";
                        break;
                case 1:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "biReturnWSOBNo";
                        break;
                case 2:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "biWSClientRefNo";
                        break;
                case 3:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "biWSOBNo";
                        break;
                case 4:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "oumID";
                        break;
                case 5:
                        // pgInfo.class refers to the type despite the same-named field.
                        info.type = pgInfo.class;
                        info.name = "pgInfo";
                        break;
                case 6:
                        info.type = PropertyInfo.STRING_CLASS;
                        // Sent as returnStuID, the same name the constructor reads into
                        // returnStuIDField.
                        info.name = "returnStuID";
                        break;
                case 7:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "stuID";
                        break;
                case 8:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "tripNo";
                        break;
                case 9:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "tripType";
                        break;
                case 10:
                        // The wsUser type is declared here, not a string.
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
