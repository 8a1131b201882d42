/*
 * Carries ten request fields between Java and ksoap2: four place values, five strings and a
 * wsUser. The SoapObject constructor fills fields by element name, each on its own, so any subset
 * of children may be present. getProperty and getPropertyInfo map the same fields to indices 0 to
 * 9 in alphabetical name order, and getPropertyCount reports 10. These three must change together,
 * because ksoap2 pairs each index's value with the name and type given for that index.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class boardingPointRequest implements KvmSerializable {

    public String arrivalTime;
    public place biFromPlace;
    public place biToPlace;
    public String departureTime;
    public String journeyDate;
    public String serviceID;
    public place stuFromPlace;
    public String stuID;
    public place stuToPlace;
    public wsUser wsUser;

    public boardingPointRequest()
    {
    }

    /**
     * Returns early on null, leaving all ten fields null. The blocks run in index order, but none
     * depends on another, so their order here does not affect the result.
     */
    public boardingPointRequest(SoapObject soapObject)
    {
        if (soapObject == null)
            return;

        // For a string child, an exact SoapPrimitive yields its text via toString and a String is
        // kept as is; any other value leaves the field null. The same rule applies to
        // departureTime, journeyDate, serviceID and stuID below.
        if (soapObject.hasProperty("arrivalTime"))
        {
            Object obj = soapObject.getProperty("arrivalTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                arrivalTime = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                arrivalTime = (String) obj;
            }
        }

        if (soapObject.hasProperty("biFromPlace"))
        {
            // Nested places must arrive as SoapObject; anything else makes this cast throw
            // ClassCastException and aborts the constructor before the later fields are read.
            SoapObject obj = (SoapObject)soapObject.getProperty("biFromPlace");
            biFromPlace = new place(obj);
        }

        if (soapObject.hasProperty("biToPlace"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("biToPlace");
            biToPlace = new place(obj);
        }

        if (soapObject.hasProperty("departureTime"))
        {
            Object obj = soapObject.getProperty("departureTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                departureTime = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                departureTime = (String) obj;
            }
        }

        if (soapObject.hasProperty("journeyDate"))
        {
            Object obj = soapObject.getProperty("journeyDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                journeyDate = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                journeyDate = (String) obj;
            }
        }

        if (soapObject.hasProperty("serviceID"))
        {
            Object obj = soapObject.getProperty("serviceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                serviceID = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                serviceID = (String) obj;
            }
        }

        if (soapObject.hasProperty("stuFromPlace"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("stuFromPlace");
            stuFromPlace = new place(obj);
        }

        if (soapObject.hasProperty("stuID"))
        {
            Object obj = soapObject.getProperty("stuID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                stuID = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                stuID = (String) obj;
            }
        }

        if (soapObject.hasProperty("stuToPlace"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("stuToPlace");
            stuToPlace = new place(obj);
        }

        if (soapObject.hasProperty("wsUser"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("wsUser");
            wsUser = new wsUser(obj);
        }
    }

    /**
     * Example: index 6 returns stuFromPlace, which getPropertyInfo names stuFromPlace with type
     * place; an index outside 0 to 9 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return arrivalTime;
            case 1:
                return biFromPlace;
            case 2:
                return biToPlace;
            case 3:
                return departureTime;
            case 4:
                return journeyDate;
            case 5:
                return serviceID;
            case 6:
                return stuFromPlace;
            case 7:
                return stuID;
            case 8:
                return stuToPlace;
            case 9:
                return wsUser;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Ten matches cases 0 to 9 here and in getPropertyInfo; a larger count would make ksoap2
        // request an index that returns null and leaves info as passed.
        return 10;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                // The info object is filled in place; for an unknown index it is left as the
                // caller passed it.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "arrivalTime";
                break;
            case 1:
                info.type = place.class;
                info.name = "biFromPlace";
                break;
            case 2:
                info.type = place.class;
                info.name = "biToPlace";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "departureTime";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "journeyDate";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "serviceID";
                break;
            case 6:
                info.type = place.class;
                info.name = "stuFromPlace";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stuID";
                break;
            case 8:
                info.type = place.class;
                info.name = "stuToPlace";
                break;
            case 9:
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
