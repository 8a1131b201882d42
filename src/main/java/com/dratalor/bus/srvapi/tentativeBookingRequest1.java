/*
 * Has the same two-property shape as tentativeBookingRequest: a seatBlock and a wsUser, each built
 * from the same-named child of a SoapObject and exposed to ksoap2 at indices 0 and 1. getProperty
 * and getPropertyInfo must keep the same index order, and getPropertyCount reports 2.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class tentativeBookingRequest1 implements KvmSerializable {
    public seatBlock seatBlock;
    public wsUser wsUser;
    public corpCategoryConcess cConcess;

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return seatBlock;
            case 1:
                return wsUser;
        }
        return null;
    }

    public tentativeBookingRequest1(){
        super();
    }

    /**
     * A null element leaves both fields null. Otherwise each present child is cast to SoapObject
     * without a check, so a value of another type throws ClassCastException.
     */
    public tentativeBookingRequest1(SoapObject soapObject){
        if(soapObject == null){
            return;
        }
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
     * Ignores every value; this class gets its data only from its constructor or from direct field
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
