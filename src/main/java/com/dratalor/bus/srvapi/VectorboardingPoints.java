/*
 * Collects boardingPoints entries parsed from a SOAP element and lets ksoap2 treat the list as a
 * KvmSerializable whose properties are its elements.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorboardingPoints extends Vector<boardingPoints> implements KvmSerializable{

	  
	/**
	 * Null input gives an empty list. Each child whose runtime class is exactly SoapObject becomes
	 * one boardingPoints, in order. Primitives, nulls and SoapObject subclasses are skipped.
	 */
	public VectorboardingPoints(SoapObject soapObject) {  
        super();  
         if(soapObject==null)return;  
        int count = soapObject.getPropertyCount();  
        for(int x=0;x<count;x++) {  
            Object j = soapObject.getProperty(x);  
            if(j!=null && j.getClass().equals(SoapObject.class)){
            	SoapObject soo = (SoapObject)soapObject.getProperty(x);  
                boardingPoints bpo = new boardingPoints(soo);
                add(bpo);      
            }  
        }  
    }  
      
    public VectorboardingPoints(){}  
      
    public Object getProperty(int arg0) {  
        return get(arg0);  
    }  
      
    public int getPropertyCount() {  
        return size();  
    }  
      
    /**
     * Ignores its arguments; elements change only through the constructor or Vector's own methods.
     */
    public void setProperty(int arg0, Object arg1) {  
  
    }  
  
    /**
     * Gives every index the same name, boardingpoints in lower case, and the same type, which is
     * how ksoap2 labels each element when it serializes this list.
     */
    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {  
        info.name="boardingpoints";
        info.type = boardingPoints.class;  
    }  
    public String getInnerText()
    {  
      return null;  
    }  
	@Override  
    public void setInnerText(String s)  
    {}
}
