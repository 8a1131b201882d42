/*
 * Carries a breakdown of 24 text-valued fields between ksoap2 SoapObject form and Java objects.
 * The SoapObject constructor checks each named property in turn and copies its text into the field
 * of the same name. No value is parsed, so each field holds exactly the string that was received.
 * The serialization side lists the fields by index 0 to 23 in alphabetical order, and
 * getPropertyCount, getProperty and getPropertyInfo all depend on that single ordering.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class fareDetails implements KvmSerializable {

    /**
     * Index 0 in the serialization order; like every field here it stays null until the SoapObject
     * constructor or a direct assignment sets it.
     */
    public String accidentReliefFund;

    public String adultFare;

    public String basicFare;

    public String biPGFee;

    public String biTotalDiscount;

    public String biTotalFare;

    public String biTotalLevy;

    public String bridgeFee;

    public String childFare;

    public String concession;

    public String discounts;

    public String dupTktFee;

    public String entryFee;

    public String familyPassFareDifferenceValue;

    public String franchiseeCommission;

    public String infraStructureFee;

    public String otherLevies;

    public String postPoneTktFee;

    public String prePoneTktFee;

    public String reservationFee;

    public String serviceFee;

    public String stuTotalFare;

    public String tollFee;

    /**
     * Last field, index 23. A field appended after it would take index 24 and need
     * getPropertyCount raised to 25.
     */
    public String userFee;

    /**
     * Leaves all 24 fields null, and getProperty then returns null for each index.
     */
    public fareDetails() {
        super();
    }

    /**
     * A null SoapObject returns at once with every field null. Each later block is independent, so
     * a missing or unusable property affects only its own field: a reply carrying just adultFare
     * and tollFee yields those two set and the other 22 null.
     */
    public fareDetails(SoapObject oSoapObject) {
        if (oSoapObject == null) {
            return;
        }

        // The lookup runs only when the property exists; otherwise the field keeps its default
        // null.
        if (oSoapObject.hasProperty("accidentReliefFund")) {
            Object obj = oSoapObject.getProperty("accidentReliefFund");

            // getClass().equals requires exactly SoapPrimitive, whose toString() gives the element
            // text. For example, a primitive holding "150.00" sets accidentReliefFund to "150.00".
            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                accidentReliefFund = ((SoapPrimitive) obj).toString();
            } else {
                // A plain String value is stored directly. Any other value type fails both checks
                // and leaves the field null.
                if ((obj != null) && (obj instanceof String)) {
                    accidentReliefFund = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("adultFare")) {
            Object obj = oSoapObject.getProperty("adultFare");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                adultFare = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    adultFare = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("basicFare")) {
            Object obj = oSoapObject.getProperty("basicFare");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                basicFare = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    basicFare = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("biPGFee")) {
            Object obj = oSoapObject.getProperty("biPGFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                biPGFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    biPGFee = (String) obj;
                }
            }
        }

        // The obj != null test guards getClass(); without it, a property that is present but holds
        // null would throw NullPointerException instead of leaving the field null.
        if (oSoapObject.hasProperty("biTotalDiscount")) {
            Object obj = oSoapObject.getProperty("biTotalDiscount");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                biTotalDiscount = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    biTotalDiscount = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("biTotalFare")) {
            Object obj = oSoapObject.getProperty("biTotalFare");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                biTotalFare = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    biTotalFare = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("biTotalLevy")) {
            Object obj = oSoapObject.getProperty("biTotalLevy");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                biTotalLevy = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    biTotalLevy = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("bridgeFee")) {
            Object obj = oSoapObject.getProperty("bridgeFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                bridgeFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    bridgeFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("childFare")) {
            Object obj = oSoapObject.getProperty("childFare");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                childFare = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    childFare = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("concession")) {
            Object obj = oSoapObject.getProperty("concession");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                concession = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    concession = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("discounts")) {
            Object obj = oSoapObject.getProperty("discounts");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                discounts = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    discounts = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("dupTktFee")) {
            Object obj = oSoapObject.getProperty("dupTktFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                dupTktFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    dupTktFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("entryFee")) {
            Object obj = oSoapObject.getProperty("entryFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                entryFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    entryFee = (String) obj;
                }
            }
        }

        // The property is looked up by this exact name, so an element named otherwise is not found
        // and the field stays null.
        if (oSoapObject.hasProperty("familyPassFareDifferenceValue")) {
            Object obj = oSoapObject.getProperty("familyPassFareDifferenceValue");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                familyPassFareDifferenceValue = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    familyPassFareDifferenceValue = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("franchiseeCommission")) {
            Object obj = oSoapObject.getProperty("franchiseeCommission");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                franchiseeCommission = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    franchiseeCommission = (String) obj;
                }
            }
        }

        // Text such as "0" is kept as the string "0", which differs from the null left by an
        // absent property.
        if (oSoapObject.hasProperty("infraStructureFee")) {
            Object obj = oSoapObject.getProperty("infraStructureFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                infraStructureFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    infraStructureFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("otherLevies")) {
            Object obj = oSoapObject.getProperty("otherLevies");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                otherLevies = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    otherLevies = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("postPoneTktFee")) {
            Object obj = oSoapObject.getProperty("postPoneTktFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                postPoneTktFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    postPoneTktFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("prePoneTktFee")) {
            Object obj = oSoapObject.getProperty("prePoneTktFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                prePoneTktFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    prePoneTktFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("reservationFee")) {
            Object obj = oSoapObject.getProperty("reservationFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                reservationFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    reservationFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("serviceFee")) {
            Object obj = oSoapObject.getProperty("serviceFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                serviceFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    serviceFee = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("stuTotalFare")) {
            Object obj = oSoapObject.getProperty("stuTotalFare");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                stuTotalFare = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    stuTotalFare = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("tollFee")) {
            Object obj = oSoapObject.getProperty("tollFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                tollFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    tollFee = (String) obj;
                }
            }
        }

        // Last block. The blocks write disjoint fields and do not read each other's results, so
        // their order has no effect on the outcome.
        if (oSoapObject.hasProperty("userFee")) {
            Object obj = oSoapObject.getProperty("userFee");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                userFee = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    userFee = (String) obj;
                }
            }
        }
    }

    /**
     * Maps an index to its field in the same order as getPropertyInfo. For example, 13 gives
     * familyPassFareDifferenceValue and 23 gives userFee, while 24 or a negative index falls
     * through to null.
     */
    public Object getProperty(int propertyIndex) {
        switch (propertyIndex) {
            case 0:
                return accidentReliefFund;
            case 1:
                return adultFare;
            case 2:
                return basicFare;
            case 3:
                return biPGFee;
            case 4:
                return biTotalDiscount;
            case 5:
                return biTotalFare;
            case 6:
                return biTotalLevy;
            case 7:
                return bridgeFee;
            case 8:
                return childFare;
            case 9:
                return concession;
            case 10:
                return discounts;
            case 11:
                return dupTktFee;
            case 12:
                return entryFee;
            // Pairs with case 13 in getPropertyInfo, which names this element; shifting one
            // without the other would send this value under a different element name.
            case 13:
                return familyPassFareDifferenceValue;
            case 14:
                return franchiseeCommission;
            case 15:
                return infraStructureFee;
            case 16:
                return otherLevies;
            case 17:
                return postPoneTktFee;
            case 18:
                return prePoneTktFee;
            case 19:
                return reservationFee;
            case 20:
                return serviceFee;
            case 21:
                return stuTotalFare;
            case 22:
                return tollFee;
            case 23:
                return userFee;
        }

        return null;
    }

    /**
     * Equals the 24 cases, indices 0 to 23. A larger count would give an index with a null value
     * and a PropertyInfo left unset.
     */
    public int getPropertyCount() {
        return 24;
    }

    /**
     * Every case declares STRING_CLASS, matching the String fields, and uses the same name the
     * constructor reads. The properties table is not read, and an out-of-range index leaves info
     * untouched.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable properties,
            PropertyInfo info) {
        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "accidentReliefFund";

                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "adultFare";

                break;

            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "basicFare";

                break;

            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biPGFee";

                break;

            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biTotalDiscount";

                break;

            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biTotalFare";

                break;

            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biTotalLevy";

                break;

            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "bridgeFee";

                break;

            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "childFare";

                break;

            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "concession";

                break;

            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discounts";

                break;

            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "dupTktFee";

                break;

            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "entryFee";

                break;

            // The name set here is the element name used when writing. It must equal the one read
            // in the constructor for the value to come back into the same field on a round trip.
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "familyPassFareDifferenceValue";

                break;

            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "franchiseeCommission";

                break;

            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "infraStructureFee";

                break;

            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "otherLevies";

                break;

            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "postPoneTktFee";

                break;

            case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "prePoneTktFee";

                break;

            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "reservationFee";

                break;

            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "serviceFee";

                break;

            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stuTotalFare";

                break;

            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tollFee";

                break;

            // Highest valid index, matching the last return in getProperty and a count of 24.
            case 23:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "userFee";

                break;
        }
    }

    /**
     * No element text of its own; all content is carried in the 24 child properties.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    public void setProperty(int propertyIndex, Object value) {
    }
}
