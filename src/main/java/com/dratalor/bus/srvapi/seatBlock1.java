/*
 * Holds one record of 35 properties that passes through ksoap2 in both directions. The SoapObject
 * constructor copies the fields from a parsed response, and the KvmSerializable methods expose the
 * same fields by index so the record can be written out. Twenty-six properties are kept as strings
 * exactly as received. The other nine are nested elements, each handed whole to the constructor of
 * place, boardingPoints, passengerAddress, VectorString or VectorselectedSeat. getProperty and
 * getPropertyInfo share one index order, and getPropertyCount must equal the number of cases in
 * each. Five fields carry a Field suffix that their element names do not have.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements ksoap2's KvmSerializable contract: the serializer asks getPropertyCount for the
 * number of slots, then calls getPropertyInfo and getProperty for each index from 0 up to that
 * count minus one, so the three methods must agree slot by slot.
 */
public class seatBlock1 implements KvmSerializable
{
    /**
     * Dates and times are kept as the raw text of the element; nothing here parses or checks their
     * format, so callers get whatever text the service sends.
     */
    public String arrivalDate;
    public String arrivalTime;
    /**
     * The four place fields share one type but sit at separate slots (2, 3, 27 and 29); each is
     * built on its own from its own nested element.
     */
    public place biFromPlace;
    public place biToPlace;
    public String biWSClientRefNo;
    /**
     * boardingPoint and dropOffPoint both use boardingPoints and are filled the same way; they
     * differ only in element name and slot (5 and 13).
     */
    public boardingPoints boardingPoint;
    public String busID;
    /**
     * Five fields carry a Field suffix that their element names drop: this one is read and written
     * as classID, and likewise classLayoutID, className, returnServiceID and returnStuID, so
     * renaming the Java field leaves the wire name alone but editing the string literals changes
     * it.
     */
    public String classIDField;
    public String classLayoutIDField;
    public String classNameField;
    public String corpCode;
    public String departureTime;
    /**
     * Numeric-looking values such as distance and totalPassengers stay strings; any arithmetic
     * needs an explicit parse by the caller, which throws on empty or non-numeric text.
     */
    public String distance;
    public boardingPoints dropOffPoint;
    public String idProofLookupID;
    public String idProofName;
    public String idProofReference;
    public String journeyDate;
    /**
     * The field shares its name with its type: in expressions the bare name means the field, while
     * passengerAddress.class and new passengerAddress(...) still refer to the type because those
     * positions only accept a type.
     */
    public passengerAddress passengerAddress;
    public String returnServiceIDField;
    public String returnStuIDField;
    public String routeNo;
    /**
     * Both list fields, this one and selectedSeats, are declared to the serializer as VECTOR_CLASS
     * rather than by their own class names.
     */
    public VectorString seatBlockIDs;
    public String seatBlockMessage;
    public String seatBlockStatus;
    public VectorselectedSeat selectedSeats;
    public String serviceID;
    public place stuFromPlace;
    public String stuID;
    public place stuToPlace;
    public String stuWSRefNo;
    public String totalPassengers;
    public String tripCode;
    public String tripNo;
    public String tripType;

    /**
     * Leaves every field null; callers then assign the public fields directly.
     */
    public seatBlock1()
    {
    }

    // Copies each property present in the SOAP response; text values may arrive as SoapPrimitive or String.
    public seatBlock1(SoapObject obj)
    {
        // A null response gives an object with every field still null, the same as the no-argument
        // constructor.
        if (obj == null)
            return;
        // Each property is optional: a missing element leaves its field null, so after
        // construction any field may be null and readers must check for it.
        if (obj.hasProperty("arrivalDate"))
        {
            Object j = obj.getProperty("arrivalDate");
            if (j != null)
            {
                // The exact-class test matches only SoapPrimitive itself. A subclass instance is
                // not a String either, so it falls through both branches and leaves the field
                // null, and so does a value of any other type.
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    // toString on the primitive gives the element's text as a String.
                    this.arrivalDate = j1.toString();
                } else if (j instanceof String)
                {
                    this.arrivalDate = (String) j;
                }
            }
        }
        if (obj.hasProperty("arrivalTime"))
        {
            Object j = obj.getProperty("arrivalTime");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.arrivalTime = j1.toString();
                } else if (j instanceof String)
                {
                    this.arrivalTime = (String) j;
                }
            }
        }
        // Nested elements skip the null and type checks used for text: the value is cast straight
        // to SoapObject. A primitive value here throws ClassCastException and ends the
        // constructor, while a null value passes the cast and is handed on as null.
        if (obj.hasProperty("biFromPlace"))
        {
            SoapObject j = (SoapObject) obj.getProperty("biFromPlace");
            // The nested constructor decides how the element's children map to its own fields;
            // this class only picks the element by name.
            this.biFromPlace = new place(j);
        }
        if (obj.hasProperty("biToPlace"))
        {
            SoapObject j = (SoapObject) obj.getProperty("biToPlace");
            this.biToPlace = new place(j);
        }
        if (obj.hasProperty("biWSClientRefNo"))
        {
            Object j = obj.getProperty("biWSClientRefNo");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.biWSClientRefNo = j1.toString();
                } else if (j instanceof String)
                {
                    this.biWSClientRefNo = (String) j;
                }
            }
        }
        if (obj.hasProperty("boardingPoint"))
        {
            SoapObject j = (SoapObject) obj.getProperty("boardingPoint");
            this.boardingPoint = new boardingPoints(j);
        }
        if (obj.hasProperty("busID"))
        {
            Object j = obj.getProperty("busID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.busID = j1.toString();
                } else if (j instanceof String)
                {
                    this.busID = (String) j;
                }
            }
        }
        // The element name classID is read into classIDField; getPropertyInfo must use the same
        // literal at index 7, or a value read here would be written back under a different name.
        if (obj.hasProperty("classID"))
        {
            Object j = obj.getProperty("classID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    // Example: a response whose classID text is 3 sets classIDField to "3";
                    // getProperty(7) then returns "3" and getPropertyInfo names that slot classID.
                    this.classIDField = j1.toString();
                } else if (j instanceof String)
                {
                    this.classIDField = (String) j;
                }
            }
        }
        if (obj.hasProperty("classLayoutID"))
        {
            Object j = obj.getProperty("classLayoutID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.classLayoutIDField = j1.toString();
                } else if (j instanceof String)
                {
                    this.classLayoutIDField = (String) j;
                }
            }
        }
        if (obj.hasProperty("className"))
        {
            Object j = obj.getProperty("className");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.classNameField = j1.toString();
                } else if (j instanceof String)
                {
                    this.classNameField = (String) j;
                }
            }
        }
        if (obj.hasProperty("corpCode"))
        {
            Object j = obj.getProperty("corpCode");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.corpCode = j1.toString();
                } else if (j instanceof String)
                {
                    this.corpCode = (String) j;
                }
            }
        }
        if (obj.hasProperty("departureTime"))
        {
            Object j = obj.getProperty("departureTime");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.departureTime = j1.toString();
                } else if (j instanceof String)
                {
                    this.departureTime = (String) j;
                }
            }
        }
        if (obj.hasProperty("distance"))
        {
            Object j = obj.getProperty("distance");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.distance = j1.toString();
                } else if (j instanceof String)
                {
                    this.distance = (String) j;
                }
            }
        }
        // dropOffPoint reuses boardingPoints, so it is read with the same child layout as
        // boardingPoint.
        if (obj.hasProperty("dropOffPoint"))
        {
            SoapObject j = (SoapObject) obj.getProperty("dropOffPoint");
            this.dropOffPoint = new boardingPoints(j);
        }
        if (obj.hasProperty("idProofLookupID"))
        {
            Object j = obj.getProperty("idProofLookupID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.idProofLookupID = j1.toString();
                } else if (j instanceof String)
                {
                    this.idProofLookupID = (String) j;
                }
            }
        }
        if (obj.hasProperty("idProofName"))
        {
            Object j = obj.getProperty("idProofName");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.idProofName = j1.toString();
                } else if (j instanceof String)
                {
                    this.idProofName = (String) j;
                }
            }
        }
        if (obj.hasProperty("idProofReference"))
        {
            Object j = obj.getProperty("idProofReference");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.idProofReference = j1.toString();
                } else if (j instanceof String)
                {
                    this.idProofReference = (String) j;
                }
            }
        }
        if (obj.hasProperty("journeyDate"))
        {
            Object j = obj.getProperty("journeyDate");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.journeyDate = j1.toString();
                } else if (j instanceof String)
                {
                    this.journeyDate = (String) j;
                }
            }
        }
        if (obj.hasProperty("passengerAddress"))
        {
            SoapObject j = (SoapObject) obj.getProperty("passengerAddress");
            this.passengerAddress = new passengerAddress(j);
        }
        if (obj.hasProperty("returnServiceID"))
        {
            Object j = obj.getProperty("returnServiceID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.returnServiceIDField = j1.toString();
                } else if (j instanceof String)
                {
                    this.returnServiceIDField = (String) j;
                }
            }
        }
        if (obj.hasProperty("returnStuID"))
        {
            Object j = obj.getProperty("returnStuID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.returnStuIDField = j1.toString();
                } else if (j instanceof String)
                {
                    this.returnStuIDField = (String) j;
                }
            }
        }
        if (obj.hasProperty("routeNo"))
        {
            Object j = obj.getProperty("routeNo");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.routeNo = j1.toString();
                } else if (j instanceof String)
                {
                    this.routeNo = (String) j;
                }
            }
        }
        // The two list properties are read by wrapper types that take the whole container
        // SoapObject, not by a loop here; an empty container still gives a non-null wrapper, since
        // a new expression never yields null.
        if (obj.hasProperty("seatBlockIDs"))
        {
            SoapObject j = (SoapObject) obj.getProperty("seatBlockIDs");
            this.seatBlockIDs = new VectorString(j);
        }
        if (obj.hasProperty("seatBlockMessage"))
        {
            Object j = obj.getProperty("seatBlockMessage");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.seatBlockMessage = j1.toString();
                } else if (j instanceof String)
                {
                    this.seatBlockMessage = (String) j;
                }
            }
        }
        if (obj.hasProperty("seatBlockStatus"))
        {
            Object j = obj.getProperty("seatBlockStatus");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.seatBlockStatus = j1.toString();
                } else if (j instanceof String)
                {
                    this.seatBlockStatus = (String) j;
                }
            }
        }
        if (obj.hasProperty("selectedSeats"))
        {
            // The cast has the same rules as the other nested elements: a primitive value throws
            // and a null value passes through to the wrapper's constructor.
            SoapObject j = (SoapObject) obj.getProperty("selectedSeats");
            this.selectedSeats = new VectorselectedSeat(j);
        }
        if (obj.hasProperty("serviceID"))
        {
            Object j = obj.getProperty("serviceID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.serviceID = j1.toString();
                } else if (j instanceof String)
                {
                    this.serviceID = (String) j;
                }
            }
        }
        if (obj.hasProperty("stuFromPlace"))
        {
            SoapObject j = (SoapObject) obj.getProperty("stuFromPlace");
            this.stuFromPlace = new place(j);
        }
        if (obj.hasProperty("stuID"))
        {
            Object j = obj.getProperty("stuID");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.stuID = j1.toString();
                } else if (j instanceof String)
                {
                    this.stuID = (String) j;
                }
            }
        }
        if (obj.hasProperty("stuToPlace"))
        {
            SoapObject j = (SoapObject) obj.getProperty("stuToPlace");
            this.stuToPlace = new place(j);
        }
        if (obj.hasProperty("stuWSRefNo"))
        {
            Object j = obj.getProperty("stuWSRefNo");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.stuWSRefNo = j1.toString();
                } else if (j instanceof String)
                {
                    this.stuWSRefNo = (String) j;
                }
            }
        }
        if (obj.hasProperty("totalPassengers"))
        {
            Object j = obj.getProperty("totalPassengers");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.totalPassengers = j1.toString();
                } else if (j instanceof String)
                {
                    this.totalPassengers = (String) j;
                }
            }
        }
        if (obj.hasProperty("tripCode"))
        {
            Object j = obj.getProperty("tripCode");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.tripCode = j1.toString();
                } else if (j instanceof String)
                {
                    this.tripCode = (String) j;
                }
            }
        }
        if (obj.hasProperty("tripNo"))
        {
            Object j = obj.getProperty("tripNo");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.tripNo = j1.toString();
                } else if (j instanceof String)
                {
                    this.tripNo = (String) j;
                }
            }
        }
        // This is the last of the 35 reads. The blocks follow the index order of getProperty, but
        // the constructor does not depend on that order, because each block looks up its element
        // by name.
        if (obj.hasProperty("tripType"))
        {
            Object j = obj.getProperty("tripType");
            if (j != null)
            {
                if (j.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j1 = (SoapPrimitive) j;
                    this.tripType = j1.toString();
                } else if (j instanceof String)
                {
                    this.tripType = (String) j;
                }
            }
        }
    }

    /**
     * Returns the field behind a slot, including null for any property never set or never present
     * in the response.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Worked slots: index 22 returns seatBlockIDs, which getPropertyInfo declares as
        // VECTOR_CLASS named seatBlockIDs; index 7 returns classIDField, declared as a string
        // named classID.
        switch (propertyIndex)
        {
        case 0:
            return this.arrivalDate;
        case 1:
            return this.arrivalTime;
        case 2:
            return this.biFromPlace;
        case 3:
            return this.biToPlace;
        case 4:
            return this.biWSClientRefNo;
        case 5:
            return this.boardingPoint;
        case 6:
            return this.busID;
        case 7:
            return this.classIDField;
        case 8:
            return this.classLayoutIDField;
        case 9:
            return this.classNameField;
        case 10:
            return this.corpCode;
        case 11:
            return this.departureTime;
        case 12:
            return this.distance;
        case 13:
            return this.dropOffPoint;
        case 14:
            return this.idProofLookupID;
        case 15:
            return this.idProofName;
        case 16:
            return this.idProofReference;
        case 17:
            return this.journeyDate;
        case 18:
            return this.passengerAddress;
        case 19:
            return this.returnServiceIDField;
        case 20:
            return this.returnStuIDField;
        case 21:
            return this.routeNo;
        case 22:
            return this.seatBlockIDs;
        case 23:
            return this.seatBlockMessage;
        case 24:
            return this.seatBlockStatus;
        case 25:
            return this.selectedSeats;
        case 26:
            return this.serviceID;
        case 27:
            return this.stuFromPlace;
        case 28:
            return this.stuID;
        case 29:
            return this.stuToPlace;
        case 30:
            return this.stuWSRefNo;
        case 31:
            return this.totalPassengers;
        case 32:
            return this.tripCode;
        case 33:
            return this.tripNo;
        case 34:
            return this.tripType;
        }
        // Reached for any index outside 0 to 34, such as -1 or 35; no exception is thrown.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of cases in getProperty and in getPropertyInfo: 35 slots, indices
        // 0 to 34. Adding a field means raising this number and adding a matching case to both
        // switches, and a block to the constructor if the field should be read from responses.
        return 35;
    }

    /**
     * Fills the caller-supplied info with one slot's wire name and type; each name here matches
     * the literal the SoapObject constructor looks up for the same field.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // An index outside 0 to 34 matches no case and leaves info exactly as the caller passed
        // it.
        switch (index)
        {
        case 0:
            // STRING_CLASS marks a text slot; twenty-six slots use it, and the other nine use a
            // class type or VECTOR_CLASS.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "arrivalDate";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "arrivalTime";
            break;
        case 2:
            // Nested slots give the class of the field's value rather than a ksoap2 constant.
            info.type = place.class;
            info.name = "biFromPlace";
            break;
        case 3:
            info.type = place.class;
            info.name = "biToPlace";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "biWSClientRefNo";
            break;
        case 5:
            info.type = boardingPoints.class;
            info.name = "boardingPoint";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "busID";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            // The wire name drops the Field suffix of classIDField and must stay equal to the
            // literal the constructor reads.
            info.name = "classID";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "classLayoutID";
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "className";
            break;
        case 10:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "corpCode";
            break;
        case 11:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "departureTime";
            break;
        case 12:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "distance";
            break;
        case 13:
            info.type = boardingPoints.class;
            info.name = "dropOffPoint";
            break;
        case 14:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idProofLookupID";
            break;
        case 15:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idProofName";
            break;
        case 16:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idProofReference";
            break;
        case 17:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "journeyDate";
            break;
        case 18:
            info.type = passengerAddress.class;
            info.name = "passengerAddress";
            break;
        case 19:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnServiceID";
            break;
        case 20:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnStuID";
            break;
        case 21:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "routeNo";
            break;
        case 22:
            // Declared as a vector, not as VectorString, even though the field holds a
            // VectorString instance.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "seatBlockIDs";
            break;
        case 23:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "seatBlockMessage";
            break;
        case 24:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "seatBlockStatus";
            break;
        case 25:
            // Same as index 22: selectedSeats holds a VectorselectedSeat but is declared as
            // VECTOR_CLASS.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "selectedSeats";
            break;
        case 26:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "serviceID";
            break;
        case 27:
            info.type = place.class;
            info.name = "stuFromPlace";
            break;
        case 28:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "stuID";
            break;
        case 29:
            info.type = place.class;
            info.name = "stuToPlace";
            break;
        case 30:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "stuWSRefNo";
            break;
        case 31:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "totalPassengers";
            break;
        case 32:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tripCode";
            break;
        case 33:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tripNo";
            break;
        case 34:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tripType";
            break;
        }
    }

    /**
     * No element text is supplied; all of this record's data is in the indexed child properties.
     */
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s)
    {
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
