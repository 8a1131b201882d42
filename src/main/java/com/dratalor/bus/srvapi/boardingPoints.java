/*
 * Holds five string fields describing a boarding point, read from a SoapObject and exposed to
 * ksoap2 by index. The constructor copies each field from its named child, and the KvmSerializable
 * methods list platformNo, pointID, pointName, time and type as indices 0 to 4, all typed as
 * strings. boardingPointsResponse builds these from children that carry time, pointID, pointName
 * and type, so platformNo may be absent and stay null.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class boardingPoints implements KvmSerializable{

    public String platformNo;
    public String pointID;
    public String pointName;
    public String time;
    public String type;

    public boardingPoints()
    {
    }

    /**
     * With null input every field stays null. Each child is optional and handled on its own.
     */
    public boardingPoints(SoapObject soapObject)
    {
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("platformNo"))
        {
            Object obj = soapObject.getProperty("platformNo");
            // Text is taken only from an exact SoapPrimitive via toString or from a String; an
            // element that ksoap2 parsed as a SoapObject, for example, leaves the field null
            // rather than failing.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                platformNo = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                platformNo = (String) obj;
            }
        }
        if (soapObject.hasProperty("pointID"))
        {
            Object obj = soapObject.getProperty("pointID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                pointID = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                pointID = (String) obj;
            }
        }
        if (soapObject.hasProperty("pointName"))
        {
            Object obj = soapObject.getProperty("pointName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                pointName = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                pointName = (String) obj;
            }
        }
        if (soapObject.hasProperty("time"))
        {
            Object obj = soapObject.getProperty("time");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                time = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                time = (String) obj;
            }
        }
        if (soapObject.hasProperty("type"))
        {
            Object obj = soapObject.getProperty("type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                type = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                type = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Order here must match getPropertyInfo: index 3 returns time and is named time there, and
        // any index beyond 4 returns null.
        switch(index){
            case 0:
                return platformNo;
            case 1:
                return pointID;
            case 2:
                return pointName;
            case 3:
                return time;
            case 4:
                return type;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must stay equal to the number of indexed fields, five, or ksoap2 will skip properties or
        // ask for indices with no value.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "platformNo";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pointID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pointName";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "time";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "type";
                break;
            default:break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        // No inner text; all content is in the five properties.
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
