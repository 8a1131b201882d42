/*
 * Gathers seat objects parsed from a SOAP element into a Vector that ksoap2 can read as
 * KvmSerializable properties, one per seat.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Vectorseat extends Vector<seat> implements KvmSerializable{	  
	/**
	 * Null input yields an empty list. Only SoapObject children of that exact class are turned
	 * into seats, so a response with four seat elements and one primitive gives size 4.
	 */
	public Vectorseat(SoapObject soapObject) {  
        super();  
         if(soapObject==null)return;  
        int count = soapObject.getPropertyCount();  
        for(int x=0;x<count;x++) {  
            Object j = soapObject.getProperty(x);  
            if(j!=null && j.getClass().equals(SoapObject.class)){
            	SoapObject soo = (SoapObject)soapObject.getProperty(x);  
                seat st = new seat(soo);
                add(st);      
            }  
        }  
    }  
	  
	public Vectorseat() {}  
    /**
     * Maps the property index directly to the list position through Vector.get.
     */
    public Object getProperty(int arg0) {  
        return get(arg0);  
    }  
      
    public int getPropertyCount() {  
        return size();  
    }  
    /**
     * Gives each element the name seat and type seat, the same for all indexes.
     */
    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {  
        info.type = seat.class;  
        info.name = "seat";  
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
