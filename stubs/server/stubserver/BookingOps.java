// Replacement of the app's servers for tests and local runs: booking operations (seat block, confirm, points, coupons, redeem, payment init).
package stubserver;

import com.google.gson.JsonObject;
import stubserver.State.*;
import stubserver.StubServer.Req;
import stubserver.StubServer.Xml;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.js;
import static stubserver.StubServer.wsResponse;

final class BookingOps {

    static final String ALREADY_BOOKED =
            "Error Happened in Seat Blocking.Seat(s) selected earlier is already booked. Please select another.";

    static void register() {
        StubServer.SOAP.put("TentativeBookings", BookingOps::tentative);
        StubServer.SOAP.put("ConfirmBooking", BookingOps::confirmBooking);
        StubServer.JSON.put("earnPoint", BookingOps::earnPoint);
        StubServer.JSON.put("applyCoupon", BookingOps::applyCoupon);
        StubServer.JSON.put("redeem", BookingOps::redeem);
        StubServer.JSON.put("confirmRedeemAndCoupon", BookingOps::confirmRedeemAndCoupon);
        StubServer.JSON.put("paymentInit", BookingOps::paymentInit);
    }

    // ------------------------------------------------------------------ TentativeBookings

    static List<Xml> tentative(State st, Req r) {
        Req b = r.o("seatBlock");
        Service s = st.services.get(b.str("serviceID"));
        LocalDate date = SearchOps.date(b.s("journeyDate"));
        if (s == null) return fail("Unknown service.");
        if (date == null || !s.departureAt(date).isAfter(st.now())) return fail("The service has already departed or the date is invalid.");
        String jd = date.format(State.DMY);
        Layout layout = st.layouts.get(s.layoutId);
        Req addr = b.o("passengerAddress");
        String oum = b.str("oumID").isEmpty() ? "1" : b.str("oumID");
        String mobile = addr.str("mobileNo"), email = addr.str("email");

        List<Pax> pax = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Req it : b.items("selectedSeats")) {
            Pax p = new Pax();
            p.seatNo = it.str("seatNo"); p.name = it.str("passngerName"); p.gender = it.str("passngerGender").toUpperCase();
            p.main = it.str("mainPassenger"); p.type = it.str("passngerType");
            try { p.age = Integer.parseInt(it.str("passngerAge")); } catch (NumberFormatException e) { p.age = 0; }
            if (p.type.isEmpty()) p.type = p.age > 12 ? "A" : "C";
            if (layout.seat(p.seatNo) == null) return fail("Seat " + p.seatNo + " does not exist on this service.");
            if (!seen.add(p.seatNo)) return fail("Seat " + p.seatNo + " is selected twice.");
            if (p.name.isEmpty()) return fail("Passenger name is missing for seat " + p.seatNo + ".");
            pax.add(p);
        }
        if (pax.isEmpty()) return fail("No seat selected.");
        if (pax.size() > s.maxSeatsAllowed) return fail("At most " + s.maxSeatsAllowed + " seats can be booked at once.");
        if (mobile.isEmpty()) return fail("Contact mobile number is missing.");
        for (String pt : new String[] {"boardingPoint", "dropOffPoint"})
            try { LocalTime.parse(b.o(pt).str("time"), State.HM); } catch (DateTimeParseException e) { return fail("The " + pt + " time is invalid."); }

        // each seat free, or blocked by a live order of the same user and mobile (a retry: that block is released)
        List<Leg> retried = new ArrayList<>();
        for (Pax p : pax) {
            SeatHold h = st.hold(s.serviceId, jd, p.seatNo);
            if (h == null) continue;
            boolean mine = "BLOCKED".equals(h.state) && h.order.oumId.equals(oum) && h.leg.mobile.equals(mobile);
            if (!mine) return fail(ALREADY_BOOKED);
            retried.add(h.leg);
        }

        String tripNo = b.str("tripNo").isEmpty() ? "1" : b.str("tripNo");
        String obIn = b.str("biWSOBNo");
        Order o;
        if (obIn.isEmpty() || obIn.equals("0")) {
            o = new Order();
            o.obNo = String.valueOf(st.nextOb++); o.oumId = oum; o.expiresAt = st.now().plusMinutes(State.HOLD_MINUTES);
            st.orders.put(o.obNo, o);
        } else {
            o = st.orders.get(obIn);
            if (o == null || !st.live(o)) return fail("Transaction " + obIn + " is unknown or has expired. Please book again.");
            if (!o.oumId.equals(oum)) return fail("Transaction " + obIn + " belongs to another user.");
        }
        for (Leg old : retried) {
            st.release(old);
            Order oo = st.orderOf(old);
            if (oo != null && oo != o) { oo.legs.remove(old); if (oo.legs.isEmpty()) oo.status = "RELEASED"; }
        }
        for (Leg old : new ArrayList<>(o.legs)) if (old.tripNo.equals(tripNo)) { st.release(old); o.legs.remove(old); }

        Leg l = st.block(o, s, jd, pax);
        l.tripNo = tripNo; l.tripType = b.str("tripType").isEmpty() ? "O" : b.str("tripType");
        l.clientRefNo = b.str("biWSClientRefNo");
        l.boardingPointId = b.o("boardingPoint").str("pointID"); l.dropPointId = b.o("dropOffPoint").str("pointID");
        l.email = email; l.mobile = mobile; l.address = addr.str("address"); l.city = addr.str("city");
        l.idProofId = b.str("idProofLookupID"); l.idProofName = b.str("idProofName"); l.idProofRef = b.str("idProofReference");
        o.legs.sort((x, y) -> x.tripNo.compareTo(y.tripNo));

        Xml fare = Xml.el("fareDetails");
        String[][] fd = {{"accidentReliefFund", "0"}, {"adultFare", String.valueOf(s.baseFare)}, {"basicFare", String.valueOf(l.basicFare)},
                {"biPGFee", "0"}, {"biTotalDiscount", "0"}, {"biTotalFare", String.valueOf(l.finalFare)}, {"biTotalLevy", String.valueOf(l.levy)},
                {"bridgeFee", "0"}, {"childFare", String.valueOf(s.baseFare * s.childFarePct / 100)}, {"concession", "0"}, {"discounts", "0"},
                {"dupTktFee", "0"}, {"entryFee", "0"}, {"familyPassFareDifferenceValue", "0"}, {"franchiseeCommission", "0"},
                {"infraStructureFee", "0"}, {"otherLevies", String.valueOf(l.levy)}, {"postPoneTktFee", "0"}, {"prePoneTktFee", "0"},
                {"reservationFee", "0"}, {"serviceFee", "0"}, {"stuTotalFare", String.valueOf(l.basicFare)}, {"tollFee", "0"}, {"userFee", "0"}};
        for (String[] f : fd) fare.t(f[0], f[1]);

        Xml ids = Xml.el("seatBlockIDs");
        for (Pax p : pax) ids.t("string", l.stuWsRefNo + "-" + p.seatNo);
        Xml seats = Xml.el("selectedSeats");
        for (Pax p : pax)
            seats.add(Xml.el("selectedSeat").t("mainPassenger", p.main.isEmpty() ? "N" : p.main).t("passngerAge", p.age)
                    .t("passngerGender", p.gender).t("passngerName", p.name).t("passngerType", p.type).t("seatNo", p.seatNo));
        Place from = st.place(s.fromId), to = st.place(s.toId);
        Point bp = point(s, l.boardingPointId, "BOARDING POINT"), dp = point(s, l.dropPointId, "DROPOFF POINT");
        Xml echo = Xml.el("seatBlock")
                .t("arrivalDate", date.plusDays(s.arrivalDayOffset).format(State.DMY)).t("arrivalTime", s.arrival)
                .add(SearchOps.place("biFromPlace", from)).add(SearchOps.place("biToPlace", to))
                .t("biWSClientRefNo", l.clientRefNo).t("biWSOBNo", o.obNo)
                .add(SearchOps.point("boardingPoint", bp))
                .t("busID", "BUS" + s.serviceId).t("classID", s.classId).t("classLayoutID", s.layoutId).t("className", s.className)
                .t("corpCode", st.operator(s.stuId).corpCode).t("departureTime", s.departure).t("distance", s.distanceKm)
                .add(SearchOps.point("dropOffPoint", dp))
                .t("idProofLookupID", l.idProofId).t("idProofName", l.idProofName).t("idProofReference", l.idProofRef)
                .t("journeyDate", jd).t("oumID", oum)
                .add(Xml.el("passengerAddress").t("address", l.address).t("city", l.city).t("email", email)
                        .t("mobileNo", mobile).t("phoneNo", addr.str("phoneNo")).t("pincode", addr.str("pincode")))
                .t("returnServiceID", b.str("returnServiceID")).t("returnStuID", b.str("returnStuID"))
                .t("routeNo", s.routeNo)
                .add(ids).t("seatBlockMessage", "Seats blocked till " + o.expiresAt.toLocalTime().format(State.HM)).t("seatBlockStatus", "BLOCKED")
                .add(seats)
                .t("serviceID", s.serviceId).add(SearchOps.place("stuFromPlace", from)).t("stuID", s.stuId)
                .add(SearchOps.place("stuToPlace", to)).t("stuWSRefNo", l.stuWsRefNo)
                .t("totalPassengers", pax.size()).t("tripCode", s.tripCode).t("tripNo", l.tripNo).t("tripType", l.tripType);
        return Xml.el("return").t("biFinalFare", l.finalFare).t("biTotalDiscount", 0).t("biTotalLevy", l.levy)
                .t("biWSOBNo", o.obNo).add(fare).add(echo).add(wsResponse(true, "Seats blocked")).list();
    }

    private static Point point(Service s, String id, String type) {
        for (Point p : s.points) if (p.id.equals(id)) return p;
        for (Point p : s.points) if (p.type.equals(type)) return p;
        return new Point(id, "-", "", "12:00 AM", type);
    }

    // ------------------------------------------------------------------ ConfirmBooking

    static List<Xml> confirmBooking(State st, Req r) {
        String ob = r.str("biWSOBNo");
        Order o = st.orders.get(ob);
        if (o == null) return fail("Unknown transaction " + ob + ".");
        if ("CONFIRMED".equals(o.status)) return pnrReply(o);                // the app's retry
        if ("FAILED".equals(o.status)) return fail("Payment for transaction " + ob + " failed.");
        if ("RELEASED".equals(o.status)) return fail("Transaction " + ob + " was replaced by a newer booking attempt.");
        if (!st.live(o)) return fail("Booking time for transaction " + ob + " has expired.");
        if (!"success".equalsIgnoreCase(r.o("pgInfo").str("gatewayStatus"))) {
            o.status = "FAILED";
            for (Leg l : o.legs) st.release(l);
            return fail("Payment was not successful.");
        }
        if (o.pgId.isEmpty()) return fail("Payment for transaction " + ob + " was not initialised.");
        if ("R".equalsIgnoreCase(r.str("tripType")) && o.legs.size() < 2) return fail("Return journey is not blocked.");
        o.gatewayTxnId = r.o("pgInfo").str("gatewayTransactionID");
        confirm(st, o);
        return pnrReply(o);
    }

    private static List<Xml> pnrReply(Order o) {
        List<String> pnrs = new ArrayList<>();
        for (Leg l : o.legs) pnrs.add(l.pnr);
        return Xml.el("return").t("pnrNo", String.join(",", pnrs)).add(wsResponse(true, "Booking confirmed")).list();
    }

    /** Books the order's seats, gives each leg a PNR, settles the user's points. */
    static void confirm(State st, Order o) {
        o.status = "CONFIRMED";
        User u = st.users.get(o.oumId);
        if (u != null) u.pointsRedeemed += Math.min(o.redeemedPoints, u.availablePoints());
        for (Leg l : o.legs) {
            l.pnr = "DR" + (st.nextPnr++);
            l.status = "ACTIVE";
            l.bookedAt = st.now();
            for (java.util.Map.Entry<String, SeatHold> e : st.trip(l.serviceId, l.journeyDate).entrySet())
                if (e.getValue().leg == l) e.getValue().state = "BOOKED";
            if (l.points < 0) l.points = Math.round(l.finalFare - l.discount) / State.FARE_PER_POINT;
            if (u != null) u.pointsEarned += l.points;
        }
    }

    // ------------------------------------------------------------------ JSON side

    static JsonObject earnPoint(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        double fare = num(js(in, "fare"));
        out.addProperty("gainedPoints", String.valueOf((long) Math.floor(fare / State.FARE_PER_POINT)));
        return out;
    }

    static JsonObject applyCoupon(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        Coupon c = null;
        for (Coupon k : st.coupons) if (k.code.equalsIgnoreCase(js(in, "cpnCode"))) c = k;
        out.addProperty("returnStatus", "1");
        if (c == null || !c.validOn(st.today())) {
            out.addProperty("status", "1");
            out.addProperty("statusMsg", c == null ? "Invalid coupon code." : "This coupon has expired.");
            return out;
        }
        if (!js(in, "applicationType").isEmpty() && !"BUS".equalsIgnoreCase(js(in, "applicationType"))) {
            out.addProperty("status", "1");
            out.addProperty("statusMsg", "This coupon is valid for bus tickets only.");
            return out;
        }
        String[] fares = js(in, "stuFare").split(","), seats = js(in, "totalSeats").split(",");
        out.addProperty("status", "0");
        out.addProperty("statusMsg", "Coupon applied.");
        out.addProperty("cpnDetailID", c.detailId);
        out.addProperty("discountValue", discount(c, num(fares[0]) * Math.max(1, num(seats[0]))));
        if ("R".equalsIgnoreCase(js(in, "travelType")) && fares.length > 1) {
            out.addProperty("returnStatus", "0");
            out.addProperty("returnCpnDetailID", c.detailId);
            out.addProperty("returnDiscountValue", discount(c, num(fares[1]) * Math.max(1, num(seats.length > 1 ? seats[1] : seats[0]))));
        }
        return out;
    }

    static double discount(Coupon c, double amount) {
        double d = c.percent > 0 ? Math.min(amount * c.percent / 100.0, c.maxDiscount) : Math.min(c.flat, amount);
        return Math.round(d * 100) / 100.0;
    }

    static JsonObject redeem(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        User u = st.users.get(js(in, "oumID"));
        double fare = num(js(in, "fare"));
        if (u == null || u.availablePoints() < State.MIN_REDEEM_POINTS) {
            out.addProperty("status", "1");
            out.addProperty("statusMsg", u == null ? "Unknown user." : "At least " + State.MIN_REDEEM_POINTS + " points are needed to redeem.");
            return out;
        }
        long points = Math.min(u.availablePoints(), (long) Math.floor(fare * State.MAX_REDEEM_SHARE / State.POINT_VALUE));
        out.addProperty("status", "0");
        out.addProperty("loyalty_disc_amt", points * State.POINT_VALUE);
        out.addProperty("redeemplanid", "1");
        out.addProperty("redeemedpoints", String.valueOf(points));
        return out;
    }

    static JsonObject confirmRedeemAndCoupon(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        Order o = st.orders.get(js(in, "obNo"));
        if (o == null || !st.live(o)) {
            out.addProperty("status", "failure");
            out.addProperty("message", "Transaction " + js(in, "obNo") + " is unknown or has expired.");
            return out;
        }
        o.redeemedPoints = (long) num(js(in, "redeemedPoints"));
        // "onward[,return]" lists; the app takes the loyalty discount off the last leg's fare
        String[] cpn = js(in, "couponDiscountAmount").split(","), pts = js(in, "gainedPoints").split(",");
        for (int i = 0; i < o.legs.size(); i++) {
            Leg l = o.legs.get(i);
            l.discount = (i < cpn.length ? num(cpn[i]) : 0) + (i == o.legs.size() - 1 ? num(js(in, "loyaltyDiscountAmount")) : 0);
            l.points = i < pts.length && !pts[i].isBlank() ? (long) num(pts[i]) : -1;
        }
        out.addProperty("status", "success");
        out.addProperty("message", "Saved for transaction " + o.obNo);
        return out;
    }

    static JsonObject paymentInit(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        Order o = st.orders.get(js(in, "obNo"));
        String msg;
        if (o == null) msg = "failure";
        else if (!st.live(o)) msg = "failure";
        else {
            o.pgId = js(in, "pgId");
            msg = "success";
        }
        out.addProperty("message", msg);
        out.addProperty("obNo", js(in, "obNo"));
        out.addProperty("amount", js(in, "amount"));
        if (!"success".equals(msg))
            out.addProperty("statusMsg", o == null ? "Unknown transaction." : "TENTATIVE".equals(o.status) ? "Booking time has expired." : "Transaction is " + o.status + ".");
        return out;
    }

    static double num(String s) {
        try { return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
