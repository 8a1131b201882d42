/*
 * Holds one concession entry as four strings read from a ksoap2 SoapObject and exposes them as
 * four indexed string properties. concessionTypeResponse builds one only for a child that has all
 * four property names. A present property whose value is neither an exact SoapPrimitive nor a
 * String still leaves its field null.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class corpCategoryConcess implements KvmSerializable  {
    
    /**
     * Shares its wire name with the Java field, as all four properties here do.
     */
    public String  categoryLookupID;
    
    public String  concessionDesc;
    
    public String  concessionDetails;
    
    public String corpCategoryConcessID;
    
    /**
     * Leaves all four strings null.
     */
    public corpCategoryConcess(){}

    public corpCategoryConcess(SoapObject  object){
        // A null object gives an instance whose four fields are null.
        if (object == null)
			return;
            // An exact SoapPrimitive contributes its text, a String is stored directly, and
            // anything else leaves the field null. For example, a primitive with text "7" sets
            // categoryLookupID to "7".
            if (object.hasProperty("categoryLookupID")){
                Object obj = object.getProperty("categoryLookupID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("categoryLookupID");
                categoryLookupID=j.toString();
                }else if (obj != null && obj instanceof String){
                    categoryLookupID=(String) obj;
                }
            }
                  
            // The description arrives in the same form as the other three properties and is parsed
            // by the same rule.
            if (object.hasProperty("concessionDesc")){
                Object obj = object.getProperty("concessionDesc");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("concessionDesc");
                concessionDesc=j.toString();
                }else if (obj != null && obj instanceof String){
                    concessionDesc=(String) obj;
                }
            }
                  
            if (object.hasProperty("concessionDetails")){
                Object obj = object.getProperty("concessionDetails");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("concessionDetails");
                concessionDetails=j.toString();
                }else if (obj != null && obj instanceof String){
                    concessionDetails=(String) obj;
                }
            }
                  
            // The last of the four names that concessionTypeResponse requires before it builds an
            // entry.
            if (object.hasProperty("corpCategoryConcessID")){
                Object obj = object.getProperty("corpCategoryConcessID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("corpCategoryConcessID");
                corpCategoryConcessID=j.toString();
                }else if (obj != null && obj instanceof String){
                    corpCategoryConcessID=(String) obj;
                }
            }
                  
    }
	/**
	 * Values are returned in the same index order getPropertyInfo names them; indexes outside 0 to
	 * 3 return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
                        case 0:
                            return  categoryLookupID;
                        case 1:
                            return  concessionDesc;
                        case 2:
                            return  concessionDetails;
                        case 3:
                            return  corpCategoryConcessID;
                        default:
                            return null;
                    }
	}
    @Override
    public int getPropertyCount() {
        // Four indexed properties; a new one needs this count and both switches changed together.
        return 4;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "categoryLookupID";
                        break;
                case 1:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "concessionDesc";
                        break;
                case 2:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "concessionDetails";
                        break;
                case 3:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "corpCategoryConcessID";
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
