/*
 * Wraps the reply to a ticket details lookup: a VectortxnDetail and a wsResponse. Both are read
 * from a parsed SoapObject and exposed to ksoap2 by index 0 and 1, in the same order in
 * getProperty and getPropertyInfo.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ticketDetailsResponse implements KvmSerializable {
    public VectortxnDetail txnDetails;
    public wsResponse wsResponse;

    public ticketDetailsResponse() {
    }

    public ticketDetailsResponse(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("txnDetails")) {
            // Both children are cast to SoapObject, so a property that holds a primitive throws
            // ClassCastException. An absent property leaves its field null.
            SoapObject child = (SoapObject) soapObject.getProperty("txnDetails");
            txnDetails = new VectortxnDetail(child);
        }
        if (soapObject.hasProperty("wsResponse")) {
            SoapObject child = (SoapObject) soapObject.getProperty("wsResponse");
            wsResponse = new wsResponse(child);
        }
    }

    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return txnDetails;
            case 1:
                return wsResponse;
        }
        return null;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        switch (index) {
            case 0:
                // txnDetails is described to ksoap2 as PropertyInfo.VECTOR_CLASS rather than by
                // its own class. Index 1 uses the wsResponse class itself.
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "txnDetails";
                break;
            case 1:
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
