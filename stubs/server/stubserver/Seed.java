// Replacement of the app's servers for tests and local runs: the seed data (places, operators, layouts, services, ID proofs, coupons, push, demo user).
package stubserver;

import stubserver.State.*;

/**
 * The seeded state. Services run every day in both directions; coupon dates are relative to today.
 * Table columns of {@link #SERVICES}: serviceID | stuID | from placeID | to placeID | departure | arrival |
 * arrival day offset | km | routeNo | classID | layoutID | className | via | base fare | levy per seat | max seats.
 */
final class Seed {

    static final String[][] PLACES = {
            {"1", "TVM", "TRIVANDRUM"}, {"2", "EKM", "KOCHI"}, {"3", "KKD", "KOZHIKODE"},
            {"4", "BLR", "BENGALURU"}, {"5", "MAS", "CHENNAI"},
    };

    static final String[][] OPERATORS = {
            {"1", "DRTC", "Dratalor Road Transport Corporation"},
            {"2", "SUNLINE", "Sunline Travels"},
    };

    static final String SERVICES = """
            1001|1|1|2|06:00|10:30|0|210|R12|C1|L1|FAST PASSENGER|KOLLAM,ALAPPUZHA|250|10|6
            1002|1|2|1|14:00|18:30|0|210|R12|C1|L1|FAST PASSENGER|ALAPPUZHA,KOLLAM|250|10|6
            1003|1|1|2|22:30|03:00|1|210|R14|C2|L2|AC SLEEPER||450|20|6
            1004|1|2|1|23:00|03:30|1|210|R14|C2|L2|AC SLEEPER||450|20|6
            1011|2|2|3|07:15|12:00|0|190|R21|C1|L1|SUPER FAST|THRISSUR|280|10|6
            1012|2|3|2|15:30|20:15|0|190|R21|C1|L1|SUPER FAST|THRISSUR|280|10|6
            1021|1|1|4|18:00|08:30|1|740|R30|C2|L2|AC SLEEPER|KOCHI,SALEM|1450|50|6
            1022|1|4|1|19:00|09:30|1|740|R30|C2|L2|AC SLEEPER|SALEM,KOCHI|1450|50|6
            1031|2|2|4|20:30|07:00|1|550|R31|C3|L2|MULTI AXLE SEMI SLEEPER|COIMBATORE|1100|40|6
            1032|2|4|2|21:00|07:30|1|550|R31|C3|L2|MULTI AXLE SEMI SLEEPER|COIMBATORE|1100|40|6
            1041|2|5|4|09:00|15:00|0|350|R40|C4|L1|AC SEATER|VELLORE|650|25|6
            1042|2|4|5|10:00|16:00|0|350|R40|C4|L1|AC SEATER|VELLORE|650|25|6
            """;

    static final String[] ID_PROOFS = {"Aadhaar Card", "PAN Card", "Driving Licence", "Passport", "Voter ID"};

    static State newState() {
        State st = new State();
        for (String[] p : PLACES) st.places.add(new Place(p[0], p[1], p[2]));
        for (String[] o : OPERATORS) st.operators.put(o[0], new Operator(o[0], o[1], o[2]));
        st.layouts.put("L1", seater());
        st.layouts.put("L2", sleeper());
        for (String line : SERVICES.strip().split("\n")) {
            Service s = service(st, line.strip());
            st.services.put(s.serviceId, s);
        }
        for (int i = 0; i < ID_PROOFS.length; i++) st.idProofs.add(new IdProof(String.valueOf(i + 1), ID_PROOFS[i]));

        st.addCoupon("FIRST50", "Flat Rs.50 off", "Rs.50 off on your bus ticket", 10, 0, 50, 50);
        st.addCoupon("BUS10", "10% off", "10% off up to Rs.100 on bus tickets", 5, 10, 0, 100);
        Coupon old = st.addCoupon("OLD20", "20% off (expired)", "Expired offer", 0, 20, 0, 200);
        old.validFrom = st.today().minusDays(30); old.validity = st.today().minusDays(1);

        st.addPush("Welcome to DRATALOR", "Book your bus tickets and earn reward points on every trip.", null);

        User demo = st.addUser("demo@dratalor.example", "demo1234", "Demo User", "9876543210");
        demo.gender = "Male"; demo.dob = "01/01/1990"; demo.address = "1 Main Road"; demo.city = "KOCHI";
        demo.pointsEarned = 120;
        return st;
    }

    /** Seater 2+2, 10 rows, aisle at column 3; seats 1-40 (type ST). */
    private static Layout seater() {
        Layout l = new Layout("L1", "CS");
        int no = 1;
        for (int r = 1; r <= 10; r++)
            for (int c : new int[]{1, 2, 4, 5}) {
                l.seats.add(new SeatDef(String.valueOf(no), r, c, "ST"));
                no++;
            }
        return l;
    }

    /** Mixed coach, 6 rows: semi-sleepers 1-12 (SS) in columns 1-2, lower berths L1-L6 (LB) column 4, upper berths U1-U6 (UB) column 5. */
    private static Layout sleeper() {
        Layout l = new Layout("L2", "CS");
        int no = 1;
        for (int r = 1; r <= 6; r++) {
            for (int c = 1; c <= 2; c++, no++) l.seats.add(new SeatDef(String.valueOf(no), r, c, "SS"));
            l.seats.add(new SeatDef("L" + r, r, 4, "LB"));
            l.seats.add(new SeatDef("U" + r, r, 5, "UB"));
        }
        return l;
    }

    private static Service service(State st, String line) {
        String[] f = line.split("\\|", -1);
        Service s = new Service();
        s.serviceId = f[0]; s.stuId = f[1]; s.fromId = f[2]; s.toId = f[3]; s.departure = f[4]; s.arrival = f[5];
        s.arrivalDayOffset = Integer.parseInt(f[6]); s.distanceKm = Integer.parseInt(f[7]); s.routeNo = f[8];
        s.classId = f[9]; s.layoutId = f[10]; s.className = f[11]; s.viaPlaces = f[12];
        s.baseFare = Integer.parseInt(f[13]); s.levy = Integer.parseInt(f[14]); s.maxSeatsAllowed = Integer.parseInt(f[15]);
        String from = st.place(s.fromId).name, to = st.place(s.toId).name;
        s.tripCode = st.place(s.fromId).code + st.place(s.toId).code + s.departure.replace(":", "");
        java.time.LocalTime dep = java.time.LocalTime.parse(s.departure), arr = java.time.LocalTime.parse(s.arrival);
        s.points.add(new Point(s.serviceId + "01", from + " CENTRAL BUS STAND", "1", dep.format(State.HM12), "BOARDING POINT"));
        s.points.add(new Point(s.serviceId + "02", from + " BYPASS JUNCTION", "", dep.plusMinutes(20).format(State.HM12), "BOARDING POINT"));
        s.points.add(new Point(s.serviceId + "03", to + " BYPASS JUNCTION", "", arr.minusMinutes(20).format(State.HM12), "DROPOFF POINT"));
        s.points.add(new Point(s.serviceId + "04", to + " CENTRAL BUS STAND", "2", arr.format(State.HM12), "DROPOFF POINT"));
        return s;
    }
}
