/*
 * Holds the reply to a full cancellation. The SoapObject constructor copies each known property
 * into a public field, and the KvmSerializable methods expose the same four fields by index so
 * ksoap2 can serialize them. Index 0 is cancellationRefNo, 1 refundAmount, 2 statusMessage and 3
 * wsResponse, and getProperty and getPropertyInfo must keep that order in step.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Response of ConfirmFullCancellation: refund, reference number and status.
 */
public class fullCancellationResponse implements KvmSerializable {

    public String cancellationRefNo;
    public String refundAmount;
    public String statusMessage;
    public wsResponse wsResponse;

    public fullCancellationResponse() {
    }

    public fullCancellationResponse(SoapObject soapObject) {
        // A null reply leaves every field null, as does any property the reply lacks.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("cancellationRefNo")) {
            Object obj = soapObject.getProperty("cancellationRefNo");
            // A scalar that arrives as a SoapPrimitive is kept as its text and a plain String is
            // kept as it is; a null value or any other type leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cancellationRefNo = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                cancellationRefNo = (String) obj;
        }
        if (soapObject.hasProperty("refundAmount")) {
            Object obj = soapObject.getProperty("refundAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                refundAmount = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                refundAmount = (String) obj;
        }
        if (soapObject.hasProperty("statusMessage")) {
            Object obj = soapObject.getProperty("statusMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                statusMessage = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                statusMessage = (String) obj;
        }
        if (soapObject.hasProperty("wsResponse")) {
            // The nested status is parsed by its own class; the cast expects the property to be a
            // SoapObject.
            wsResponse = new wsResponse((SoapObject) soapObject.getProperty("wsResponse"));
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return cancellationRefNo;
            case 1:
                return refundAmount;
            case 2:
                return statusMessage;
            case 3:
                return wsResponse;
        }
        // Any index outside 0 to 3 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // ksoap2 visits indexes from 0 up to this count, so it must equal the number of cases
        // below.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cancellationRefNo";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "refundAmount";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "statusMessage";
                break;
            case 3:
                info.type = wsResponse.class;
                info.name = "wsResponse";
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
