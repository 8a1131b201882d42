/*
 * Parses a reply containing boarding point entries, two places and a wsResponse from a SoapObject,
 * and exposes them to ksoap2 as four indexed properties. The entry list is built by scanning every
 * child, while the other three fields are fetched by name.
 */
package com.dratalor.bus.srvapi;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class boardingPointsResponse implements KvmSerializable{

    public VectorboardingPoints boardingPoints1;
    public place stuFromPlace;
    public place stuToPlace;
    public wsResponse wsResponse;

    public boardingPointsResponse()
    {
    }

    public boardingPointsResponse(SoapObject soapObject)
    {
        // With null input all four fields stay null, the list included.
        if (soapObject == null)
            return;

        // Every child carrying the boarding point fields is collected as a boarding point
        boardingPoints1 = new VectorboardingPoints();
        // Each child is cast to SoapObject before the check, so a primitive child throws
        // ClassCastException. A child lacking any of time, pointID, pointName or type is skipped,
        // and platformNo is not required. Example: two full entries plus a wsResponse child
        // without those four names give a list of 2. The list exists even when no child qualifies,
        // so it is empty rather than null.
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            SoapObject soapobj = (SoapObject) soapObject.getProperty(i);
            if(soapobj.hasProperty("time") && soapobj.hasProperty("pointID") && soapobj.hasProperty("pointName") && soapobj.hasProperty("type")) {
                boardingPoints data = new boardingPoints(soapobj);
                boardingPoints1.add(data);
            }
        }

        if (soapObject.hasProperty("stuFromPlace"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("stuFromPlace");
            stuFromPlace = new place(obj);
        }

        if (soapObject.hasProperty("stuToPlace"))
        {
            SoapObject obj = (SoapObject)soapObject.getProperty("stuToPlace");
            stuToPlace = new place(obj);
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
                return boardingPoints1;
            case 1:
                return stuFromPlace;
            case 2:
                return stuToPlace;
            case 3:
                return wsResponse;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                // Output uses the name boardingPoints1, whereas input entries are recognised by
                // their fields, not by any element name.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "boardingPoints1";
                break;
            case 1:
                info.type = place.class;
                info.name = "stuFromPlace";
                break;
            case 2:
                info.type = place.class;
                info.name = "stuToPlace";
                break;
            case 3:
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
