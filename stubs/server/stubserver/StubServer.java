// Replacement of the app's servers for tests and local runs: HTTP core (start/reset, routing, SOAP envelope, JSON and form helpers).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One HTTP server on 127.0.0.1 answering every address of StaticUtils (SERVER = http://127.0.0.1:8089).
 * Tests: {@code StubServer s = StubServer.start(18089); s.state ...; s.reset();} (the server lives as long as the JVM)
 */
public final class StubServer {

    /** A SOAP operation: gets arg0, returns the children of the ...Response element (normally one {@code <return>}). */
    interface SoapOp { List<Xml> handle(State st, Req arg0); }

    /** A JSON operation: gets the posted object (empty when there is none), returns the answer object. */
    interface JsonOp { JsonObject handle(State st, JsonObject body); }

    /** Any other page: gets the request, returns the reply. */
    interface PageOp { Reply handle(State st, Http req) throws Exception; }

    static final Map<String, SoapOp> SOAP = new HashMap<>();
    static final Map<String, JsonOp> JSON = new HashMap<>();
    static final Map<String, PageOp> PAGES = new LinkedHashMap<>();   // key: path, or path prefix ending with '/'

    static {
        SearchOps.register();
        BookingOps.register();
        CancelOps.register();
        AccountOps.register();
        MiscOps.register();
    }

    /** The whole stored state; lock on it when changing it from a test while the server runs. */
    public final State state = Seed.newState();
    public final int port;

    private StubServer(int port) throws IOException {
        this.port = port;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** Back to the seeded state (users, bookings, coupons, push messages, store version, logs). */
    public void reset() {
        synchronized (state) { state.copyFrom(Seed.newState()); }
    }

    public String baseUrl() { return "http://127.0.0.1:" + port; }

    public static void main(String[] args) {
        int port = 8089;
        if (args.length > 0) port = Integer.parseInt(args[0].trim());
        else {
            String p = System.getProperty("dratalor.server");
            if (p != null) {
                URI u = URI.create(p);
                if (u.getPort() > 0) port = u.getPort();
            }
        }
        StubServer s = start(port);
        System.out.println("stub server listening on " + s.baseUrl());
        try { Thread.currentThread().join(); } catch (InterruptedException ignored) { }
    }

    // ------------------------------------------------------------------ routing

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Http req = new Http(ex);
            synchronized (state) { reply = route(req); }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", "stub server error: " + e);
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
    }

    private Reply route(Http req) throws Exception {
        String path = req.path;
        if (path.equals("/soap")) return soap(req);
        if (path.startsWith("/api/")) {
            JsonOp op = JSON.get(path.substring(5));
            if (op == null) return Reply.text(404, "text/plain", "no such api: " + path);
            return Reply.json(op.handle(state, req.json()));
        }
        PageOp page = PAGES.get(path);
        if (page == null) {
            for (Map.Entry<String, PageOp> e : PAGES.entrySet())
                if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) { page = e.getValue(); break; }
        }
        if (page == null) return Reply.text(404, "text/plain", "not found: " + path);
        return page.handle(state, req);
    }

    private Reply soap(Http req) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(req.body)).getDocumentElement();
        Element body = firstChild(env, "Body");
        Element call = body == null ? null : firstChild(body, null);
        if (call == null) return soapReply("Fault", List.of(Xml.el("faultcode").t("soapenv:Client"),
                Xml.el("faultstring").t("no operation in the SOAP Body")), true);
        String op = call.getLocalName() != null ? call.getLocalName() : call.getTagName().replaceFirst(".*:", "");
        SoapOp handler = SOAP.get(op);
        if (handler == null) return soapReply("Fault", List.of(Xml.el("faultcode").t("soapenv:Client"),
                Xml.el("faultstring").t("unknown operation " + op)), true);
        Element arg0 = firstChild(call, "arg0");
        return soapReply(op + "Response", handler.handle(state, new Req(arg0)), false);
    }

    private static Reply soapReply(String name, List<Xml> kids, boolean fault) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
          .append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>");
        if (fault) sb.append("<soapenv:Fault>"); else sb.append("<ns:").append(name).append(" xmlns:ns=\"com.busindia.webservices\">");
        for (Xml k : kids) k.write(sb);
        if (fault) sb.append("</soapenv:Fault>"); else sb.append("</ns:").append(name).append(">");
        sb.append("</soapenv:Body></soapenv:Envelope>");
        return Reply.text(200, "text/xml;charset=utf-8", sb.toString());
    }

    static Element firstChild(Element parent, String localName) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            if (localName == null || localName.equals(localName(n))) return (Element) n;
        }
        return null;
    }

    static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst(".*:", "");
    }

    // ------------------------------------------------------------------ request / reply

    /** One HTTP request: method, path, query and form parameters, body. */
    static final class Http {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;

        Http(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            parseParams(ex.getRequestURI().getRawQuery(), params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().contains("x-www-form-urlencoded"))
                parseParams(new String(body, StandardCharsets.UTF_8), params);
        }

        String param(String name) { String v = params.get(name); return v == null ? "" : v.trim(); }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        JsonObject json() {
            String s = text().trim();
            if (s.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(s);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        static void parseParams(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** A reply: status, content type, bytes. */
    static final class Reply {
        final int status; final String type; final byte[] body;

        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Reply text(int status, String type, String s) { return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8)); }

        static Reply html(String s) { return text(200, "text/html;charset=utf-8", s); }

        static Reply json(JsonObject o) { return text(200, "application/json;charset=utf-8", o.toString()); }
    }

    /** Read access to a request element (arg0 and below); xsi:null and absent elements read as null. */
    static final class Req {
        final Element e;

        Req(Element e) { this.e = e; }

        boolean isNull() {
            if (e == null) return true;
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                Node a = e.getAttributes().item(i);
                if ("null".equals(localName(a)) && "true".equalsIgnoreCase(a.getNodeValue())) return true;
                if ("nil".equals(localName(a)) && "true".equalsIgnoreCase(a.getNodeValue())) return true;
            }
            return false;
        }

        /** Trimmed text of the child, null when absent or null. */
        String s(String name) {
            Req c = o(name);
            return c.isNull() ? null : c.e.getTextContent().trim();
        }

        /** Text of the child, "" when absent or null. */
        String str(String name) { String v = s(name); return v == null ? "" : v; }

        Req o(String name) { return new Req(e == null ? null : firstChild(e, name)); }

        /** Element children of the child wrapper (list items). */
        List<Req> items(String name) {
            List<Req> out = new ArrayList<>();
            Req w = o(name);
            if (w.isNull()) return out;
            for (Node n = w.e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE) out.add(new Req((Element) n));
            return out;
        }
    }

    /** Builder for reply elements. Leaves never go out empty: "" and null become a single space. */
    static final class Xml {
        final String name; String text; final List<Xml> kids = new ArrayList<>();

        private Xml(String name) { this.name = name; }

        static Xml el(String name) { return new Xml(name); }

        /** Sets this element's own text. */
        Xml t(Object v) { text = v == null ? "" : String.valueOf(v); return this; }

        /** Adds a leaf child. */
        Xml t(String child, Object v) { kids.add(new Xml(child).t(v)); return this; }

        Xml add(Xml child) { if (child != null) kids.add(child); return this; }

        List<Xml> list() { return List.of(this); }

        void write(StringBuilder sb) {
            sb.append('<').append(name).append('>');
            if (kids.isEmpty()) sb.append(esc(text == null || text.isEmpty() ? " " : text));
            else for (Xml k : kids) k.write(sb);
            sb.append("</").append(name).append('>');
        }

        static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    // ------------------------------------------------------------------ small shared helpers

    static Xml wsResponse(boolean ok, String message) {
        return Xml.el("wsResponse").t("message", message).t("statusCode", ok ? "0" : "1");
    }

    /** A {@code <return>} holding only a failure wsResponse. */
    static List<Xml> fail(String message) {
        return Xml.el("return").add(wsResponse(false, message)).list();
    }

    static String js(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static String esc(String s) { return Xml.esc(s == null ? "" : s); }
}
