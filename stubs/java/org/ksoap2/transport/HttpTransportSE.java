// Replacement for org.ksoap2.transport.HttpTransportSE (ksoap2-android), written from its callers
// in com.dratalor.bus.srvapi: serializes the envelope with android.util.Xml, POSTs it with
// HttpURLConnection and parses the reply into envelope.bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    /** Kept for the callers; the reply is always kept in responseDump. */
    public boolean debug;
    /** Text of the last reply ("" before a reply arrives). */
    public String responseDump;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Returns nothing, whereas the ksoap2 call returns the reply's header properties as a list.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
        responseDump = "";
        XmlSerializer xml = android.util.Xml.newSerializer();
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        xml.setOutput(request, "UTF-8");
        envelope.write(xml);
        xml.flush();
        byte[] body = request.toByteArray();

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setUseCaches(false);
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // SOAP 1.1 sends the action as a quoted string, "" when empty.
            c.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            // The SOAPAction header above wraps even a non-null action in quotes. ksoap2 sends a
            // non-null action unchanged and uses a pair of quotes only when the action is null.
            if (headers != null)
                for (HeaderProperty h : headers)
                    c.setRequestProperty(h.getKey(), h.getValue());
            c.setFixedLengthStreamingMode(body.length);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();

            int code = c.getResponseCode();
            byte[] reply = readAll(code >= 400 ? c.getErrorStream() : c.getInputStream());
            responseDump = new String(reply, "UTF-8");
            if (code == 200) {
                envelope.parse(new ByteArrayInputStream(reply));
                return;
            }
            // SOAP 1.1 servers report a Fault with status 500.
            if (code == 500 && reply.length > 0) {
                try {
                    envelope.parse(new ByteArrayInputStream(reply));
                } catch (IOException notSoap) {
                    envelope.bodyIn = null;
                }
                if (envelope.bodyIn instanceof SoapFault)
                    return;
            }
            throw new IOException("HTTP request failed, HTTP status: " + code);
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (in == null)
            return bos.toByteArray();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                bos.write(buf, 0, n);
        } finally {
            in.close();
        }
        return bos.toByteArray();
    }
}
