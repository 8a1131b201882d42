/*
 * Holds one ID proof type from a GetIDProofs reply. The SoapObject constructor reads idProofID and
 * idProofName from text properties. The KvmSerializable methods expose the two fields as index 0
 * and 1, both typed as strings.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One ID proof type that a passenger may show: its id and name.
 */
public class idProof implements KvmSerializable {

    public String idProofID;
    public String idProofName;

    public idProof() {
    }

    public idProof(SoapObject soapObject) {
        // A null object gives an idProof with both fields null.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("idProofID")) {
            Object obj = soapObject.getProperty("idProofID");
            // SoapPrimitive values are taken as their text and String values as they are; any
            // other value leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idProofID = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                idProofID = (String) obj;
        }
        if (soapObject.hasProperty("idProofName")) {
            Object obj = soapObject.getProperty("idProofName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idProofName = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                idProofName = (String) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return idProofID;
            case 1:
                return idProofName;
        }
        // Indexes other than 0 and 1 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the two cases in getProperty and getPropertyInfo.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idProofID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idProofName";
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
