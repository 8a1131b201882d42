/*
 * Wraps a single seatNo string for ksoap2: the SoapObject constructor reads it by name, and the
 * KvmSerializable methods expose it as the only property, index 0.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class cancelSeatNo implements KvmSerializable {

    public String seatNo;

    public cancelSeatNo()
    {
    }

    public cancelSeatNo(SoapObject soapObject)
    {
        if (soapObject == null)
            return;

        // seatNo stays null when the input is null, the child is missing, or its value is neither
        // an exact SoapPrimitive nor a String.
        if (soapObject.hasProperty("seatNo"))
        {
            Object obj = soapObject.getProperty("seatNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                seatNo = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                seatNo = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Any index other than 0 returns null, matching a property count of 1.
        switch(index){
            case 0:
                return seatNo;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "seatNo";
                break;
            default:break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        // Content is the seatNo property alone; there is no inner text.
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
