/*
 * Holds the booking's contact address as six text fields, which seatBlock carries. The SoapObject
 * constructor reads each field by name. The KvmSerializable methods list the fields in
 * alphabetical order: address, city, email, mobileNo, phoneNo and pincode. getProperty and
 * getPropertyInfo share that index order, so a new field needs a case in both and a higher count.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Contact address of the booking, sent inside seatBlock.
 */
public class passengerAddress implements KvmSerializable {

    public String address;
    public String city;
    public String email;
    public String mobileNo;
    public String phoneNo;
    public String pincode;

    public passengerAddress() {
    }

    public passengerAddress(SoapObject soapObject) {
        // A null object leaves all six fields null.
        if (soapObject == null)
            return;
        // Each field is read the same way, and a property the reply lacks stays null.
        if (soapObject.hasProperty("address")) {
            Object obj = soapObject.getProperty("address");
            // A SoapPrimitive is kept as its text and a String as it is; a null value or any other
            // type leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                address = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                address = (String) obj;
        }
        if (soapObject.hasProperty("city")) {
            Object obj = soapObject.getProperty("city");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                city = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                city = (String) obj;
        }
        if (soapObject.hasProperty("email")) {
            Object obj = soapObject.getProperty("email");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                email = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                email = (String) obj;
        }
        if (soapObject.hasProperty("mobileNo")) {
            Object obj = soapObject.getProperty("mobileNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                mobileNo = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                mobileNo = (String) obj;
        }
        if (soapObject.hasProperty("phoneNo")) {
            Object obj = soapObject.getProperty("phoneNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                phoneNo = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                phoneNo = (String) obj;
        }
        if (soapObject.hasProperty("pincode")) {
            Object obj = soapObject.getProperty("pincode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                pincode = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                pincode = (String) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return address;
            case 1:
                return city;
            case 2:
                return email;
            case 3:
                return mobileNo;
            case 4:
                return phoneNo;
            case 5:
                return pincode;
        }
        // Indexes outside 0 to 5 give null; for example, index 3 gives mobileNo and 6 gives null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must stay 6, the number of cases; ksoap2 reads indexes 0 to 5.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        // Every field is declared a string, so a number such as the pincode is written as text.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "address";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "city";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "email";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "mobileNo";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "phoneNo";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pincode";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        // No inner text; the object is written out as its six child properties.
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
