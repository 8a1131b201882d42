/*
 * Keeps txnDetail entries parsed from a SOAP element in a Vector and exposes them to ksoap2 as
 * KvmSerializable properties, one per entry.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectortxnDetail extends Vector<txnDetail> implements KvmSerializable{	  
	/**
	 * Null input gives an empty list. Children whose class is exactly SoapObject each become one
	 * txnDetail, in order; with children primitive, SoapObject, SoapObject, the list has size 2.
	 */
	public VectortxnDetail(SoapObject soapObject) {  
        super();  
         if(soapObject==null)return;  
        int count = soapObject.getPropertyCount();  
        for(int x=0;x<count;x++) {  
            Object j = soapObject.getProperty(x);  
            if(j!=null && j.getClass().equals(SoapObject.class)){
            	SoapObject soo = (SoapObject)soapObject.getProperty(x);  
                txnDetail txd = new txnDetail(soo);
                add(txd);      
            }  
        }  
    }  
	  
	public VectortxnDetail() {}  
    /**
     * Reads through Vector.get, so an index at or past size throws ArrayIndexOutOfBoundsException.
     */
    public Object getProperty(int arg0) {  
        return get(arg0);  
    }  
      
    public int getPropertyCount() {  
        return size();  
    }  
    /**
     * Describes each element alike, as type txnDetail named txnDetail, without looking at the
     * index.
     */
    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {  
        info.type = txnDetail.class;  
        info.name = "txnDetail";  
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
