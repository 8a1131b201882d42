/*
 * Holds three string values read from a ksoap2 SoapObject and exposes them by index through
 * KvmSerializable. The constructor matches properties by name, while getProperty and
 * getPropertyInfo list the same three fields in the order placeCode, placeID, placeName, bounded
 * by getPropertyCount.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class place implements KvmSerializable {

    public String placeCode;
    public String placeID;
    public String placeName;

    public place(){
    }

    /**
     * A null innerObj leaves all three fields null. A field is set only when its property exists
     * and is a SoapPrimitive of exactly that class, whose toString text is stored, or a String.
     * Other value types leave the field null.
     */
    public place(SoapObject innerObj){
        if(innerObj==null)
            return;
        if(innerObj.hasProperty("placeCode")){
            Object obj = innerObj.getProperty("placeCode");
            if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                placeCode = j.toString();
            }else if(obj!=null && obj instanceof String){
                placeCode = (String) obj;
            }
        }
        if(innerObj.hasProperty("placeID")){
            Object obj = innerObj.getProperty("placeID");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                placeID = j.toString();
            }else if(obj!=null && obj instanceof String){
                placeID = (String) obj;
            }
        }
        if(innerObj.hasProperty("placeName")){
            Object obj = innerObj.getProperty("placeName");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                placeName = j.toString();
            }else if(obj!=null && obj instanceof String){
                placeName = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Positions must line up with getPropertyInfo, so index 1 yields placeID in both. Any
        // other index, such as 3, returns null.
        switch(index){
            case 0:
                return placeCode;
            case 1:
                return placeID;
            case 2:
                return placeName;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {

        // The count must match the three cases in both switches; adding a field means raising it
        // and extending both switches at the next index.
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "placeCode";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "placeID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "placeName";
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
