/*
 * Holds the GetIDProofs reply: the list of ID proof types and the call status. Both are nested
 * objects, each parsed by its own class from the matching SoapObject property.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Response of GetIDProofs: the ID proof types and the status.
 */
public class idProofResponse implements KvmSerializable {

    public VectoridProof idProofs;
    public wsResponse wsResponse;

    public idProofResponse() {
    }

    public idProofResponse(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("idProofs")) {
            // VectoridProof builds the list from the nested SoapObject; the cast expects that
            // shape.
            idProofs = new VectoridProof((SoapObject) soapObject.getProperty("idProofs"));
        }
        if (soapObject.hasProperty("wsResponse")) {
            wsResponse = new wsResponse((SoapObject) soapObject.getProperty("wsResponse"));
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return idProofs;
            case 1:
                return wsResponse;
        }
        // Indexes other than 0 and 1 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                // Index 0 is declared a vector so ksoap2 treats the list as repeated elements.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "idProofs";
                break;
            case 1:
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
