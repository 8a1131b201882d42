// Replacement for org.ksoap2.SoapFault (ksoap2-android): a SOAP 1.1 Fault read from a response
// Body. HttpTransportSE stores it in SoapEnvelope.bodyIn; callers read faultstring.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
