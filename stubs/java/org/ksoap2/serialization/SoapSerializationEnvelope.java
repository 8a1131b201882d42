// Replacement for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android), written
// from its callers in com.dratalor.bus.srvapi: writes bodyOut (a SoapObject) as XML. Property
// values: String and other scalars -> text element, null -> empty element with xsi:null="true",
// SoapObject -> nested element, KvmSerializable (including Vector lists) -> nested element whose
// children come from its indexed properties. Children are unqualified; no xsi:type is written.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean dotNet;
    /** Types are never written, so this only records the caller's wish. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** id/root adornments are never written. */
    public void setAddAdornments(boolean addAdornments) {
    }

    /** Request classes need no mapping: the writer reads their properties. */
    public void addMapping(String namespace, String name, Class clazz) {
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        String ns = body.getNamespace() == null ? "" : body.getNamespace();
        writer.startTag(ns, body.getName());
        writeProperties(writer, body);
        writer.endTag(ns, body.getName());
    }

    private void writeProperties(XmlSerializer writer, SoapObject o) throws IOException {
        for (int i = 0; i < o.getPropertyCount(); i++)
            writeElement(writer, "", o.getPropertyName(i), o.getProperty(i));
    }

    private void writeKvm(XmlSerializer writer, KvmSerializable o) throws IOException {
        if (o.getInnerText() != null)
            writer.text(o.getInnerText());
        for (int i = 0; i < o.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            o.getPropertyInfo(i, null, info);
            if (info.name != null)
                writeElement(writer, info.namespace, info.name, o.getProperty(i));
        }
    }

    private void writeElement(XmlSerializer writer, String ns, String name, Object value) throws IOException {
        if (ns == null)
            ns = "";
        writer.startTag(ns, name);
        if (value == null)
            writer.attribute(XSI, "null", "true");
        else if (value instanceof SoapObject)
            writeProperties(writer, (SoapObject) value);
        else if (value instanceof KvmSerializable)
            writeKvm(writer, (KvmSerializable) value);
        else
            writer.text(value.toString());
        writer.endTag(ns, name);
    }
}
