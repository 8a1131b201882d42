// Replacement for org.ksoap2.SoapEnvelope (ksoap2-android), written from its callers in
// com.dratalor.bus.srvapi: a SOAP 1.1 envelope holding the outgoing body (bodyOut), written to an
// XmlSerializer, and the parsed incoming body (bodyIn), read from a response with the JDK's
// namespace-aware DOM parser.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER11 = 110;
    /** SOAP 1.1 envelope namespace. */
    private static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Parsed response body: a SoapObject, or a SoapFault. */
    public Object bodyIn;
    /** Request body, normally a SoapObject. */
    public Object bodyOut;
    /** Envelope namespace of the chosen SOAP version. */
    public String env;

    public SoapEnvelope(int version) {
        if (version != VER11)
            throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported");
        this.env = ENV11;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The header entries, then the body; the app's envelopes override this with their own Envelope writer. */
    public void write(XmlSerializer writer) throws IOException {
        writeHeader(writer);
        writeBody(writer);
    }

    /** No header entries are ever sent. */
    public void writeHeader(XmlSerializer writer) throws IOException {
    }

    /** Writes bodyOut; the serialization envelope knows how. */
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut != null)
            writer.text(bodyOut.toString());
    }

    /**
     * Reads a response envelope into bodyIn: the first element of the Body becomes a SoapObject,
     * or a SoapFault when it is a Fault.
     */
    public void parse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad SOAP response: " + e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        if (!isEnv(root, "Envelope"))
            throw new IOException("not a SOAP envelope: " + root.getNodeName());
        Element body = null;
        for (Element e = firstElement(root); e != null; e = nextElement(e))
            if (isEnv(e, "Body"))
                body = e;
        if (body == null)
            throw new IOException("SOAP envelope has no Body");
        Element first = firstElement(body);
        if (first == null) {
            bodyIn = new SoapObject();
        } else if (isEnv(first, "Fault")) {
            bodyIn = new SoapFault(childText(first, "faultstring"));
        } else {
            bodyIn = readComplex(first);
        }
    }

    private boolean isEnv(Element e, String localName) {
        return env.equals(e.getNamespaceURI()) && localName.equals(e.getLocalName());
    }

    private static SoapObject readComplex(Element e) {
        SoapObject o = new SoapObject(ns(e), e.getLocalName());
        for (Element c = firstElement(e); c != null; c = nextElement(c))
            o.addProperty(c.getLocalName(), read(c));
        return o;
    }

    /** Element with element children -> SoapObject; text leaf -> SoapPrimitive; empty -> SoapObject. */
    private static Object read(Element e) {
        if (firstElement(e) != null)
            return readComplex(e);
        String text = e.getTextContent();
        if (text == null || text.isEmpty())
            return new SoapObject(ns(e), e.getLocalName());
        return new SoapPrimitive(text);
    }

    private static String childText(Element parent, String localName) {
        for (Element c = firstElement(parent); c != null; c = nextElement(c))
            if (localName.equals(c.getLocalName()))
                return c.getTextContent();
        return null;
    }

    private static String ns(Element e) {
        return e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
    }

    private static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && !(n instanceof Element))
            n = n.getNextSibling();
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && !(n instanceof Element))
            n = n.getNextSibling();
        return (Element) n;
    }
}
