/*
 * Turns the children of a SOAP element into a list of strings and exposes the list to ksoap2 as a
 * KvmSerializable, with one property per element.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorString extends Vector<String> implements KvmSerializable{	  
	/**
	 * Null input gives an empty list. Only children whose class is exactly SoapPrimitive are kept,
	 * as their text. Nested SoapObject or null children are dropped, so three children of which
	 * one is a SoapObject give size 2.
	 */
	public VectorString(SoapObject soapObject) {  
        super();  
         if(soapObject==null)return;  
        int count = soapObject.getPropertyCount();  
        for(int x=0;x<count;x++) {  
        	Object j = soapObject.getProperty(x);
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive = (SoapPrimitive)soapObject.getProperty(x);  
            	String sv = primitive.toString();
            	add(sv);          
            }  
        }  
    }  
	public VectorString() {}  
    /**
     * Index goes straight to Vector.get, so an index at or past size throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object getProperty(int arg0) {  
        return get(arg0);  
    }  
      
    public int getPropertyCount() {  
        return size();  
    }  
    /**
     * Describes every index the same way, as a String named string.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {  
        info.type = String.class;  
        info.name = "string";  
    }  
      
    public void setProperty(int arg0, Object arg1) {  
      
    }  
    public String getInnerText()
    {  
      return null;  
    }  
	@Override  
    public void setInnerText(String s)  
    {}
}
