// Replacement for org.ksoap2.serialization.PropertyInfo (ksoap2-android): name, type and
// namespace of one property, filled in by KvmSerializable.getPropertyInfo.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class VECTOR_CLASS = java.util.Vector.class;

    /** Element name the property is written under. */
    public String name;
    /** Declared type; informational only, no xsi:type is written. */
    public Object type;
    /** Element namespace; null or "" writes the element unqualified. */
    public String namespace;
}
