/*
 * Carries the input of a ticket details lookup, three strings and a nested wsUser, as a ksoap2
 * KvmSerializable bean. It can be built empty and filled through its public fields, or filled from
 * a parsed SoapObject. getPropertyCount, getProperty and getPropertyInfo then expose the four
 * fields by index 0 to 3, in one shared order, for the ksoap2 serializer.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ticketDetailsRequest implements KvmSerializable {
    public String emailID;
    public String mobileNo;
    public String pnrNo;
    public wsUser wsUser;

    public ticketDetailsRequest() {
    }

    public ticketDetailsRequest(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        // Each string is copied only when the property exists and its value is exactly a
        // SoapPrimitive, converted with toString, or a String. Otherwise the field stays null.
        if (soapObject.hasProperty("emailID")) {
            Object obj = soapObject.getProperty("emailID");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    emailID = primitive.toString();
                } else if (obj instanceof String) {
                    emailID = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("mobileNo")) {
            Object obj = soapObject.getProperty("mobileNo");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    mobileNo = primitive.toString();
                } else if (obj instanceof String) {
                    mobileNo = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("pnrNo")) {
            Object obj = soapObject.getProperty("pnrNo");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    pnrNo = primitive.toString();
                } else if (obj instanceof String) {
                    pnrNo = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("wsUser")) {
            // A wsUser value that is not a SoapObject throws ClassCastException here, and an
            // absent wsUser property leaves the field null.
            SoapObject child = (SoapObject) soapObject.getProperty("wsUser");
            wsUser = new wsUser(child);
        }
    }

    /**
     * Index 3 is the nested wsUser. The index order must match getPropertyInfo, and any other
     * index returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return emailID;
            case 1:
                return mobileNo;
            case 2:
                return pnrNo;
            case 3:
                return wsUser;
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, here 4.
     */
    public int getPropertyCount() {
        return 4;
    }

    /**
     * The hashtable argument is ignored, and only the name and type for the chosen index are set.
     * All three strings are typed as PropertyInfo.STRING_CLASS, and an unknown index changes
     * nothing.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        switch (index) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "emailID";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "mobileNo";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "pnrNo";
                break;
            case 3:
                propertyInfo.type = wsUser.class;
                propertyInfo.name = "wsUser";
                break;
            default:
                break;
        }
    }

    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }

}
