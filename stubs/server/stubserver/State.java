// Replacement of the app's servers for tests and local runs: the stored state (model) every answer is computed from.
package stubserver;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows. Public fields so tests can add or inspect entities; hold the lock
 * ({@code synchronized (server.state)}) when changing it while the app talks to the server.
 */
public final class State {

    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    public static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    public static final DateTimeFormatter HM12 = DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.ENGLISH);

    /** Rules (simple, stated once). */
    public static final int HOLD_MINUTES = 15;            // tentative seat block lifetime
    public static final int FARE_PER_POINT = 10;          // 1 point earned per 10 rupees paid
    public static final double POINT_VALUE = 0.5;         // rupees per redeemed point
    public static final int MIN_REDEEM_POINTS = 50;
    public static final double MAX_REDEEM_SHARE = 0.2;    // points pay at most 20 % of a fare

    // ------------------------------------------------------------------ catalogue
    public final List<Place> places = new ArrayList<>();
    public final Map<String, Operator> operators = new LinkedHashMap<>();   // by stuID
    public final Map<String, Layout> layouts = new LinkedHashMap<>();       // by classLayoutID
    public final Map<String, Service> services = new LinkedHashMap<>();     // by serviceID
    public final List<IdProof> idProofs = new ArrayList<>();

    // ------------------------------------------------------------------ people, offers, messages
    public final Map<String, User> users = new LinkedHashMap<>();           // by id (oumId)
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<PushMessage> pushMessages = new ArrayList<>();
    /** Version shown on the store page (the app is 1.1.2; anything else makes it offer an update). */
    public String storeVersion = "1.1.2";

    // ------------------------------------------------------------------ bookings
    public final Map<String, Order> orders = new LinkedHashMap<>();         // by obNo
    /** Seat state per trip: key {@link #tripKey}, then seatNo. Absent seat = available. */
    public final Map<String, Map<String, SeatHold>> trips = new LinkedHashMap<>();

    // ------------------------------------------------------------------ logs
    public final List<String> notifications = new ArrayList<>();            // "EMAIL <ob>", "SMS <pnr>", "SMS2 <pnr>"
    public final List<Map<String, String>> feedback = new ArrayList<>();

    public Clock clock = Clock.systemDefaultZone();
    public long nextOb = 7000001, nextPnr = 40000001, nextUserId = 101, nextRef = 1, nextPushId = 1;

    // ------------------------------------------------------------------ entities

    public static final class Place {
        public String id, code, name;
        public Place(String id, String code, String name) { this.id = id; this.code = code; this.name = name; }
    }

    public static final class Operator {
        public String stuId, corpCode, name;
        public Operator(String stuId, String corpCode, String name) { this.stuId = stuId; this.corpCode = corpCode; this.name = name; }
    }

    public static final class SeatDef {
        public String seatNo, type;
        public int row, col;
        public SeatDef(String seatNo, int row, int col, String type) {
            this.seatNo = seatNo; this.row = row; this.col = col; this.type = type;
        }
    }

    public static final class Layout {
        public String id, conductorSeatNo;
        public final List<SeatDef> seats = new ArrayList<>();
        public Layout(String id, String conductorSeatNo) { this.id = id; this.conductorSeatNo = conductorSeatNo; }
        public SeatDef seat(String no) { for (SeatDef s : seats) if (s.seatNo.equals(no)) return s; return null; }
        public int rows() { return seats.stream().mapToInt(s -> s.row).max().orElse(0); }
        public int cols() { return seats.stream().mapToInt(s -> s.col).max().orElse(0); }
    }

    public static final class Point {
        public String id, name, platform, time, type;   // time "hh:mm AM", type "BOARDING POINT"/"DROPOFF POINT"
        public Point(String id, String name, String platform, String time, String type) {
            this.id = id; this.name = name; this.platform = platform; this.time = time; this.type = type;
        }
    }

    /** A daily service (template); a trip is a service on a date. */
    public static final class Service {
        public String serviceId, stuId, fromId, toId, departure, arrival, routeNo, tripCode, classId, layoutId, className, viaPlaces;
        public int arrivalDayOffset, distanceKm, baseFare, childFarePct = 50, levy, maxSeatsAllowed = 6;
        public final List<Point> points = new ArrayList<>();

        public LocalDateTime departureAt(LocalDate d) { return d.atTime(LocalTime.parse(departure, HM)); }

        public String journeyHours() {
            long min = java.time.Duration.between(LocalTime.parse(departure, HM), LocalTime.parse(arrival, HM)).toMinutes()
                    + arrivalDayOffset * 1440L;
            return String.format("%02d:%02d Hrs", min / 60, min % 60);
        }
    }

    public static final class IdProof {
        public String id, name;
        public IdProof(String id, String name) { this.id = id; this.name = name; }
    }

    public static final class User {
        public String id, email, password, fullName, gender = "Male", dob = "", phone = "", mobile = "", address = "", city = "", membershipNo;
        public long pointsEarned, pointsRedeemed;
        public double walletBalance;
        public long availablePoints() { return Math.max(0, pointsEarned - pointsRedeemed); }
        public String tier() { return pointsEarned >= 1500 ? "Gold" : pointsEarned >= 500 ? "Silver" : "Blue"; }
        public long pointsToNextTier() { return pointsEarned >= 1500 ? 0 : (pointsEarned >= 500 ? 1500 : 500) - pointsEarned; }
    }

    public static final class Coupon {
        public String code, title, description, detailId;
        public LocalDate validFrom, validity;     // valid on validFrom..validity (inclusive)
        public int percent, flat, maxDiscount;    // percent off (capped by maxDiscount) or flat off
        public boolean validOn(LocalDate d) { return !d.isBefore(validFrom) && !d.isAfter(validity); }
    }

    public static final class PushMessage {
        public long id;
        public String title, text, icon = "", image = "", oumId;   // oumId null = for everyone
    }

    /** A passenger on a seat. */
    public static final class Pax {
        public String seatNo, name, gender, type, main;
        public int age;
    }

    /** One leg of an order; once confirmed it is a ticket (pnr set). */
    public static final class Leg {
        public String tripNo = "1", tripType = "O", clientRefNo, stuWsRefNo, serviceId, stuId, journeyDate; // journeyDate dd/MM/yyyy
        public String fromId, toId, boardingPointId = "", dropPointId = "", email = "", mobile = "", address = "", city = "";
        public String idProofId = "", idProofName = "", idProofRef = "";
        public final List<Pax> pax = new ArrayList<>();
        public int basicFare, levy, finalFare;
        public double discount;                         // coupon, and on the last leg the loyalty discount
        public long points = -1;                        // points granted at confirm; -1: not told, computed from the paid fare
        public String pnr, status = "TENTATIVE";        // TENTATIVE, ACTIVE, CANCELLED
        public LocalDateTime bookedAt;
        public String cancelRefNo;
        public double refund;
        public List<String> seatNos() { List<String> l = new ArrayList<>(); for (Pax p : pax) l.add(p.seatNo); return l; }
        public String passengerName() { for (Pax p : pax) if ("Y".equalsIgnoreCase(p.main)) return p.name; return pax.isEmpty() ? "" : pax.get(0).name; }
    }

    /** An OB (order): one or two legs, paid once. */
    public static final class Order {
        public String obNo, oumId, status = "TENTATIVE";   // TENTATIVE, CONFIRMED, FAILED (payment), RELEASED (replaced by a retry)
        public LocalDateTime expiresAt;
        public final List<Leg> legs = new ArrayList<>();
        public String pgId = "";                            // set by the payment init
        public String gatewayTxnId = "";                    // the gateway's transaction id, set by the confirmation
        public long redeemedPoints;
        public int totalFare() { int t = 0; for (Leg l : legs) t += l.finalFare; return t; }
    }

    /** A seat blocked (by a tentative leg) or booked (by a ticket) on one trip. */
    public static final class SeatHold {
        public String state;      // BLOCKED or BOOKED
        public Order order;
        public Leg leg;
        public String gender;
    }

    // ------------------------------------------------------------------ lookups and rules

    public LocalDateTime now() { return LocalDateTime.now(clock); }

    public LocalDate today() { return LocalDate.now(clock); }

    public static String tripKey(String serviceId, String journeyDate) { return serviceId + "|" + journeyDate; }

    public Place place(String idOrCode) {
        if (idOrCode == null) return null;
        for (Place p : places) if (p.id.equals(idOrCode)) return p;
        for (Place p : places) if (p.code.equalsIgnoreCase(idOrCode) || p.name.equalsIgnoreCase(idOrCode)) return p;
        return null;
    }

    public Operator operator(String stuId) {
        Operator o = operators.get(stuId);
        return o != null ? o : new Operator(stuId, "STU" + stuId, "Operator " + stuId);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    /** True when the order is still a live tentative one. */
    public boolean live(Order o) { return "TENTATIVE".equals(o.status) && o.expiresAt.isAfter(now()); }

    /** Seat hold that still counts (booked seats, and blocks of live orders); null = available. */
    public SeatHold hold(String serviceId, String journeyDate, String seatNo) {
        Map<String, SeatHold> t = trips.get(tripKey(serviceId, journeyDate));
        SeatHold h = t == null ? null : t.get(seatNo);
        if (h == null) return null;
        if ("BOOKED".equals(h.state) || live(h.order)) return h;
        return null;
    }

    public Map<String, SeatHold> trip(String serviceId, String journeyDate) {
        return trips.computeIfAbsent(tripKey(serviceId, journeyDate), k -> new LinkedHashMap<>());
    }

    public void release(Leg leg) {
        Map<String, SeatHold> t = trips.get(tripKey(leg.serviceId, leg.journeyDate));
        if (t != null) t.values().removeIf(h -> h.leg == leg);
    }

    public int seatsAvailable(Service s, String journeyDate) {
        int n = 0;
        for (SeatDef d : layouts.get(s.layoutId).seats) if (hold(s.serviceId, journeyDate, d.seatNo) == null) n++;
        return n;
    }

    public Leg ticket(String pnr) {
        for (Order o : orders.values()) for (Leg l : o.legs) if (l.pnr != null && l.pnr.equalsIgnoreCase(pnr == null ? "" : pnr.trim())) return l;
        return null;
    }

    public Order orderOf(Leg leg) {
        for (Order o : orders.values()) if (o.legs.contains(leg)) return o;
        return null;
    }

    /** ACTIVE, Completed (journey date past) or CANCELLED, as the itinerary list wants it. */
    public String ticketStatus(Leg l) {
        if ("CANCELLED".equals(l.status)) return "CANCELLED";
        return LocalDate.parse(l.journeyDate, DMY).isBefore(today()) ? "Completed" : "ACTIVE";
    }

    public String newRef(String prefix) { return prefix + (nextRef++); }

    /** Adds to the order a leg of the service on the date for the passengers: its fares, and their seats blocked. */
    Leg block(Order o, Service s, String journeyDate, List<Pax> pax) {
        Leg l = new Leg();
        l.serviceId = s.serviceId; l.stuId = s.stuId; l.fromId = s.fromId; l.toId = s.toId; l.journeyDate = journeyDate;
        l.stuWsRefNo = newRef("STU" + s.stuId + "-");
        l.pax.addAll(pax);
        for (Pax p : pax) l.basicFare += "C".equalsIgnoreCase(p.type) ? s.baseFare * s.childFarePct / 100 : s.baseFare;
        l.levy = s.levy * pax.size();
        l.finalFare = l.basicFare + l.levy;
        o.legs.add(l);
        for (Pax p : pax) {
            SeatHold h = new SeatHold();
            h.state = "BLOCKED"; h.order = o; h.leg = l; h.gender = p.gender;
            trip(s.serviceId, journeyDate).put(p.seatNo, h);
        }
        return l;
    }

    // ------------------------------------------------------------------ test helpers

    /** Adds a registered user (id = next free number) and returns it. */
    public User addUser(String email, String password, String fullName, String mobile) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.email = email; u.password = password; u.fullName = fullName; u.mobile = mobile;
        u.membershipNo = "BI" + (100000 + Long.parseLong(u.id));
        users.put(u.id, u);
        return u;
    }

    /** Adds a push message for everyone (oumId null) or one user; returns it (ids keep increasing). */
    public PushMessage addPush(String title, String text, String oumId) {
        PushMessage m = new PushMessage();
        m.id = nextPushId++; m.title = title; m.text = text; m.oumId = oumId;
        pushMessages.add(m);
        return m;
    }

    /** Adds a coupon valid from today for the given number of days; percent > 0 for % off, else flat. */
    public Coupon addCoupon(String code, String title, String description, int days, int percent, int flat, int maxDiscount) {
        Coupon c = new Coupon();
        c.code = code; c.title = title; c.description = description; c.detailId = String.valueOf(900 + coupons.size() + 1);
        c.validFrom = today(); c.validity = today().plusDays(days);
        c.percent = percent; c.flat = flat; c.maxDiscount = maxDiscount;
        coupons.add(c);
        return c;
    }

    /**
     * Adds a confirmed one-way booking (a ticket with a PNR) for a user ("1" = guest) on a service and date,
     * one adult passenger per seat, as if it had been blocked and paid. Returns the order (order.legs.get(0).pnr).
     */
    public Order addConfirmedBooking(String oumId, String serviceId, LocalDate date, String email, String mobile, String... seatNos) {
        Service s = services.get(serviceId);
        if (s == null) throw new IllegalArgumentException("unknown service " + serviceId);
        Order o = new Order();
        o.obNo = String.valueOf(nextOb++); o.oumId = oumId; o.expiresAt = now().plusMinutes(HOLD_MINUTES);
        List<Pax> pax = new ArrayList<>();
        for (String no : seatNos) {
            Pax p = new Pax();
            p.seatNo = no; p.name = "Passenger " + no; p.age = 30; p.gender = "M"; p.type = "A"; p.main = pax.isEmpty() ? "Y" : "N";
            pax.add(p);
        }
        Leg l = block(o, s, date.format(DMY), pax);
        l.email = email; l.mobile = mobile; l.clientRefNo = newRef("T");
        l.boardingPointId = s.points.isEmpty() ? "" : s.points.get(0).id;
        orders.put(o.obNo, o);
        BookingOps.confirm(this, o);
        return o;
    }

    /** Replaces this state's content by another's (used by reset). */
    void copyFrom(State o) {
        places.clear(); places.addAll(o.places);
        operators.clear(); operators.putAll(o.operators);
        layouts.clear(); layouts.putAll(o.layouts);
        services.clear(); services.putAll(o.services);
        idProofs.clear(); idProofs.addAll(o.idProofs);
        users.clear(); users.putAll(o.users);
        coupons.clear(); coupons.addAll(o.coupons);
        pushMessages.clear(); pushMessages.addAll(o.pushMessages);
        orders.clear(); orders.putAll(o.orders);
        trips.clear(); trips.putAll(o.trips);
        notifications.clear(); feedback.clear();
        storeVersion = o.storeVersion; clock = o.clock;
        nextOb = o.nextOb; nextPnr = o.nextPnr; nextUserId = o.nextUserId; nextRef = o.nextRef; nextPushId = o.nextPushId;
    }
}
