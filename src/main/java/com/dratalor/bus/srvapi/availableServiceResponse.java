/*
 * Reads a reply holding a services collection and a wsResponse from a SoapObject, and exposes both
 * to ksoap2 as indices 0 and 1 through the KvmSerializable methods.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class availableServiceResponse implements KvmSerializable{

    public Vectorservice services;
    public wsResponse wsResponse;

    public availableServiceResponse()
    {
    }

    /**
     * A null object or a missing child leaves the matching field null; a child that is not a
     * SoapObject makes the cast throw ClassCastException.
     */
    public availableServiceResponse(SoapObject soapObject)
    {
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("services"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("services");
            services = new Vectorservice(obj);
        }

        if (soapObject.hasProperty("wsResponse"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("wsResponse");
            wsResponse = new wsResponse(obj);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return services;
            case 1:
                return wsResponse;
        }
        // Indices other than 0 and 1 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                // Declared with ksoap2's vector type rather than the Vectorservice class, so the
                // serializer is told index 0 is a list.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "services";
                break;
            case 1:
                info.type = wsResponse.class;
                info.name = "wsResponse";
                break;
            default:break;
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
