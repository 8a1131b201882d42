/*
 * Holds idProof objects parsed from a SOAP element and exposes them to ksoap2 as a
 * KvmSerializable, one property per list position.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectoridProof extends Vector<idProof> implements KvmSerializable{
	/**
	 * Null input leaves the list empty. Each child whose class is exactly SoapObject becomes an
	 * idProof in its original order, and other children are passed over.
	 */
	public VectoridProof(SoapObject soapObject) {  
        super();  
         if(soapObject==null)return;  
        int count = soapObject.getPropertyCount();  
        for(int x=0;x<count;x++) {  
            Object j = soapObject.getProperty(x);  
            if(j!=null && j.getClass().equals(SoapObject.class)){
            	SoapObject soo = (SoapObject)soapObject.getProperty(x);  
            	idProof idpo = new idProof(soo);
                add(idpo);      
            }  
        }  
    }  
	  
	public VectoridProof() {}  
    /**
     * Delegates to Vector.get, so a bad index throws instead of returning null.
     */
    public Object getProperty(int arg0) {  
        return get(arg0);  
    }  
      
    public int getPropertyCount() {  
        return size();  
    }  
    /**
     * Reports the same name, idproof in lower case, and the same type idProof for every index.
     */
    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {  
        info.name = "idproof";  
        info.type = idProof.class;  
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
