/*
 * Holds the two nested parts of a cancellation-details reply, each built from its own nested
 * SoapObject by the matching class's constructor. The index methods expose them as properties 0
 * and 1, and getPropertyCount reports 2 to match.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class detailsForCancellationResponse implements KvmSerializable {

    public cancellationDetails cancellationDetails;

    public wsResponse wsResponse;

    public detailsForCancellationResponse() {
        super();
    }

    /**
     * A null argument leaves both fields null, and an absent property leaves only its own field
     * null. A property that is present must be a SoapObject, or the cast throws
     * ClassCastException.
     */
    public detailsForCancellationResponse(SoapObject oSoapObject) {
        if (oSoapObject == null) {
            return;
        }

        if (oSoapObject.hasProperty("cancellationDetails")) {
            SoapObject soCancellationDetails = (SoapObject) oSoapObject
                    .getProperty("cancellationDetails");

            cancellationDetails = new cancellationDetails(soCancellationDetails);
        }

        if (oSoapObject.hasProperty("wsResponse")) {
            SoapObject soWsResponse = (SoapObject) oSoapObject
                    .getProperty("wsResponse");

            wsResponse = new wsResponse(soWsResponse);
        }
    }

    public Object getProperty(int propertyIndex) {
        switch (propertyIndex) {
            case 0:
                return cancellationDetails;
            case 1:
                return wsResponse;
        }

        return null;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void getPropertyInfo(int propertyIndex, Hashtable properties,
            PropertyInfo info) {
        // Each case names the field's class as its type; any index other than 0 and 1 leaves info
        // untouched.
        switch (propertyIndex) {
            case 0:
                info.type = cancellationDetails.class;
                info.name = "cancellationDetails";

                break;

            case 1:
                info.type = wsResponse.class;
                info.name = "wsResponse";

                break;
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    public void setProperty(int propertyIndex, Object value) {
    }
}
