/*
 * Reads a SOAP booking reply into four text values and three nested objects (fareDetails,
 * seatBlock and wsResponse), and exposes the same seven values to ksoap2 by index. The SoapObject
 * constructor looks up each child by name. It keeps a text value only when that value is a
 * SoapPrimitive or a String. Nested children are cast to SoapObject and passed to the matching
 * class's constructor. getProperty, getPropertyInfo and getPropertyCount share the index order 0
 * to 6, which must stay aligned.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class tentativeBookingResponse implements KvmSerializable {
    /**
     * The four bi-prefixed fields hold the element text unchanged, with no numeric conversion, and
     * each one is null when its element is missing or not textual.
     */
    public String biFinalFare;
    public String biTotalDiscount;
    public String biTotalLevy;
    public String biWSOBNo;
    public fareDetails fareDetails;
    public seatBlock seatBlock;
    public wsResponse wsResponse;
    /**
     * Index order is 0 to 3 for the four text fields, then 4 fareDetails, 5 seatBlock and 6
     * wsResponse, matching getPropertyInfo.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return biFinalFare;
            case 1:
                return biTotalDiscount;
            case 2:
                return biTotalLevy;
            case 3:
                return biWSOBNo;
            case 4:
                return fareDetails;
            case 5:
                return seatBlock;
            case 6:
                return wsResponse;
        }
        // Any index outside 0 to 6 returns null instead of throwing.
        return null;
    }

    public tentativeBookingResponse(){
        super();
    }

    /**
     * A null element leaves all seven fields null, the same result as the no-argument constructor.
     */
    public tentativeBookingResponse(SoapObject soapObject){
        if(soapObject == null){
            return;
        }
        if (soapObject.hasProperty("biFinalFare")) {
            Object obj = soapObject.getProperty("biFinalFare");
            // The class check is exact, so only a plain SoapPrimitive matches. A primitive holding
            // 480.00 sets biFinalFare to "480.00", while a nested SoapObject in this position
            // leaves it null.
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.biFinalFare = j.toString();
            } else if (obj != null && obj instanceof String){
                this.biFinalFare = (String) obj;
            }
        }
        if (soapObject.hasProperty("biTotalDiscount")) {
            Object obj = soapObject.getProperty("biTotalDiscount");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.biTotalDiscount = j.toString();
            } else if (obj != null && obj instanceof String){
                this.biTotalDiscount = (String) obj;
            }
        }
        if (soapObject.hasProperty("biTotalLevy")) {
            Object obj = soapObject.getProperty("biTotalLevy");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.biTotalLevy= j.toString();
            } else if (obj != null && obj instanceof String){
                this.biTotalLevy = (String) obj;
            }
        }
        if (soapObject.hasProperty("biWSOBNo")) {
            Object obj = soapObject.getProperty("biWSOBNo");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.biWSOBNo= j.toString();
            } else if (obj != null && obj instanceof String){
                this.biWSOBNo = (String) obj;
            }
        }
        // The nested children are cast to SoapObject without a check. A value of another type
        // throws ClassCastException and leaves later fields unset, and a null value reaches the
        // nested constructor as null.
        if (soapObject.hasProperty("fareDetails")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("fareDetails");
            this.fareDetails = new fareDetails(obj);
        }
        if (soapObject.hasProperty("seatBlock")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("seatBlock");
            this.seatBlock = new seatBlock(obj);
        }
        // wsResponse is handled the same way and read last, so a failed cast here leaves only this
        // field unset.
        if (soapObject.hasProperty("wsResponse")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("wsResponse");
            this.wsResponse = new wsResponse(obj);
        }
    }
    @Override
    public int getPropertyCount() {
        // 7 covers indices 0 to 6, the same range getProperty and getPropertyInfo answer.
        return 7;
    }

    /**
     * Fills in the name and type for an index. The hashtable argument is never read, an index
     * outside 0 to 6 leaves info unchanged, and indices 4 to 6 use their nested classes as the
     * type.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biFinalFare";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biTotalDiscount";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biTotalLevy";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biWSOBNo";
                break;
            case 4:
                info.type = fareDetails.class;
                info.name = "fareDetails";
                break;
            case 5:
                info.type = seatBlock.class;
                info.name = "seatBlock";
                break;
            case 6:
                info.type = wsResponse.class;
                info.name = "wsResponse";
                break;
        }
    }

    /**
     * Discards every value, so the fields are filled only by the SoapObject constructor or by
     * direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
    @Override
    public String getInnerText() {
        return null;
    }
    /**
     * Ignores the text; getInnerText above always reports none.
     */
    @Override
    public void setInnerText(String s) {
    }
}
