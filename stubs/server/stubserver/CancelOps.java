// Replacement of the app's servers for tests and local runs: ticket operations (ticket details, cancellation quote and cancel, itineraries).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.State.*;
import stubserver.StubServer.Req;
import stubserver.StubServer.Xml;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.js;
import static stubserver.StubServer.wsResponse;

/**
 * Refund rule: fee on the leg's paid fare by hours left before departure:
 * more than 48 h 10 %, 12 to 48 h 25 %, less than 12 h 50 %, departed: no cancellation.
 */
final class CancelOps {

    static void register() {
        StubServer.SOAP.put("GetTicketDetails", CancelOps::ticketDetails);
        StubServer.SOAP.put("GetDetailsForCancellation", CancelOps::cancellationQuote);
        StubServer.SOAP.put("ConfirmFullCancellation", CancelOps::cancel);
        StubServer.JSON.put("transactions", CancelOps::transactions);
    }

    static List<Xml> ticketDetails(State st, Req r) {
        Leg l = st.ticket(r.str("pnrNo"));
        if (l == null || !l.email.equalsIgnoreCase(r.str("emailID")) || !last10(l.mobile).equals(last10(r.str("mobileNo"))))
            return fail("No ticket found for this PNR, email ID and mobile number.");
        if ("CANCELLED".equals(l.status)) return fail("Ticket " + l.pnr + " is already cancelled.");
        Order o = st.orderOf(l);
        Operator op = st.operator(l.stuId);
        String seats = String.join(",", l.seatNos());
        Xml d = Xml.el("txnDetail")
                .t("biFinalFare", l.finalFare).t("biFromPlaceName", st.place(l.fromId).name).t("biToPlaceName", st.place(l.toId).name)
                .t("biTotalDiscount", amount(l.discount)).t("biTotalLevy", l.levy).t("biWSClientRefNo", l.clientRefNo).t("biWSOBNo", o.obNo)
                .t("bookingDate", l.bookedAt.toLocalDate().format(State.DMY)).t("depositBalance", "0")
                .t("fullCancelStatus", "CANCELLED".equals(l.status) ? "Y" : "N").t("journeyDate", l.journeyDate)
                .t("partialCancelStatus", "N").t("passengerName", l.passengerName()).t("pnrNo", l.pnr)
                .t("seatNosToDisplay", seats).t("seatNumbersString", seats).t("serviceID", l.serviceId).t("stuID", l.stuId)
                .t("stuName", op.name).t("totalNumberOfSeats", l.pax.size()).t("totalPassengers", l.pax.size())
                .t("tripType", l.tripType).t("txnDate", l.bookedAt.toLocalDate().format(State.DMY))
                .t("txnStatus", st.ticketStatus(l)).t("txnTime", l.bookedAt.toLocalTime().format(State.HM))
                .t("txnType", "BOOKING").t("wsRefNo", l.stuWsRefNo).t("wsServiceProviderID", l.stuId)
                .t("wsServiceProviderName", op.corpCode);
        return Xml.el("return").add(Xml.el("txnDetails").add(d)).add(wsResponse(true, "Success")).list();
    }

    /** Quote for a full cancellation: details or a failure message (same checks as the cancellation itself). */
    private record Quote(Leg leg, int pct, double fee, double refund, String error) { }

    private static Quote quote(State st, Req r) {
        Leg l = st.ticket(r.str("pnrNo"));
        Order o = l == null ? null : st.orderOf(l);
        if (l == null || !o.obNo.equals(r.str("biWSOBNo"))) return new Quote(null, 0, 0, 0, "No ticket found for this PNR and transaction.");
        if ("CANCELLED".equals(l.status)) return new Quote(null, 0, 0, 0, "Ticket " + l.pnr + " is already cancelled.");
        TreeSet<String> asked = new TreeSet<>();
        for (Req it : r.items("cancelSeatNos")) asked.add(it.str("seatNo"));
        asked.remove("");
        if (!asked.isEmpty() && !asked.equals(new TreeSet<>(l.seatNos())))
            return new Quote(null, 0, 0, 0, "Full cancellation must include all seats of the ticket (" + String.join(",", l.seatNos()) + ").");
        LocalDateTime departure = st.services.get(l.serviceId).departureAt(LocalDate.parse(l.journeyDate, State.DMY));
        if (!departure.isAfter(st.now()))
            return new Quote(null, 0, 0, 0, "Cancellation not allowed: the bus has already departed.");
        long hours = Duration.between(st.now(), departure).toHours();
        int pct = hours > 48 ? 10 : hours >= 12 ? 25 : 50;
        double paid = l.finalFare - l.discount;
        double fee = Math.round(paid * pct) / 100.0;
        return new Quote(l, pct, fee, Math.round((paid - fee) * 100) / 100.0, null);
    }

    static List<Xml> cancellationQuote(State st, Req r) {
        Quote q = quote(st, r);
        Xml cd = Xml.el("cancellationDetails");
        if (q.error != null) {
            cd.t("biRefundDiscount", "0").t("biRefundLevy", "0").t("cancellationFee", "0").t("cancellationFeeType", "0%")
                    .t("refundAmount", "0").t("status", "1").t("statusMessage", q.error);
            return Xml.el("return").add(cd).add(wsResponse(false, q.error)).list();
        }
        cd.t("biRefundDiscount", "0").t("biRefundLevy", "0").t("cancellationFee", money(q.fee)).t("cancellationFeeType", q.pct + "%")
                .t("refundAmount", money(q.refund)).t("status", "0").t("statusMessage", "Refund of Rs." + money(q.refund) + " after a " + q.pct + "% fee");
        return Xml.el("return").add(cd).add(wsResponse(true, "Success")).list();
    }

    static List<Xml> cancel(State st, Req r) {
        Quote q = quote(st, r);
        if (q.error != null)
            return Xml.el("return").t("cancellationRefNo", "NA").t("refundAmount", "0").t("status", "1")
                    .t("statusMessage", q.error).add(wsResponse(false, q.error)).list();
        Leg l = q.leg;
        l.status = "CANCELLED";
        l.refund = q.refund;
        l.cancelRefNo = st.newRef("CN");
        st.release(l);
        Order o = st.orderOf(l);
        User u = st.users.get(o.oumId);
        if (u != null) u.pointsEarned = Math.max(0, u.pointsEarned - l.points);
        return Xml.el("return").t("cancellationRefNo", l.cancelRefNo).t("refundAmount", money(q.refund)).t("status", "0")
                .t("statusMessage", "Ticket " + l.pnr + " cancelled. Rs." + money(q.refund) + " shall be refunded.")
                .add(wsResponse(true, "Cancelled")).list();
    }

    /** The user's confirmed tickets grouped by OB number. */
    static JsonObject transactions(State st, JsonObject in) {
        String oum = js(in, "oumId");
        String filter = js(in, "ticketStatus");
        JsonObject byOb = new JsonObject();
        for (Order o : st.orders.values()) {
            if (!o.oumId.equals(oum) || !"CONFIRMED".equals(o.status)) continue;
            JsonArray trips = new JsonArray();
            for (Leg l : o.legs) {
                String status = st.ticketStatus(l);
                if (!filter.isEmpty() && !"ALL".equalsIgnoreCase(filter) && !filter.equalsIgnoreCase(status)) continue;
                Service s = st.services.get(l.serviceId);
                JsonObject t = new JsonObject();
                t.addProperty("fromPlace", st.place(l.fromId).name);
                t.addProperty("toPlace", st.place(l.toId).name);
                t.addProperty("dateOfjourney", l.journeyDate);
                t.addProperty("pnrNo", l.pnr);
                t.addProperty("itineraryNo", o.obNo + "-" + l.tripNo);
                t.addProperty("travelName", st.operator(l.stuId).corpCode);
                t.addProperty("ticketStatus", status);
                t.addProperty("viaPlaces", s == null ? "" : s.viaPlaces);
                t.addProperty("passengerName", l.passengerName());
                t.addProperty("seatNo", String.join(",", l.seatNos()));
                t.addProperty("departureTime", s == null ? "" : s.departure);
                t.addProperty("arrivalTime", s == null ? "" : s.arrival);
                t.addProperty("fare", amount(l.finalFare - l.discount));
                t.addProperty("stuId", l.stuId);
                trips.add(t);
            }
            if (trips.size() > 0) byOb.add(o.obNo, trips);
        }
        JsonObject bus = new JsonObject();
        bus.add("OB Number", byOb);
        JsonObject out = new JsonObject();
        out.add("Bus", bus);
        return out;
    }

    /** A whole amount without decimals ("260"), else as it is ("26.5"). */
    static String amount(double v) { return java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString(); }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    static String last10(String m) {
        String d = m == null ? "" : m.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }
}
