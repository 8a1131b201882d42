package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.SoapObject;

/**
 * Request body of ConfirmFullCancellation: the same properties, order and parsing as the
 * cancellation details request.
 */
public class fullCancellationRequest extends detailsForCancellationRequest {

    public fullCancellationRequest() {
        super();
    }

    public fullCancellationRequest(SoapObject oSoapObject) {
        super(oSoapObject);
    }
}
