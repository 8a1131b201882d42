/*
 * Converts a cancellation-details request to and from ksoap2 SoapObject form. The SoapObject
 * constructor reads eight named properties. Six are copied as text, and cancelSeatNos and wsUser
 * are passed as nested SoapObjects to the VectorcancelSeatNo and wsUser constructors. For sending,
 * getPropertyCount, getProperty and getPropertyInfo describe the same eight fields by index 0 to 7
 * in one fixed order, so the three must be changed together.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class detailsForCancellationRequest implements KvmSerializable {

    public String biWSClientRefNo;

    public String biWSOBNo;

    public VectorcancelSeatNo cancelSeatNos;

    public String cancelType;

    public String oumID;

    public String pnrNo;

    public String stuID;

    public wsUser wsUser;

    /**
     * Leaves every field null; an outgoing request is filled by assigning the public fields before
     * it is serialized.
     */
    public detailsForCancellationRequest() {
        super();
    }

    /**
     * A null argument gives an object with all fields null. Otherwise each field is set only when
     * its named property exists and holds a usable value, and the rest stay null.
     */
    public detailsForCancellationRequest(SoapObject oSoapObject) {
        if (oSoapObject == null) {
            return;
        }

        if (oSoapObject.hasProperty("biWSClientRefNo")) {
            Object obj = oSoapObject.getProperty("biWSClientRefNo");

            // The exact class match takes a SoapPrimitive's text through toString(), and the else
            // branch stores a plain String as is. Any other value type, such as a nested
            // SoapObject, leaves the field null.
            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                biWSClientRefNo = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    biWSClientRefNo = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("biWSOBNo")) {
            Object obj = oSoapObject.getProperty("biWSOBNo");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                biWSOBNo = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    biWSOBNo = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("cancelSeatNos")) {
            // The cast needs this property to be a SoapObject; a primitive value here throws
            // ClassCastException instead of being skipped as the text fields are.
            SoapObject soCancelSeatNos = (SoapObject) oSoapObject
                    .getProperty("cancelSeatNos");

            cancelSeatNos = new VectorcancelSeatNo(soCancelSeatNos);
        }

        if (oSoapObject.hasProperty("cancelType")) {
            Object obj = oSoapObject.getProperty("cancelType");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                cancelType = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    cancelType = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("oumID")) {
            Object obj = oSoapObject.getProperty("oumID");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                oumID = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    oumID = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("pnrNo")) {
            Object obj = oSoapObject.getProperty("pnrNo");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                pnrNo = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    pnrNo = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("stuID")) {
            Object obj = oSoapObject.getProperty("stuID");

            if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
                stuID = ((SoapPrimitive) obj).toString();
            } else {
                if ((obj != null) && (obj instanceof String)) {
                    stuID = (String) obj;
                }
            }
        }

        if (oSoapObject.hasProperty("wsUser")) {
            SoapObject soWsUser = (SoapObject) oSoapObject
                    .getProperty("wsUser");

            wsUser = new wsUser(soWsUser);
        }
    }

    /**
     * Index order must match getPropertyInfo. For example, index 2 yields cancelSeatNos, and any
     * index outside 0 to 7 falls through to null.
     */
    public Object getProperty(int propertyIndex) {
        switch (propertyIndex) {
            case 0:
                return biWSClientRefNo;
            case 1:
                return biWSOBNo;
            case 2:
                return cancelSeatNos;
            case 3:
                return cancelType;
            case 4:
                return oumID;
            case 5:
                return pnrNo;
            case 6:
                return stuID;
            case 7:
                return wsUser;
        }

        return null;
    }

    /**
     * Must equal the number of indexed cases in getProperty and getPropertyInfo, so a new field
     * needs this count raised and a case added to both methods.
     */
    public int getPropertyCount() {
        return 8;
    }

    /**
     * Writes the element name and type for an index into the caller's PropertyInfo. The properties
     * table is not read, and an index outside 0 to 7 leaves info unchanged.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable properties,
            PropertyInfo info) {
        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biWSClientRefNo";

                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "biWSOBNo";

                break;

            case 2:
                // Declared with ksoap2's vector type instead of the string type used for the text
                // fields.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "cancelSeatNos";

                break;

            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cancelType";

                break;

            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "oumID";

                break;

            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pnrNo";

                break;

            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stuID";

                break;

            case 7:
                // The field's own class is given as its type, so the nested object is not
                // described as a string.
                info.type = wsUser.class;
                info.name = "wsUser";

                break;
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    public void setProperty(int propertyIndex, Object value) {
    }
}
