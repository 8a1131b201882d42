/*
 * Holds seven string values for one seat read from a ksoap2 SoapObject and exposes them by index
 * through KvmSerializable. The constructor fills fields by property name. getPropertyCount,
 * getPropertyInfo and getProperty describe the same fields by position 0 to 6, in the order
 * column, fare, quota, row, seatNo, seatStatus, type. That shared order lets a serializer pair
 * each name with its value.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class seat implements KvmSerializable {

    /**
     * Every field is kept as text, including row, column and fare. Callers that need numbers must
     * parse them, and each field may be null when its property was missing or of another type.
     */
    public String column;
    public String fare;
    public String quota;
    public String row;
    public String seatNo;
    public String seatStatus;
    public String type;

    public seat(){
    }

    /**
     * A null innerObj returns at once with every field null. Otherwise each of the seven names is
     * checked on its own, so a missing property only leaves that one field null and does not stop
     * the rest from being read.
     */
    public seat(SoapObject innerObj){
        if(innerObj==null)
            return;
        if(innerObj.hasProperty("column")){
            Object obj = innerObj.getProperty("column");
            // Only an object whose class is exactly SoapPrimitive takes this branch, and its
            // toString text is stored. A subclass instance fails both this test and the String
            // test, so the field keeps null, as it does for a nested SoapObject.
            if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                column = j.toString();
            }else if(obj!=null && obj instanceof String){
                column = (String) obj;
            }
        }
        // The fare is copied as received text, so a SoapPrimitive holding "450.00" sets fare to
        // "450.00" with no rounding or number conversion.
        if(innerObj.hasProperty("fare")){
            Object obj = innerObj.getProperty("fare");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                fare = j.toString();
            }else if(obj!=null && obj instanceof String){
                fare = (String) obj;
            }
        }
        if(innerObj.hasProperty("quota")){
            Object obj = innerObj.getProperty("quota");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                quota = j.toString();
            }else if(obj!=null && obj instanceof String){
                quota = (String) obj;
            }
        }
        if(innerObj.hasProperty("row")){
            Object obj = innerObj.getProperty("row");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                row = j.toString();
            }else if(obj!=null && obj instanceof String){
                row = (String) obj;
            }
        }
        if(innerObj.hasProperty("seatNo")){
            Object obj = innerObj.getProperty("seatNo");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                seatNo = j.toString();
            }else if(obj!=null && obj instanceof String){
                seatNo = (String) obj;
            }
        }
        if(innerObj.hasProperty("seatStatus")){
            Object obj = innerObj.getProperty("seatStatus");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                seatStatus = j.toString();
            }else if(obj!=null && obj instanceof String){
                seatStatus = (String) obj;
            }
        }
        if(innerObj.hasProperty("type")){
            Object obj = innerObj.getProperty("type");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                type = j.toString();
            }else if(obj!=null && obj instanceof String){
                type = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Positions must line up with getPropertyInfo. For example, index 5 returns seatStatus
        // here and is named "seatStatus" there. Any index outside 0 to 6 falls through to null.
        switch(index){
            case 0:
                return column;
            case 1:
                return fare;
            case 2:
                return quota;
            case 3:
                return row;
            case 4:
                return seatNo;
            case 5:
                return seatStatus;
            case 6:
                return type;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {

        // This must equal the seven cases in getProperty and getPropertyInfo, since ksoap2
        // iterates indices below this count. Adding a field needs all three updated together.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // All seven entries declare STRING_CLASS, so values are written as text. An index outside
        // 0 to 6 matches no case and leaves info unchanged.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "column";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "fare";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "quota";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "row";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "seatNo";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "seatStatus";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "type";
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
