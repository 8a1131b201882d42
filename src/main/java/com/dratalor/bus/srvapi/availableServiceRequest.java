/*
 * Holds a request of two place values, a journey date string and a wsUser, and maps it to and from
 * ksoap2 serialization. The SoapObject constructor reads each field by element name, while
 * getPropertyCount, getProperty and getPropertyInfo expose the same four fields by index so ksoap2
 * can write them out. Indices 0 to 3 must name the same field in all three methods, because ksoap2
 * pairs each index's value with the name and type given for that index.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class availableServiceRequest implements KvmSerializable {

    public place biFromPlace;
    public place biToPlace;
    public String journeyDate;
    public wsUser wsUser;

    public availableServiceRequest()
    {
    }

    /**
     * A null object leaves every field null, and each field is set only when its named child is
     * present, so absent children also stay null.
     */
    public availableServiceRequest(SoapObject soapObject)
    {
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("biFromPlace"))
        {
            // The cast throws ClassCastException when the child is not a SoapObject, for example a
            // primitive, and construction stops at that point.
            SoapObject obj = (SoapObject)soapObject.getProperty("biFromPlace");
            biFromPlace = new place(obj);
        }

        if (soapObject.hasProperty("biToPlace"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("biToPlace");
            biToPlace = new place(obj);
        }

        if (soapObject.hasProperty("journeyDate"))
        {
            Object obj = soapObject.getProperty("journeyDate");
            // Only an exact SoapPrimitive gives its text through toString, and a plain String is
            // used as is; any other value, including null or a SoapPrimitive subclass, leaves
            // journeyDate null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                journeyDate = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                journeyDate = (String) obj;
            }
        }

        if (soapObject.hasProperty("wsUser"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("wsUser");
            wsUser = new wsUser(obj);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return biFromPlace;
            case 1:
                return biToPlace;
            case 2:
                return journeyDate;
            case 3:
                return wsUser;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 asks for
        // indices 0 to this count minus one.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = place.class;
                info.name = "biFromPlace";
                break;
            case 1:
                info.type = place.class;
                info.name = "biToPlace";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "journeyDate";
                break;
            case 3:
                info.type = wsUser.class;
                info.name = "wsUser";
                break;
            default:break;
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
