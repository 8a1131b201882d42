// Replacement of the app's servers for tests and local runs: search operations (places, services, seat layout, boarding points, ID proofs).
package stubserver;

import stubserver.State.*;
import stubserver.StubServer.Req;
import stubserver.StubServer.Xml;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.wsResponse;

final class SearchOps {

    static void register() {
        StubServer.SOAP.put("getPlaceListDRATALOR", SearchOps::places);
        StubServer.SOAP.put("GetAvailableServicesForAndroid", SearchOps::services);
        StubServer.SOAP.put("GetSeatlayout", SearchOps::seatLayout);
        StubServer.SOAP.put("GetBoardingPoints", SearchOps::boardingPoints);
        StubServer.SOAP.put("GetIDProofs", SearchOps::idProofs);
    }

    /** Every place, each as its own {@code <return>} directly under the Response element. */
    static List<Xml> places(State st, Req arg0) {
        List<Xml> out = new ArrayList<>();
        for (Place p : st.places) out.add(place("return", p));
        return out;
    }

    static List<Xml> services(State st, Req r) {
        Place from = placeOf(st, r.o("biFromPlace")), to = placeOf(st, r.o("biToPlace"));
        LocalDate date = date(r.s("journeyDate"));
        if (from == null || to == null) return fail("Unknown place.");
        if (date == null) return fail("Invalid journey date.");
        if (date.isBefore(st.today())) return fail("Journey date is in the past.");
        List<Service> found = new ArrayList<>();
        for (Service s : st.services.values())
            if (s.fromId.equals(from.id) && s.toId.equals(to.id) && s.departureAt(date).isAfter(st.now())) found.add(s);
        if (found.isEmpty()) return fail("There is no service available.");
        found.sort((a, b) -> a.departure.compareTo(b.departure));
        Xml list = Xml.el("services");
        for (Service s : found) list.add(service(st, s, date));
        return Xml.el("return").add(list).add(wsResponse(true, "Success")).list();
    }

    static List<Xml> seatLayout(State st, Req r) {
        Service s = st.services.get(r.str("serviceID"));
        LocalDate date = date(r.s("journeyDate"));
        if (s == null) return fail("Unknown service.");
        if (date == null || date.isBefore(st.today())) return fail("Invalid journey date.");
        String jd = date.format(State.DMY);
        Layout l = st.layouts.get(s.layoutId);
        List<String> avail = new ArrayList<>(), booked = new ArrayList<>(), ladiesBooked = new ArrayList<>();
        Xml seats = Xml.el("seatDetails");
        for (SeatDef d : l.seats) {
            SeatHold h = st.hold(s.serviceId, jd, d.seatNo);
            String status = h == null ? "AVAILABLE" : h.state;   // BOOKED or BLOCKED
            if (h == null) avail.add(d.seatNo);
            else { booked.add(d.seatNo); if ("F".equalsIgnoreCase(h.gender)) ladiesBooked.add(d.seatNo); }
            seats.add(Xml.el("seat").t("column", d.col).t("fare", s.baseFare).t("quota", "GN").t("row", d.row)
                    .t("seatNo", d.seatNo).t("seatStatus", status).t("type", d.type));
        }
        return Xml.el("return")
                .t("availableSeatNos", String.join(",", avail))
                .t("bookedSeatNos", String.join(",", booked))
                .t("conductorSeatNo", l.conductorSeatNo)
                .t("ladiesAvailableSeatNos", "")                         // no ladies quota
                .t("ladiesBookedSeatNos", String.join(",", ladiesBooked))   // none: a single space
                .t("maxColCount", l.cols()).t("maxRowCount", l.rows())
                .add(seats)
                .add(service(st, s, date))
                .add(place("stuFromPlace", st.place(s.fromId))).add(place("stuToPlace", st.place(s.toId)))
                .t("totalSeats", l.seats.size())
                .add(wsResponse(true, "Success")).list();
    }

    static List<Xml> boardingPoints(State st, Req r) {
        Service s = st.services.get(r.str("serviceID"));
        if (s == null) return fail("Unknown service.");
        Xml ret = Xml.el("return");
        for (Point p : s.points) ret.add(point("boardingPoints", p));
        return ret.add(place("stuFromPlace", st.place(s.fromId))).add(place("stuToPlace", st.place(s.toId)))
                .add(wsResponse(true, "Success")).list();
    }

    static List<Xml> idProofs(State st, Req r) {
        if (!st.operators.containsKey(r.str("stuIDs"))) return fail("Unknown operator.");
        if (st.idProofs.isEmpty()) return fail("No ID proofs available.");
        Xml list = Xml.el("idProofs");
        for (IdProof p : st.idProofs) list.add(Xml.el("idProof").t("idProofID", p.id).t("idProofName", p.name));
        return Xml.el("return").add(list).add(wsResponse(true, "Success")).list();
    }

    // ------------------------------------------------------------------ shared pieces

    static Xml place(String element, Place p) {
        return Xml.el(element).t("placeCode", p.code).t("placeID", p.id).t("placeName", p.name);
    }

    static Xml point(String element, Point p) {
        return Xml.el(element).t("platformNo", p.platform).t("pointID", p.id).t("pointName", p.name).t("time", p.time).t("type", p.type);
    }

    /** A service on a date, the 29 fields in wire order. */
    static Xml service(State st, Service s, LocalDate date) {
        Place from = st.place(s.fromId), to = st.place(s.toId);
        String jd = date.format(State.DMY);
        return Xml.el("service")
                .t("arrivalDate", date.plusDays(s.arrivalDayOffset).format(State.DMY))
                .t("arrivalTime", s.arrival)
                .add(place("biFromPlace", from)).add(place("biToPlace", to))
                .t("busID", "BUS" + s.serviceId)
                .t("cancellationFlag", "Y")
                .t("classID", s.classId).t("classLayoutID", s.layoutId).t("className", s.className)
                .t("corpCode", st.operator(s.stuId).corpCode)
                .t("departureDate", jd).t("departureTime", s.departure)
                .t("destination", to.name).t("distance", s.distanceKm)
                .t("endPoint", to.name).t("fare", s.baseFare)
                .t("journeyDate", jd).t("journeyHours", s.journeyHours())
                .t("maxSeatsAllowed", s.maxSeatsAllowed)
                .t("origin", from.name).t("refundStatus", "Y").t("routeNo", s.routeNo)
                .t("seatStatus", "AVAILABLE").t("seatsAvailable", st.seatsAvailable(s, jd))
                .t("serviceID", s.serviceId).t("startPoint", from.name).t("stuID", s.stuId)
                .t("tripCode", s.tripCode).t("viaPlaces", s.viaPlaces);
    }

    static Place placeOf(State st, Req p) {
        Place byId = st.place(p.s("placeID"));
        if (byId != null) return byId;
        Place byCode = st.place(p.s("placeCode"));
        return byCode != null ? byCode : st.place(p.s("placeName"));
    }

    static LocalDate date(String dmy) {
        try {
            return dmy == null ? null : LocalDate.parse(dmy.trim(), State.DMY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
