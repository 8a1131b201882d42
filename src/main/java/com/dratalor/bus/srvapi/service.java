/*
 * Maps one SOAP record of 29 child elements onto public fields, and exposes the same fields to
 * ksoap2 by index. The SoapObject constructor looks up each element by name. It keeps text values
 * as strings and passes the two nested place elements to place's own constructor.
 * getPropertyCount, getProperty and getPropertyInfo describe the fields at positions 0 to 28, and
 * those positions must agree across all three methods. Three fields (classIDField,
 * classLayoutIDField, classNameField) travel under element names without the Field suffix.
 * setProperty and the inner-text methods do nothing.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every property is a public field, and every scalar value stays a String, including fare,
 * distance and seatsAvailable; no numeric conversion happens anywhere in this class.
 */
public class service implements KvmSerializable {
    /**
     * Fields start null and stay null unless the SoapObject constructor finds a textual value for
     * them; viaPlaces is the only field that constructor can default to an empty string.
     */
    public String arrivalDate;
    public String arrivalTime;
    /**
     * biFromPlace and biToPlace are the only nested objects here; they are built by place's
     * constructor from child SoapObjects rather than from text.
     */
    public place biFromPlace;
    public place biToPlace;
    public String busID;
    public String cancellationFlag;
    /**
     * The Field suffix on these three names exists only in Java; the constructor reads and
     * getPropertyInfo writes them as classID, classLayoutID and className.
     */
    public String classIDField;
    public String classLayoutIDField;
    public String classNameField;
    public String corpCode;
    public String departureDate;
    public String departureTime;
    public String destination;
    public String distance;
    public String endPoint;
    public String fare;
    public String journeyDate;
    public String journeyHours;
    public String maxSeatsAllowed;
    public String origin;
    public String refundStatus;
    public String routeNo;
    public String seatStatus;
    public String seatsAvailable;
    public String serviceID;
    public String startPoint;
    public String stuID;
    public String tripCode;
    public String viaPlaces;

    /**
     * Returns the field stored at a fixed position. These positions must line up with
     * getPropertyInfo, which gives the element name and type for the same index; otherwise a value
     * would be paired with another field's name.
     */
    @Override
    public Object getProperty(int index) {
        // Positions run in the case-sensitive sorted order of the element names, so index 6
        // returns classIDField, which getPropertyInfo calls classID. Adding a field means changing
        // this switch, getPropertyInfo and getPropertyCount together.
        switch(index){
            case 0:
                return arrivalDate;
            case 1:
                return arrivalTime;
            case 2:
                return biFromPlace;
            case 3:
                return biToPlace;
            case 4:
                return busID;
            case 5:
                return cancellationFlag;
            case 6:
                return classIDField;
            case 7:
                return classLayoutIDField;
            case 8:
                return classNameField;
            case 9:
                return corpCode;
            case 10:
                return departureDate;
            case 11:
                return departureTime;
            case 12:
                return destination;
            case 13:
                return distance;
            case 14:
                return endPoint;
            case 15:
                return fare;
            case 16:
                return journeyDate;
            case 17:
                return journeyHours;
            case 18:
                return maxSeatsAllowed;
            case 19:
                return origin;
            case 20:
                return refundStatus;
            case 21:
                return routeNo;
            case 22:
                return seatStatus;
            case 23:
                return seatsAvailable;
            case 24:
                return serviceID;
            case 25:
                return startPoint;
            case 26:
                return stuID;
            case 27:
                return tripCode;
            case 28:
                return viaPlaces;
        }
        // Any index outside 0 to 28 falls through to null instead of throwing.
        return null;
    }

    /**
     * Creates an instance with every field null, including viaPlaces, which only the SoapObject
     * constructor defaults to an empty string.
     */
    public service(){
        super();
    }

    /**
     * Fills fields from a parsed element by looking up each child by its name. A missing child
     * leaves its field untouched. The blocks can run in any order, because each one writes a
     * different field.
     */
    public service(SoapObject soapObject){
        super();
        // A null element gives the same result as the no-argument constructor, so viaPlaces stays
        // null too.
        if(soapObject == null){
            return;
        }
        // Each scalar block follows one pattern. The value is taken only if it is exactly a
        // SoapPrimitive, whose toString gives the element text, or is already a String. For
        // example, a primitive holding 0930 sets the field to "0930", while a null value or a
        // nested SoapObject leaves the field null.
        if (soapObject.hasProperty("arrivalDate")) {
            Object obj = soapObject.getProperty("arrivalDate");
            // getClass().equals matches SoapPrimitive exactly, so an instance of a subclass skips
            // this branch and, not being a String, leaves the field null.
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.arrivalDate = j.toString();
            } else if (obj != null && obj instanceof String){
                this.arrivalDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("arrivalTime")) {
            Object obj = soapObject.getProperty("arrivalTime");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.arrivalTime = j.toString();
            } else if (obj != null && obj instanceof String){
                this.arrivalTime = (String) obj;
            }
        }
        // The nested place is cast straight to SoapObject with no type or null check. A value of
        // another type throws ClassCastException out of the constructor, and a null value reaches
        // place's constructor as null.
        if (soapObject.hasProperty("biFromPlace")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("biFromPlace");
            this.biFromPlace = new place(obj);
        }
        // Handled the same way as biFromPlace, so a failed cast here also escapes the constructor
        // and the remaining fields stay unset.
        if (soapObject.hasProperty("biToPlace")) {
            SoapObject obj = (SoapObject)soapObject.getProperty("biToPlace");
            this.biToPlace = new place(obj);
        }
        if (soapObject.hasProperty("busID")) {
            Object obj = soapObject.getProperty("busID");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.busID = j.toString();
            } else if (obj != null && obj instanceof String){
                this.busID = (String) obj;
            }
        }
        if (soapObject.hasProperty("cancellationFlag")) {
            Object obj = soapObject.getProperty("cancellationFlag");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.cancellationFlag = j.toString();
            } else if (obj != null && obj instanceof String){
                this.cancellationFlag = (String) obj;
            }
        }
        // The element classID fills the Java field classIDField; the next two blocks do the same
        // for classLayoutID and className.
        if (soapObject.hasProperty("classID")) {
            Object obj = soapObject.getProperty("classID");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.classIDField = j.toString();
            } else if (obj != null && obj instanceof String){
                this.classIDField = (String) obj;
            }
        }
        if (soapObject.hasProperty("classLayoutID")) {
            Object obj = soapObject.getProperty("classLayoutID");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.classLayoutIDField = j.toString();
            } else if (obj != null && obj instanceof String){
                this.classLayoutIDField = (String) obj;
            }
        }
        if (soapObject.hasProperty("className")) {
            Object obj = soapObject.getProperty("className");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.classNameField = j.toString();
            } else if (obj != null && obj instanceof String){
                this.classNameField = (String) obj;
            }
        }
        if (soapObject.hasProperty("corpCode")) {
            Object obj = soapObject.getProperty("corpCode");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.corpCode = j.toString();
            } else if (obj != null && obj instanceof String){
                this.corpCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("departureDate")) {
            Object obj = soapObject.getProperty("departureDate");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.departureDate = j.toString();
            } else if (obj != null && obj instanceof String){
                this.departureDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("departureTime")) {
            Object obj = soapObject.getProperty("departureTime");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.departureTime = j.toString();
            } else if (obj != null && obj instanceof String){
                this.departureTime = (String) obj;
            }
        }
        if (soapObject.hasProperty("destination")) {
            Object obj = soapObject.getProperty("destination");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.destination = j.toString();
            } else if (obj != null && obj instanceof String){
                this.destination = (String) obj;
            }
        }
        if (soapObject.hasProperty("distance")) {
            Object obj = soapObject.getProperty("distance");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.distance = j.toString();
            } else if (obj != null && obj instanceof String){
                this.distance = (String) obj;
            }
        }
        if (soapObject.hasProperty("endPoint")) {
            Object obj = soapObject.getProperty("endPoint");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.endPoint = j.toString();
            } else if (obj != null && obj instanceof String){
                this.endPoint = (String) obj;
            }
        }
        // fare is kept as raw text, so a primitive holding 125.50 becomes the string "125.50" with
        // no parsing, rounding or range check.
        if (soapObject.hasProperty("fare")) {
            Object obj = soapObject.getProperty("fare");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.fare = j.toString();
            } else if (obj != null && obj instanceof String){
                this.fare = (String) obj;
            }
        }
        if (soapObject.hasProperty("journeyDate")) {
            Object obj = soapObject.getProperty("journeyDate");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.journeyDate = j.toString();
            } else if (obj != null && obj instanceof String){
                this.journeyDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("journeyHours")) {
            Object obj = soapObject.getProperty("journeyHours");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.journeyHours = j.toString();
            } else if (obj != null && obj instanceof String){
                this.journeyHours = (String) obj;
            }
        }
        if (soapObject.hasProperty("maxSeatsAllowed")) {
            Object obj = soapObject.getProperty("maxSeatsAllowed");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.maxSeatsAllowed = j.toString();
            } else if (obj != null && obj instanceof String){
                this.maxSeatsAllowed = (String) obj;
            }
        }
        if (soapObject.hasProperty("origin")) {
            Object obj = soapObject.getProperty("origin");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.origin = j.toString();
            } else if (obj != null && obj instanceof String){
                this.origin = (String) obj;
            }
        }
        if (soapObject.hasProperty("refundStatus")) {
            Object obj = soapObject.getProperty("refundStatus");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.refundStatus = j.toString();
            } else if (obj != null && obj instanceof String){
                this.refundStatus = (String) obj;
            }
        }
        if (soapObject.hasProperty("routeNo")) {
            Object obj = soapObject.getProperty("routeNo");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.routeNo = j.toString();
            } else if (obj != null && obj instanceof String){
                this.routeNo = (String) obj;
            }
        }
        if (soapObject.hasProperty("seatStatus")) {
            Object obj = soapObject.getProperty("seatStatus");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.seatStatus = j.toString();
            } else if (obj != null && obj instanceof String){
                this.seatStatus = (String) obj;
            }
        }
        if (soapObject.hasProperty("seatsAvailable")) {
            Object obj = soapObject.getProperty("seatsAvailable");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.seatsAvailable = j.toString();
            } else if (obj != null && obj instanceof String){
                this.seatsAvailable = (String) obj;
            }
        }
        if (soapObject.hasProperty("serviceID")) {
            Object obj = soapObject.getProperty("serviceID");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.serviceID = j.toString();
            } else if (obj != null && obj instanceof String){
                this.serviceID = (String) obj;
            }
        }
        if (soapObject.hasProperty("startPoint")) {
            Object obj = soapObject.getProperty("startPoint");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.startPoint = j.toString();
            } else if (obj != null && obj instanceof String){
                this.startPoint = (String) obj;
            }
        }
        if (soapObject.hasProperty("stuID")) {
            Object obj = soapObject.getProperty("stuID");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.stuID = j.toString();
            } else if (obj != null && obj instanceof String){
                this.stuID = (String) obj;
            }
        }
        if (soapObject.hasProperty("tripCode")) {
            Object obj = soapObject.getProperty("tripCode");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                this.tripCode = j.toString();
            } else if (obj != null && obj instanceof String){
                this.tripCode = (String) obj;
            }
        }
        // viaPlaces falls back to an empty string when missing or not textual
        String via = "";
        // viaPlaces is read into the local via first, so the field is assigned exactly once at the
        // end, whichever branch runs.
        if (soapObject.hasProperty("viaPlaces")) {
            Object obj = soapObject.getProperty("viaPlaces");
            // The null test wraps both branches here, which gives the same outcome as the combined
            // checks in the blocks above.
            if(obj!=null){
                if(obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    via = j.toString();
                } else if (obj instanceof String){
                    via = (String) obj;
                }
            }
        }
        // From here on viaPlaces is never null for a non-null soapObject: a missing child, a null
        // value or a non-text value such as a nested SoapObject all yield "".
        this.viaPlaces = via;
    }

    /**
     * The count limits which indices ksoap2 asks getProperty and getPropertyInfo about, so it must
     * match the cases those switches handle.
     */
    @Override
    public int getPropertyCount() {
        // 29 covers indices 0 to 28, the same range both switches answer.
        return 29;
    }

    /**
     * Describes the element at an index by filling in the caller's info object. The hashtable
     * argument is never read, and an index outside 0 to 28 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "arrivalDate";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "arrivalTime";
                break;
            // Indices 2 and 3 are typed as place.class, matching the nested objects getProperty
            // returns at those positions; every other index is a string.
            case 2:
                info.type = place.class;
                info.name = "biFromPlace";
                break;
            case 3:
                info.type = place.class;
                info.name = "biToPlace";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "busID";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cancellationFlag";
                break;
            // Indices 6 to 8 give the element names without the Field suffix, so these are the
            // same names the SoapObject constructor reads.
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "classID";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "classLayoutID";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "className";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "corpCode";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "departureDate";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "departureTime";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "destination";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "distance";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "endPoint";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "fare";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "journeyDate";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "journeyHours";
                break;
            case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "maxSeatsAllowed";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "origin";
                break;
            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "refundStatus";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "routeNo";
                break;
            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "seatStatus";
                break;
            case 23:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "seatsAvailable";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "serviceID";
                break;
            case 25:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "startPoint";
                break;
            case 26:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stuID";
                break;
            case 27:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tripCode";
                break;
            case 28:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "viaPlaces";
                break;
        }

    }

    /**
     * Ignores every index and value, so nothing can fill an instance through this interface;
     * fields get values only from the SoapObject constructor or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
    /**
     * Reports no inner text, since the record is carried entirely by its child elements;
     * setInnerText below throws away whatever it is given.
     */
    @Override
    public String getInnerText() {
        return null;
    }
    @Override
    public void setInnerText(String s) {
    }
}
