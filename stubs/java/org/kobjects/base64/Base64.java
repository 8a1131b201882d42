// Replacement for org.kobjects.base64.Base64 (kobjects, shipped with ksoap2), written from its
// callers in com.dratalor.bus.srvapi: only encode(byte[]) is used, for the Basic auth header.
package org.kobjects.base64;

public class Base64 {

    /** Standard base64 without line breaks, so the result fits in one HTTP header line. */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
