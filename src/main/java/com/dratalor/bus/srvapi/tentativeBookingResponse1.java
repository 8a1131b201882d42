/*
 * Holds the reply to a tentative booking call as a ksoap2 KvmSerializable bean: four string values
 * plus three nested objects. The SoapObject constructor fills the fields from a parsed SOAP body.
 * getPropertyCount, getProperty and getPropertyInfo expose the same fields by index 0 to 6 so the
 * ksoap2 serializer can walk them. Those three methods share one index order, the strings first
 * and then fareDetails, seatBlock and wsResponse, so they must be changed together.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class tentativeBookingResponse1 implements KvmSerializable {
    public fareDetails fareDetails;
    public String biFinalFare;
    public String biTotalDiscount;
    public String biTotalLevy;
    public String biWSOBNo;
    public seatBlock seatBlock;
    public wsResponse wsResponse;

    public tentativeBookingResponse1() {
    }

    public tentativeBookingResponse1(SoapObject soapObject) {
        // A null input gives an object with all seven fields null, the same as the no-argument
        // constructor.
        if (soapObject == null) {
            return;
        }
        // Each string field is read the same way. A value whose class is exactly SoapPrimitive is
        // turned into its text, and a plain String is taken as is. Any other type, a null value or
        // a missing property leaves the field null.
        if (soapObject.hasProperty("biFinalFare")) {
            Object obj = soapObject.getProperty("biFinalFare");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    biFinalFare = primitive.toString();
                } else if (obj instanceof String) {
                    biFinalFare = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("biTotalDiscount")) {
            Object obj = soapObject.getProperty("biTotalDiscount");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    biTotalDiscount = primitive.toString();
                } else if (obj instanceof String) {
                    biTotalDiscount = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("biTotalLevy")) {
            Object obj = soapObject.getProperty("biTotalLevy");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    biTotalLevy = primitive.toString();
                } else if (obj instanceof String) {
                    biTotalLevy = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("biWSOBNo")) {
            Object obj = soapObject.getProperty("biWSOBNo");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    biWSOBNo = primitive.toString();
                } else if (obj instanceof String) {
                    biWSOBNo = (String) obj;
                }
            }
        }
        if (soapObject.hasProperty("fareDetails")) {
            // Nested elements are cast straight to SoapObject, so a property that arrived as a
            // SoapPrimitive throws ClassCastException. A null value is handed on to the nested
            // constructor unchanged.
            SoapObject child = (SoapObject) soapObject.getProperty("fareDetails");
            fareDetails = new fareDetails(child);
        }
        if (soapObject.hasProperty("seatBlock")) {
            SoapObject child = (SoapObject) soapObject.getProperty("seatBlock");
            seatBlock = new seatBlock(child);
        }
        if (soapObject.hasProperty("wsResponse")) {
            SoapObject child = (SoapObject) soapObject.getProperty("wsResponse");
            wsResponse = new wsResponse(child);
        }
    }

    /**
     * The index mapping must match getPropertyInfo: for example, index 4 returns fareDetails here
     * and is named "fareDetails" there. Any index outside 0 to 6 returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return biFinalFare;
            case 1:
                return biTotalDiscount;
            case 2:
                return biTotalLevy;
            case 3:
                return biWSOBNo;
            case 4:
                return fareDetails;
            case 5:
                return seatBlock;
            case 6:
                return wsResponse;
        }
        return null;
    }

    /**
     * Tells ksoap2 how many indexes, 0 to 6, to pass to getProperty and getPropertyInfo. Raising
     * it without adding new cases makes the extra indexes return null and leave their PropertyInfo
     * unset.
     */
    public int getPropertyCount() {
        return 7;
    }

    /**
     * Fills the caller's PropertyInfo with the element name and type for one index. The properties
     * table is not read, and an unknown index leaves propertyInfo untouched.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        switch (index) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "biFinalFare";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "biTotalDiscount";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "biTotalLevy";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "biWSOBNo";
                break;
            case 4:
                // The class literal names the type fareDetails, not the field of the same name,
                // because .class only applies to types.
                propertyInfo.type = fareDetails.class;
                propertyInfo.name = "fareDetails";
                break;
            case 5:
                propertyInfo.type = seatBlock.class;
                propertyInfo.name = "seatBlock";
                break;
            case 6:
                propertyInfo.type = wsResponse.class;
                propertyInfo.name = "wsResponse";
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
