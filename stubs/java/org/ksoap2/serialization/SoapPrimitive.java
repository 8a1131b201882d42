// Replacement for org.ksoap2.serialization.SoapPrimitive (ksoap2-android): a leaf element of a
// parsed SOAP response; toString() is the element text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
