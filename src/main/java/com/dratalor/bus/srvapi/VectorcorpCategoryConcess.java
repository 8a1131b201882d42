/*
 * Parses corpCategoryConcess entries out of a SOAP element into a Vector and presents them to
 * ksoap2 as indexed properties through KvmSerializable.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorcorpCategoryConcess extends Vector<corpCategoryConcess> implements KvmSerializable{
	/**
	 * Returns empty for null input. Only children of exact class SoapObject are wrapped in a
	 * corpCategoryConcess; for children SoapObject, primitive, SoapObject, the list holds two
	 * entries.
	 */
	public VectorcorpCategoryConcess(SoapObject soapObject) {  
        super();  
         if(soapObject==null)return;  
        int count = soapObject.getPropertyCount();  
        for(int x=0;x<count;x++) {  
            Object j = soapObject.getProperty(x);  
            if(j!=null && j.getClass().equals(SoapObject.class)){
            	SoapObject soo = (SoapObject)soapObject.getProperty(x);  
            	corpCategoryConcess ccco = new corpCategoryConcess(soo);
                add(ccco);      
            }  
        }  
    }  
      
    public VectorcorpCategoryConcess(){}
	public Object getProperty(int arg0) {  
        return get(arg0);  
    }  
      
    /**
     * Property count tracks the current list size, including items added later through Vector
     * methods.
     */
    public int getPropertyCount() {  
        return size();  
    }  
    /**
     * The element name reported for every index is corpCategoryConcesssList, spelled as written,
     * with type corpCategoryConcess.
     */
    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {  
        info.name = "corpCategoryConcesssList";  
        info.type = corpCategoryConcess.class;  
    }  
      
    public void setProperty(int arg0, Object arg1) {}
	public String getInnerText()
    {  
      return null;  
    }  
	@Override  
    public void setInnerText(String s)  
    {}
}
