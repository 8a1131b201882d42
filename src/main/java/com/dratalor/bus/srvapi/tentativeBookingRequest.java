/*
 * Holds a seat block and a user object for a SOAP booking request, and exposes them to ksoap2 as
 * two indexed properties. The SoapObject constructor builds each nested object from the child
 * element with the same name. getProperty and getPropertyInfo return those objects at indices 0
 * and 1 under the element names seatBlock and wsUser.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class tentativeBookingRequest implements KvmSerializable {
    public seatBlock seatBlock;
    public wsUser wsUser;
    public corpCategoryConcess concessions;

    public tentativeBookingRequest() {
        super();
    }

    public tentativeBookingRequest(SoapObject soapObject) {
        super();
        if (soapObject == null) {
            return;
        }
        // The child is cast to SoapObject without a check, so a value of another type throws
        // ClassCastException, and a null value reaches seatBlock's constructor as null.
        if (soapObject.hasProperty("seatBlock")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("seatBlock");
            this.seatBlock = new seatBlock(obj);
        }
        if (soapObject.hasProperty("wsUser")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("wsUser");
            this.wsUser = new wsUser(obj);
        }
    }

    @Override
    public Object getProperty(int prop) {
        switch(prop){
            case 0:
                return seatBlock;
            case 1:
                return wsUser;
        }
        // Indices other than 0 and 1 return null; getPropertyInfo also leaves info untouched for
        // them.
        return null;
    }

    @Override
    public int getPropertyCount() {

        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = seatBlock.class;
                info.name = "seatBlock";
                break;
            case 1:
                info.type = wsUser.class;
                info.name = "wsUser";
                break;
        }

    }

    /**
     * Discards every value, so fields are filled only by the SoapObject constructor or by direct
     * assignment.
     */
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
