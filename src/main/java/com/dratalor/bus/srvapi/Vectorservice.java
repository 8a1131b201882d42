/*
 * Converts the children of a SOAP element into service objects held in a Vector, which ksoap2
 * reads back through KvmSerializable as indexed properties.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Vectorservice extends Vector<service> implements KvmSerializable{	  
	/**
	 * Returns with an empty list on null. A child is converted only when its class is exactly
	 * SoapObject; the rest are skipped, so a later service takes the next free index.
	 */
	public Vectorservice(SoapObject soapObject) {
        super();
         if(soapObject==null)return;
        int count = soapObject.getPropertyCount();
        for(int x=0;x<count;x++) {
            Object j = soapObject.getProperty(x);
            if(j!=null && j.getClass().equals(SoapObject.class)){
            	SoapObject soo = (SoapObject)soapObject.getProperty(x);
            	service svc = new service(soo);
                add(svc);      
            }  
        }  
    }  
	  
	public Vectorservice() {}  
    /**
     * Property index equals Vector index; out-of-range access throws.
     */
    public Object getProperty(int arg0) {
        return get(arg0);
    }  
      
    public int getPropertyCount() {  
        return size();  
    }  
    /**
     * Reports name service and type service for every position.
     */
    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {  
        info.type = service.class;  
        info.name = "service";  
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
