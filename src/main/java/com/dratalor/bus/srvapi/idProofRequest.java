/*
 * Carries the GetIDProofs request: stuIDs as text and the calling user as a nested wsUser. The
 * SoapObject constructor reads both back. The indexed methods give stuIDs at 0 and wsUser at 1.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Request body of GetIDProofs. Properties in alphabetical order of their names.
 */
public class idProofRequest implements KvmSerializable {

    public String stuIDs;
    public wsUser wsUser;

    public idProofRequest() {
    }

    public idProofRequest(SoapObject soapObject) {
        // A null object leaves both fields null.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("stuIDs")) {
            Object obj = soapObject.getProperty("stuIDs");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                stuIDs = ((SoapPrimitive) obj).toString();
            else if (obj instanceof String)
                stuIDs = (String) obj;
        }
        if (soapObject.hasProperty("wsUser")) {
            // The cast expects wsUser to arrive as a nested SoapObject, which the wsUser class
            // parses.
            wsUser = new wsUser((SoapObject) soapObject.getProperty("wsUser"));
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return stuIDs;
            case 1:
                return wsUser;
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
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stuIDs";
                break;
            case 1:
                // Typing index 1 with the wsUser class lets ksoap2 write it as a nested object
                // rather than text.
                info.type = wsUser.class;
                info.name = "wsUser";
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
