// Replacement of the app's servers for tests and local runs: the rest (push, offers, alerts, checksum, logos, store page, terms, helpdesk, feedback and about pages, wallet pages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.State.*;
import stubserver.StubServer.Http;
import stubserver.StubServer.PageOp;
import stubserver.StubServer.Reply;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.esc;
import static stubserver.StubServer.js;

final class MiscOps {

    /** The app's wallet crypto key literal (payment/BIWalletScreen) and its BICryptoUtil parameters. */
    static final String WALLET_KEY = "YOUR_WALLET_CRYPTO_KEY";
    static final byte[] SALT = new byte[8];
    static final int ITERATIONS = 19;
    static final String CHECKSUM_SECRET = "dratalor-stub-paytm-key";

    static void register() {
        StubServer.JSON.put("pushNotification", MiscOps::push);
        StubServer.JSON.put("offers", MiscOps::offers);
        StubServer.PAGES.put("/alerts/email", (st, r) -> alert(st, "EMAIL", r.param("obNumber")));
        StubServer.PAGES.put("/alerts/sms", (st, r) -> alert(st, "SMS", r.param("pnrNumber")));
        StubServer.PAGES.put("/Alerts/alerts.do", (st, r) -> alert(st, "SMS2", r.param("busEmailpnr")));
        StubServer.PAGES.put("/paytm_java/rest/getChecksum", MiscOps::checksum);
        StubServer.PAGES.put("/cdn/app_logos/", MiscOps::logo);
        StubServer.PAGES.put("/store/apps/details", MiscOps::store);
        StubServer.PAGES.put("/terms.html", (st, r) -> Reply.html(page("Terms and conditions",
                "<p>Tickets are personal. Cancellation fees: 10% more than 48 hours before departure, 25% from 12 to 48 hours, "
                        + "50% less than 12 hours before; no cancellation after departure. Seats are held for " + State.HOLD_MINUTES
                        + " minutes while you pay. You earn 1 point per Rs." + State.FARE_PER_POINT + " paid; a point is worth Rs."
                        + State.POINT_VALUE + ".</p>")));
        StubServer.PAGES.put("/helpdesk", portal("Helpdesk", "/helpdesk/"));
        StubServer.PAGES.put("/helpdesk/", portal("Helpdesk", "/helpdesk/"));
        StubServer.PAGES.put("/web/preFeedBack.do", portal("Feedback", "/web/preFeedBack.do"));
        StubServer.PAGES.put("/aboutUs.html", MiscOps::about);
        StubServer.PAGES.put("/wallet/pay", MiscOps::walletPay);
        StubServer.PAGES.put("/wallet/return", MiscOps::walletReturn);
    }

    static JsonObject push(State st, JsonObject in) {
        String oum = js(in, "oumid");
        JsonArray list = new JsonArray();
        for (PushMessage m : st.pushMessages) {
            if (m.oumId != null && !m.oumId.equals(oum)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(m.id));
            o.addProperty("title", m.title);
            o.addProperty("text", m.text);
            o.addProperty("icon", m.icon == null ? "" : m.icon);
            o.addProperty("image", m.image == null ? "" : m.image);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("notification", list);
        return out;
    }

    static JsonObject offers(State st, JsonObject in) {
        JsonArray list = new JsonArray();
        for (Coupon c : st.coupons) {
            if (!c.validOn(st.today())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("validity", c.validity.toString());
            o.addProperty("title", c.title);
            o.addProperty("couponCode", c.code);
            o.addProperty("description", c.description);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("busindiaOfferDetails", list);
        return out;
    }

    static Reply alert(State st, String kind, String ref) {
        boolean known = kind.equals("EMAIL") ? st.orders.containsKey(ref) : st.ticket(ref) != null;
        st.notifications.add(kind + " " + ref);
        return Reply.text(200, "text/plain", known ? kind + " alert queued for " + ref : kind + " alert: unknown reference " + ref);
    }

    static Reply checksum(State st, Http r) throws Exception {
        String data = r.param("orderid") + "|" + r.param("email") + "|" + r.param("mobile") + "|" + r.param("amount") + "|" + CHECKSUM_SECRET;
        byte[] h = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
        JsonObject out = new JsonObject();
        out.addProperty("CHECKSUMHASH", Base64.getEncoder().encodeToString(h));
        out.addProperty("ORDER_ID", r.param("orderid"));
        out.addProperty("payt_STATUS", st.orders.containsKey(r.param("orderid")) ? "1" : "0");
        return Reply.json(out);
    }

    /** A 1x1 GIF in the operator's own colour for {@code <lowercased corpCode>.gif}; 404 for other names. */
    static Reply logo(State st, Http r) {
        String name = r.path.substring("/cdn/app_logos/".length());
        if (!name.endsWith(".gif")) return Reply.text(404, "text/plain", "no logo " + name);
        name = name.substring(0, name.length() - 4);
        for (Operator o : st.operators.values()) {
            if (!o.corpCode.toLowerCase().replace(" ", "").equals(name.replace(" ", "").replace("%20", ""))) continue;
            int c = o.corpCode.hashCode();
            byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                    (byte) (c >> 16), (byte) (c >> 8), (byte) c, 0, 0, 0,
                    0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
            return new Reply(200, "image/gif", gif);
        }
        return Reply.text(404, "text/plain", "no logo " + name);
    }

    static Reply store(State st, Http r) {
        return Reply.html(page("DRATALOR Bus tickets", "<p>App: " + esc(r.param("id")) + "</p>"
                + "<div class=\"meta\"><div itemprop=\"softwareVersion\">" + esc(st.storeVersion) + "</div></div>"));
    }

    /** A page whose form stores what is sent in the feedback log, marked with the page's title. */
    static PageOp portal(String title, String action) {
        return (st, r) -> {
            String note = "";
            if (!r.param("complaint").isEmpty()) {
                Map<String, String> f = new LinkedHashMap<>(r.params);
                f.put("applicationType", title);
                st.feedback.add(f);
                note = "<p>Registered as number " + st.feedback.size() + ".</p>";
            }
            return Reply.html(page(title, note + operators(st)
                    + "<form method=\"post\" action=\"" + action + "\"><input name=\"email\" placeholder=\"Email\">"
                    + "<input name=\"pnr\" placeholder=\"PNR\"><textarea name=\"complaint\"></textarea><button>Send</button></form>"));
        };
    }

    static Reply about(State st, Http r) {
        StringBuilder towns = new StringBuilder();
        for (Place p : st.places) towns.append(towns.length() == 0 ? "" : ", ").append(esc(p.name));
        return Reply.html(page("About us", "<p>Bus tickets between " + towns + ".</p>" + operators(st)));
    }

    private static String operators(State st) {
        StringBuilder ops = new StringBuilder("<p>Operators:</p><ul>");
        for (Operator o : st.operators.values()) ops.append("<li>").append(esc(o.corpCode)).append(": ").append(esc(o.name)).append("</li>");
        return ops + "</ul>";
    }

    // ------------------------------------------------------------------ wallet (never pays: billing is not rebuilt)

    /** Request: merchantId|merchantKey|email|mobile|OB|amount|returnUrl| encrypted. Answer: the unpaid result page. */
    static Reply walletPay(State st, Http r) {
        String[] f;
        try {
            f = crypt(Cipher.DECRYPT_MODE, r.param("encryption")).split("\\|");
        } catch (Exception e) {
            return walletResult(st, "Invalid request", "The payment request could not be read", "0");
        }
        if (f.length < 6) return walletResult(st, "Invalid request", "The payment request is incomplete", "0");
        String ob = f[4];
        Order o = st.orders.get(ob);
        if (o == null || !st.live(o)) return walletResult(st, "Transaction not found", "Unknown or expired transaction " + ob, ob);
        return walletResult(st, "Payment not completed", "Wallet payment of Rs." + f[5] + " could not be completed", ob);
    }

    /** The return address: the user left the wallet. */
    static Reply walletReturn(State st, Http r) {
        String ob = r.param("obNo");
        if (ob.isEmpty() && !r.param("encryption").isEmpty()) {
            try {
                String[] f = crypt(Cipher.DECRYPT_MODE, r.param("encryption")).split("\\|");
                ob = f.length > 4 ? f[4] : (f.length > 3 ? f[3] : "0");
            } catch (Exception e) { ob = "0"; }
        }
        return walletResult(st, "Canceled By User", "The payment was cancelled", ob.isEmpty() ? "0" : ob);
    }

    /** resCode|txnMsg|errMsg|ourTxnId|gatewayTxnId|authStatus|refundKey of a failed payment, encrypted into the form the app reads. */
    static Reply walletResult(State st, String txnMsg, String errMsg, String ob) {
        String walletTxn = st.newRef("W");
        String plain = "1|" + txnMsg + "|" + errMsg + "|" + ob + "|" + walletTxn + "|failure|NA";
        String enc;
        try { enc = crypt(Cipher.ENCRYPT_MODE, plain); } catch (Exception e) { throw new IllegalStateException(e); }
        return Reply.html("<html><head><title>Wallet</title></head><body><p>" + esc(txnMsg) + ": " + esc(errMsg) + "</p>"
                + "<form name=\"myform\" method=\"post\"><input type=\"hidden\" name=\"encryption\" value=\"" + enc + "\"></form></body></html>");
    }

    /** BICryptoUtil: PBEWithMD5AndDES, salt 8 x 0, 19 iterations, UTF-8, Base64. */
    static String crypt(int mode, String text) throws Exception {
        var key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(WALLET_KEY.toCharArray(), SALT, ITERATIONS));
        Cipher c = Cipher.getInstance("PBEWithMD5AndDES");
        c.init(mode, key, new PBEParameterSpec(SALT, ITERATIONS));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        byte[] raw = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
        return new String(c.doFinal(raw), StandardCharsets.UTF_8);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }
}
