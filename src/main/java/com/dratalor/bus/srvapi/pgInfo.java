/*
 * Holds ten string values taken from a ksoap2 SoapObject and hands them back to ksoap2 through the
 * KvmSerializable index interface. The SoapObject constructor fills fields by property name.
 * getPropertyCount, getPropertyInfo and getProperty describe the same fields by position 0 to 9,
 * so a serializer can walk the indices below the count and pair each name with its value. The
 * public fields are the only state and callers may also set them directly.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class pgInfo implements KvmSerializable {

    /**
     * Each field holds the text form of the SOAP property with the same name. It is null when that
     * property was absent, null, or neither a SoapPrimitive nor a String, and also after the
     * no-argument constructor.
     */
    public String authStatus;
    public String bankId;
    public String bankMerchantId;
    public String bankRefNo;
    public String gatewayAmount;
    public String gatewayMoreInfo;
    public String gatewayRemarks;
    public String gatewayStatus;
    public String gatewayTransactionID;
    public String tranDateTime;

    public pgInfo(){
    }

    /**
     * A null innerObj returns at once, so every field stays null rather than an exception being
     * thrown. Each of the ten names is looked up separately, and a field changes only when its
     * property exists and holds a SoapPrimitive or a String. Any other value, such as a nested
     * SoapObject, is skipped and leaves the field null.
     */
    public pgInfo(SoapObject innerObj){
        if(innerObj==null)
            return;
        if(innerObj.hasProperty("authStatus")){
            Object obj = innerObj.getProperty("authStatus");
            // The class check is exact, so an instance of a SoapPrimitive subclass fails it and
            // also fails the String check, and the field stays unset. For a plain SoapPrimitive,
            // toString gives its text content.
            if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                authStatus = j.toString();
            }else if(obj!=null && obj instanceof String){
                authStatus = (String) obj;
            }
        }
        if(innerObj.hasProperty("bankId")){
            Object obj = innerObj.getProperty("bankId");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                bankId = j.toString();
            }else if(obj!=null && obj instanceof String){
                bankId = (String) obj;
            }
        }
        if(innerObj.hasProperty("bankMerchantId")){
            Object obj = innerObj.getProperty("bankMerchantId");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                bankMerchantId = j.toString();
            }else if(obj!=null && obj instanceof String){
                bankMerchantId = (String) obj;
            }
        }
        if(innerObj.hasProperty("bankRefNo")){
            Object obj = innerObj.getProperty("bankRefNo");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                bankRefNo = j.toString();
            }else if(obj!=null && obj instanceof String){
                bankRefNo = (String) obj;
            }
        }
        // The amount is stored as received text with no number parsing, so a value such as
        // "120.50" reaches callers unchanged and any format check is left to them.
        if(innerObj.hasProperty("gatewayAmount")){
            Object obj = innerObj.getProperty("gatewayAmount");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                gatewayAmount = j.toString();
            }else if(obj!=null && obj instanceof String){
                gatewayAmount = (String) obj;
            }
        }
        if(innerObj.hasProperty("gatewayMoreInfo")){
            Object obj = innerObj.getProperty("gatewayMoreInfo");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                gatewayMoreInfo = j.toString();
            }else if(obj!=null && obj instanceof String){
                gatewayMoreInfo = (String) obj;
            }
        }
        if(innerObj.hasProperty("gatewayRemarks")){
            Object obj = innerObj.getProperty("gatewayRemarks");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                gatewayRemarks = j.toString();
            }else if(obj!=null && obj instanceof String){
                gatewayRemarks = (String) obj;
            }
        }
        if(innerObj.hasProperty("gatewayStatus")){
            Object obj = innerObj.getProperty("gatewayStatus");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                gatewayStatus = j.toString();
            }else if(obj!=null && obj instanceof String){
                gatewayStatus = (String) obj;
            }
        }
        if(innerObj.hasProperty("gatewayTransactionID")){
            Object obj = innerObj.getProperty("gatewayTransactionID");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                gatewayTransactionID = j.toString();
            }else if(obj!=null && obj instanceof String){
                gatewayTransactionID = (String) obj;
            }
        }
        // The date-time is likewise kept as raw text, with no parsing or format check here.
        if(innerObj.hasProperty("tranDateTime")){
            Object obj = innerObj.getProperty("tranDateTime");
            if(obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                tranDateTime = j.toString();
            }else if(obj!=null && obj instanceof String){
                tranDateTime = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Index order must match getPropertyInfo. For example, index 4 returns gatewayAmount here
        // and is named "gatewayAmount" there, so a mismatch would write one field's value under
        // another field's name. Any index outside 0 to 9 falls through to null.
        switch(index){
            case 0:
                return authStatus;
            case 1:
                return bankId;
            case 2:
                return bankMerchantId;
            case 3:
                return bankRefNo;
            case 4:
                return gatewayAmount;
            case 5:
                return gatewayMoreInfo;
            case 6:
                return gatewayRemarks;
            case 7:
                return gatewayStatus;
            case 8:
                return gatewayTransactionID;
            case 9:
                return tranDateTime;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {

        // This must equal the number of cases in getProperty and getPropertyInfo, because ksoap2
        // uses it as the bound when iterating indices. A new field needs a constructor block, a
        // case in both switches at the same index, and this count raised by one.
        return 10;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Every index declares STRING_CLASS, so each value is written as plain text. An index
        // outside 0 to 9 matches no case and leaves info as the caller passed it.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "authStatus";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "bankId";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "bankMerchantId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "bankRefNo";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "gatewayAmount";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "gatewayMoreInfo";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "gatewayRemarks";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "gatewayStatus";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "gatewayTransactionID";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tranDateTime";
                break;
        }

    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        // No inner text is carried; the content lives only in the named properties.
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }

}
