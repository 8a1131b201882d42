/*
 * Holds the outcome of a cancellation as seven string fields, such as cancellationFee,
 * refundAmount and status, read from a SoapObject and exposed to ksoap2 by index. The constructor
 * copies each field from its named child without converting it, so amounts stay as the text
 * received. getProperty, getPropertyInfo and getPropertyCount must keep the same seven indices, 0
 * to 6, in alphabetical name order.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class cancellationDetails implements KvmSerializable {

    public String biRefundDiscount;
    public String biRefundLevy;
    public String cancellationFee;
    public String cancellationFeeType;
    public String refundAmount;
    public String status;
    public String statusMessage;

    public cancellationDetails()
    {
    }

    /**
     * A null input returns at once with all seven fields null. After that each field is filled
     * independently, so a reply with only status and statusMessage leaves the five other fields
     * null.
     */
    public cancellationDetails(SoapObject soapObject)
    {
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("biRefundDiscount"))
        {
            Object obj = soapObject.getProperty("biRefundDiscount");
            // The exact class check means only a plain SoapPrimitive gives its text via toString;
            // a String is copied directly, and any other value leaves the field null. Every block
            // below follows this rule.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                biRefundDiscount = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                biRefundDiscount = (String) obj;
            }
        }

        if (soapObject.hasProperty("biRefundLevy"))
        {
            Object obj = soapObject.getProperty("biRefundLevy");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                biRefundLevy = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                biRefundLevy = (String) obj;
            }
        }

        if (soapObject.hasProperty("cancellationFee"))
        {
            Object obj = soapObject.getProperty("cancellationFee");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // cancellationFee and refundAmount are kept as strings, so a value such as 12.50
                // stays the text "12.50" and is not parsed or checked here.
                cancellationFee = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                cancellationFee = (String) obj;
            }
        }

        if (soapObject.hasProperty("cancellationFeeType"))
        {
            Object obj = soapObject.getProperty("cancellationFeeType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                cancellationFeeType = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                cancellationFeeType = (String) obj;
            }
        }

        if (soapObject.hasProperty("refundAmount"))
        {
            Object obj = soapObject.getProperty("refundAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                refundAmount = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                refundAmount = (String) obj;
            }
        }

        if (soapObject.hasProperty("status"))
        {
            Object obj = soapObject.getProperty("status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // status is read independently of statusMessage; one may be present without the
                // other.
                status = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                status = (String) obj;
            }
        }

        if (soapObject.hasProperty("statusMessage"))
        {
            Object obj = soapObject.getProperty("statusMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                statusMessage = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                statusMessage = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Example: index 4 returns refundAmount, and getPropertyInfo names index 4 refundAmount as
        // a string, so the pair stays consistent; index 7 or a negative index returns null.
        switch(index){
            case 0:
                return biRefundDiscount;
            case 1:
                return biRefundLevy;
            case 2:
                return cancellationFee;
            case 3:
                return cancellationFeeType;
            case 4:
                return refundAmount;
            case 5:
                return status;
            case 6:
                return statusMessage;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Seven, the number of cases in getProperty and getPropertyInfo; adding a field means
        // raising this and adding a case to both.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        // Every index maps to STRING_CLASS, so ksoap2 writes all seven fields as plain string
        // elements; an unknown index leaves info untouched.
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biRefundDiscount";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biRefundLevy";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cancellationFee";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cancellationFeeType";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "refundAmount";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "status";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "statusMessage";
                break;
            default:break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        // No inner text; the details travel only as the seven properties.
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
