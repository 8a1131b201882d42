// Replacement of the app's servers for tests and local runs: account operations (login, register, profile, password, rewards, feedback).
package stubserver;

import com.google.gson.JsonObject;
import stubserver.State.User;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.js;

/** Tiers by points ever earned: Blue below 500, Silver below 1500, Gold from 1500. */
final class AccountOps {

    static void register() {
        StubServer.JSON.put("login", AccountOps::login);
        StubServer.JSON.put("register", AccountOps::registerUser);
        StubServer.JSON.put("updateProfile", AccountOps::updateProfile);
        StubServer.JSON.put("changePassword", AccountOps::changePassword);
        StubServer.JSON.put("biReward", AccountOps::reward);
        StubServer.JSON.put("feedback", AccountOps::feedback);
    }

    static JsonObject login(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        User u = st.userByEmail(js(in, "userName"));
        if (u == null || !u.password.equals(js(in, "password"))) {
            out.addProperty("message", "Failure");
            out.addProperty("statusMsg", "EmailId or Password is wrong.");
            return out;
        }
        JsonObject p = profile(u);
        p.addProperty("gender", u.gender);
        p.addProperty("id", u.id);
        p.addProperty("emailId", u.email);
        out.addProperty("message", "Success");
        out.add("profile", p);
        return out;
    }

    // the profile fields that login and the profile update both answer with
    private static JsonObject profile(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("birthdayDate", u.dob);
        p.addProperty("fullName", u.fullName);
        p.addProperty("phoneNumber", u.phone);
        p.addProperty("address", u.address);
        p.addProperty("mobileNumber", u.mobile);
        p.addProperty("city", u.city);
        return p;
    }

    static JsonObject registerUser(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        String email = js(in, "emailId").isEmpty() ? js(in, "userLoginId") : js(in, "emailId");
        if (email.isEmpty() || js(in, "userPassword").isEmpty()) {
            out.addProperty("statusCode", "1");
            out.addProperty("statusMsg", "Email ID and password are required.");
        } else if (st.userByEmail(email) != null) {
            out.addProperty("statusCode", "1");
            out.addProperty("statusMsg", "EmailId already exist");
        } else {
            User u = st.addUser(email, js(in, "userPassword"), js(in, "userFullName"), js(in, "mobileNumber"));
            u.gender = gender(js(in, "gender"));
            u.dob = js(in, "dateOfBirth"); u.phone = js(in, "phoneNumber");
            u.address = js(in, "streetAddress"); u.city = js(in, "cityTown");
            out.addProperty("statusCode", "0");
            out.addProperty("statusMsg", "Registered Successfully");
            out.addProperty("oumId", u.id);
        }
        return out;
    }

    static JsonObject updateProfile(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        User u = st.users.get(js(in, "oumId"));
        if (u == null) {
            out.addProperty("updateStatus", "0");
            out.addProperty("statusMsg", "Unknown user.");
            return out;
        }
        u.fullName = js(in, "fullName"); u.gender = gender(js(in, "gender")); u.dob = js(in, "birthdayDate");
        u.phone = js(in, "phoneNumber"); u.address = js(in, "address"); u.city = js(in, "city"); u.mobile = js(in, "mobileNumber");
        JsonObject echo = profile(u);
        echo.addProperty("gender", u.gender.isEmpty() ? "" : u.gender.startsWith("M") ? "M" : "F");
        echo.addProperty("oumId", u.id);
        out.addProperty("updateStatus", "1");
        out.add("updateProfileRequest", echo);
        return out;
    }

    static JsonObject changePassword(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        User u = st.users.get(js(in, "userId"));
        if (u == null || !u.password.equals(js(in, "currentPassword")) || js(in, "newPassword").isEmpty()) {
            out.addProperty("status", "false");
            out.addProperty("statusMessage", u == null ? "Unknown user." : "Current password is wrong.");
        } else {
            u.password = js(in, "newPassword");
            out.addProperty("status", "true");
            out.addProperty("statusMessage", "Password changed successfully.");
        }
        return out;
    }

    static JsonObject reward(State st, JsonObject in) {
        JsonObject out = new JsonObject();
        User u = st.users.get(js(in, "oumId"));
        if (u == null) {
            out.addProperty("status", "1");
            out.addProperty("statusMsg", "Unknown user.");
            return out;
        }
        out.addProperty("tierStatus", u.tier());
        out.addProperty("totalPointsEarned", String.valueOf(u.pointsEarned));
        out.addProperty("redeemedPoints", String.valueOf(u.pointsRedeemed));
        out.addProperty("availablePoints", String.valueOf(u.availablePoints()));
        out.addProperty("valueOfPoints", String.valueOf(u.availablePoints() * State.POINT_VALUE));
        out.addProperty("pointsToNextTier", String.valueOf(u.pointsToNextTier()));
        out.addProperty("biMemberShipNo", u.membershipNo);
        out.addProperty("balance", String.valueOf(u.walletBalance));
        return out;
    }

    static JsonObject feedback(State st, JsonObject in) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : in.keySet()) f.put(k, js(in, k));
        st.feedback.add(f);
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("statusMsg", "Thank you for your feedback (#" + st.feedback.size() + ").");
        return out;
    }

    static String gender(String g) { return g.isEmpty() ? "" : g.toUpperCase().startsWith("F") ? "Female" : "Male"; }
}
