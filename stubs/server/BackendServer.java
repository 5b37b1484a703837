// BackendServer: a stand-in for the app's back-end (customer.php), which can't be had here.
// Plain JDK HTTP server on 127.0.0.1:18080, path /fms/customer.php?mode=<name>. Every call is a PUT
// whose body is a JSON array with one object; every reply is one line of JSON:
// {"status":"200","message":"...","data":...} on success, {"status":"<other>","message":"..."} else.
// All state (customers, bookings, coupons, rate table) lives in the data file given as the argument:
// read at start, written back after each change.
// Run: java stubs/server/BackendServer.java <data-file>  (stubs/server/serve.sh runs it on a fresh copy)

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;

@SuppressWarnings("unchecked")
public class BackendServer {
    static final int PORT = 18080;
    // The fields of a booking as bookinghistory returns them.
    static final List<String> BOOKING = List.of("id", "km", "total", "pickup-location", "dropoff-location",
            "vehicle-type", "packaging", "one_helper", "goods-type", "bookingtime", "rate", "status", "feedback",
            "driver_details", "pick-up", "vehicle", "breed", "petname", "drop-off", "age", "name", "carton",
            "coupon", "veccination", "cell", "watertype", "clinicaldisease", "qty", "discount_amount",
            "customerid", "email", "brand", "rating");
    static final List<String> CANCELLABLE = List.of("-3", "-2", "-1", "0");
    static Path file;
    static Map<String, Object> db;

    public static void main(String[] args) throws IOException {
        file = Path.of(args[0]);
        db = (Map<String, Object>) new Json(Files.readString(file)).value();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/fms/customer.php", ex -> {
            String query = ex.getRequestURI().getQuery(), mode = "";
            for (String p : query == null ? new String[0] : query.split("&"))
                if (p.startsWith("mode=")) mode = p.substring(5);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> reply;
            try {
                Object in = new Json(body).value();
                reply = handle(mode, (Map<String, Object>) (in instanceof List ? ((List<?>) in).get(0) : in));
            } catch (RuntimeException e) {
                reply = fail("400", "Bad request: " + e);
            }
            String out = write(new StringBuilder(), reply, 0, "").toString();
            System.out.println(mode + " " + body.trim() + " -> " + out);
            byte[] bytes = (out + "\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.out.println("BackendServer on http://127.0.0.1:" + PORT + "/fms/customer.php, data " + file);
    }

    static synchronized Map<String, Object> handle(String mode, Map<String, Object> in) throws IOException {
        Map<String, Object> c, b;
        switch (mode) {
            case "signin":
                c = find("customers", "customer_number", s(in, "customer_number"));
                if (c == null || !c.get("password").equals(s(in, "password")))
                    return fail("401", "Invalid login and password");
                return ok("Login successful", profile(c));
            case "signup":
                if (s(in, "customer_number").isEmpty() || s(in, "password").isEmpty())
                    return fail("400", "Mobile number and password are required");
                if (find("customers", "customer_number", s(in, "customer_number")) != null)
                    return fail("500", "Already exist");
                c = new LinkedHashMap<>(map("id", nextId("customers"), "isverified", "1", "wallet_balance", "0"));
                for (String k : List.of("customer_number", "customer_name", "customer_email", "customer_address",
                        "city", "zip_code", "image", "newsletter", "dob")) c.put(k, s(in, k));
                c.putAll(map("added_on", LocalDate.now().toString(), "added_by", "self", "last_booking_date", "",
                        "status", "1", "password", s(in, "password")));
                list("customers").add(c);
                save();
                return ok("Signup successful", map("id", c.get("id")));
            case "forgot":
                c = find("customers", "customer_number", s(in, "customer_number"));
                return c == null ? fail("404", "Mobile number not registered")
                        : ok("Password reset message sent", map("id", c.get("id")));
            case "signout":
                c = find("customers", "id", s(in, "customer_id"));
                return c == null ? fail("404", "Unknown customer") : ok("Logged out", map("id", c.get("id")));
            case "syncWallet":
                c = find("customers", "id", s(in, "customer_id"));
                return c == null ? fail("404", "Unknown customer")
                        : ok("Wallet", map("wallet_balance", c.get("wallet_balance")));
            case "bookinghistory":
                c = find("customers", "customer_number", s(in, "customer_number"));
                if (c == null) return fail("404", "Unknown customer");
                List<Object> bookings = new ArrayList<>();
                for (Map<String, Object> x : list("bookings")) if (c.get("id").equals(x.get("customerid"))) bookings.add(x);
                return ok("Booking history", bookings);
            case "updatepass":
                c = find("customers", "customer_number", s(in, "customer_number"));
                if (c == null || !c.get("password").equals(s(in, "old_password")))
                    return fail("401", "Mobile number and password do not match");
                if (s(in, "new_password").isEmpty()) return fail("400", "New password is empty");
                c.put("password", s(in, "new_password"));
                save();
                return ok("Password updated", map("id", c.get("id")));
            case "updateprofile":
                c = find("customers", "customer_number", s(in, "customer_number"));
                if (c == null) return fail("404", "Unknown customer");
                for (String k : List.of("customer_name", "customer_email", "city", "customer_address", "zip_code"))
                    if (in.get(k) != null) c.put(k, s(in, k));
                save();
                return ok("Profile updated", profile(c));
            case "createbooking":
                c = find("customers", "id", s(in, "customer_id"));
                if (c == null) c = find("customers", "customer_number", s(in, "customer_number"));
                Map<String, Object> rate = (Map<String, Object>) ((Map<String, Object>) db.get("rates")).get(s(in, "vehicle_type"));
                if (c == null) return fail("404", "Unknown customer");
                if (rate == null) return fail("400", "Unknown vehicle type");
                double km = distance(in);
                int fare = num(rate.get("base_fare")) + (int) Math.round(Math.max(0, km - dbl(rate.get("base_km"))) * dbl(rate.get("per_km")))
                        + ("1".equals(s(in, "one_helper")) ? num(rate.get("helper")) : 0)
                        + ("1".equals(s(in, "packaging")) ? num(rate.get("packaging")) : 0);
                b = new LinkedHashMap<>();
                for (String k : BOOKING) b.put(k, s(in, k.replace('-', '_')));
                b.putAll(map("id", nextId("bookings"), "km", String.valueOf(km), "total", String.valueOf(fare),
                        "rate", s(rate, "per_km"), "status", "-1", "feedback", "", "driver_details", "",
                        "pick-up", "", "drop-off", "", "name", s(c, "customer_name"), "cell", s(c, "customer_number"),
                        "email", s(c, "customer_email"), "customerid", c.get("id"), "coupon", "", "discount_amount", "",
                        "rating", "", "startLat", s(in, "pickup_lat"), "startLng", s(in, "pickup_lng"),
                        "lastLat", s(in, "drop_lat"), "lastLng", s(in, "drop_lng"), "driverLat", "", "driverLng", "",
                        "paid", "0"));
                list("bookings").add(b);
                c.put("last_booking_date", s(in, "bookingtime"));
                save();
                return ok("Booking created", map("booking_id", b.get("id"), "km", b.get("km"), "fare", b.get("total"),
                        "rate", b.get("rate")));
            case "getdiscount":
                b = booking(in, null);
                String code = s(in, "ccode").trim().toUpperCase();
                Map<String, Object> coupon = (Map<String, Object>) ((Map<String, Object>) db.get("coupons")).get(code);
                if (b == null) return fail("404", "Unknown booking");
                if (coupon == null) return fail("404", "Invalid Coupon Code");
                if (!"-1".equals(b.get("status")) || !"".equals(b.get("coupon")))
                    return fail("400", "A coupon can't be applied to this booking");
                int total = num(b.get("total"));
                int off = Math.min(total, total * num(coupon.get("percent")) / 100 + num(coupon.get("amount")));
                b.putAll(map("coupon", code, "discount_amount", String.valueOf(off), "total", String.valueOf(total - off)));
                save();
                return ok("Coupon " + code + " applied, discount " + off, map("after_discount", b.get("total"),
                        "discount_amount", b.get("discount_amount")));
            case "conformbooking":
                b = booking(in, "mobile_no");
                if (b == null) return fail("404", "Unknown booking");
                if (!"-1".equals(b.get("status"))) return fail("400", "Booking is not pending");
                c = find("customers", "id", s(b, "customerid"));
                int wallet = num(c.get("wallet_balance")), due = num(b.get("total"));
                if (wallet < due) return fail("402", "Wallet balance is too low");
                c.put("wallet_balance", String.valueOf(wallet - due));
                b.putAll(map("status", "0", "paid", String.valueOf(due)));
                save();
                return ok("Booking confirmed", map("wallet_balance", c.get("wallet_balance")));
            case "bookingcencel":
                b = booking(in, "mobile_no");
                if (b == null) return fail("404", "Unknown booking");
                if (!CANCELLABLE.contains(s(b, "status"))) return fail("400", "Booking can't be cancelled");
                c = find("customers", "id", s(b, "customerid"));
                int paid = num(b.get("paid")), deduct = paid * num(db.get("cancel_charge_percent")) / 100;
                c.put("wallet_balance", String.valueOf(num(c.get("wallet_balance")) + paid - deduct));
                b.putAll(map("status", "98", "paid", "0"));
                save();
                return ok("Booking cancelled", map("wallet_balance", c.get("wallet_balance"),
                        "deductAmount", String.valueOf(deduct), "Amount Refund", String.valueOf(paid - deduct)));
            case "track":
                b = booking(in, null);
                if (b == null) return fail("404", "Unknown booking");
                Map<String, Object> at = new LinkedHashMap<>();
                for (String k : List.of("startLat", "startLng", "lastLat", "lastLng", "driverLat", "driverLng")) at.put(k, s(b, k));
                return ok("Track", at);
            case "feedback":
                b = booking(in, "customer_number");
                if (b == null) return fail("404", "Unknown booking");
                if (!"2".equals(b.get("status"))) return fail("400", "Only a completed booking can be rated");
                int rating = num(s(in, "rating"));
                if (rating < 1 || rating > 5) return fail("400", "Rating must be 1 to 5");
                b.putAll(map("rating", String.valueOf(rating), "feedback", s(in, "feedback")));
                save();
                return ok("Thank you for your feedback", map("booking_id", b.get("id")));
            default:
                return fail("404", "Unknown mode " + mode);
        }
    }

    // The booking named by booking_id; with ownerKey, only if in[ownerKey] is its customer's number.
    static Map<String, Object> booking(Map<String, Object> in, String ownerKey) {
        Map<String, Object> b = find("bookings", "id", s(in, "booking_id"));
        if (b == null || ownerKey == null) return b;
        Map<String, Object> c = find("customers", "id", s(b, "customerid"));
        return c != null && c.get("customer_number").equals(s(in, ownerKey)) ? b : null;
    }

    // Haversine distance pickup -> drop in km, one decimal; 0 when a coordinate is missing.
    static double distance(Map<String, Object> in) {
        double[] p = new double[4];
        String[] keys = {"pickup_lat", "pickup_lng", "drop_lat", "drop_lng"};
        for (int i = 0; i < 4; i++) {
            if (s(in, keys[i]).isEmpty()) return 0;
            p[i] = Math.toRadians(Double.parseDouble(s(in, keys[i])));
        }
        double a = Math.pow(Math.sin((p[2] - p[0]) / 2), 2)
                + Math.cos(p[0]) * Math.cos(p[2]) * Math.pow(Math.sin((p[3] - p[1]) / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    static Map<String, Object> profile(Map<String, Object> c) {
        Map<String, Object> p = new LinkedHashMap<>(c);
        p.remove("password");
        return p;
    }

    static List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) db.get(key); }

    static Map<String, Object> find(String list, String key, String value) {
        for (Map<String, Object> x : list(list)) if (!value.isEmpty() && value.equals(x.get(key))) return x;
        return null;
    }

    static String nextId(String list) {
        int max = 0;
        for (Map<String, Object> x : list(list)) max = Math.max(max, num(x.get("id")));
        return String.valueOf(max + 1);
    }

    static String s(Map<String, Object> m, String key) { return m.get(key) == null ? "" : m.get(key).toString(); }
    static double dbl(Object v) { return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString()); }
    static int num(Object v) { return (int) Math.round(dbl(v)); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) { return map("status", "200", "message", message, "data", data); }
    static Map<String, Object> fail(String status, String message) { return map("status", status, "message", message); }

    static void save() throws IOException {
        Files.writeString(file, write(new StringBuilder(), db, 2, "").append('\n'));
    }

    // Writes v as JSON; the first `lines` levels put one entry per line, deeper levels stay on one line.
    static StringBuilder write(StringBuilder b, Object v, int lines, String pad) {
        if (v instanceof Map || v instanceof List) {
            boolean isMap = v instanceof Map;
            String nl = lines > 0 ? "\n" + pad + "  " : "";
            int n = 0;
            b.append(isMap ? '{' : '[');
            for (Object o : isMap ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
                b.append(n++ > 0 ? "," : "").append(nl);
                if (isMap) {
                    write(b, ((Map.Entry<?, ?>) o).getKey(), 0, "").append(lines > 0 ? ": " : ":");
                    o = ((Map.Entry<?, ?>) o).getValue();
                }
                write(b, o, lines - 1, pad + "  ");
            }
            return b.append(lines > 0 && n > 0 ? "\n" + pad : "").append(isMap ? '}' : ']');
        }
        if (v == null) return b.append("null");
        b.append('"');
        for (char ch : v.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20 || ch > 0x7e) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"');
    }

    // Minimal JSON reader: objects -> LinkedHashMap, arrays -> ArrayList, strings -> String,
    // null -> null, numbers and true/false -> their text.
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i++);
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                char end = c == '{' ? '}' : ']';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                if (next() != end) {
                    i--;
                    do {
                        if (end == ']') l.add(value());
                        else {
                            Object k = value();
                            if (!(k instanceof String) || next() != ':') throw new IllegalArgumentException("bad JSON at " + i);
                            m.put((String) k, value());
                        }
                    } while ((c = next()) == ',');
                    if (c != end) throw new IllegalArgumentException("bad JSON at " + i);
                }
                return end == '}' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (char d; (d = s.charAt(i++)) != '"'; b.append(d)) {
                    if (d != '\\') continue;
                    d = s.charAt(i++);
                    if (d == 'u') {
                        d = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("bfnrt".indexOf(d) >= 0) d = "\b\f\n\r\t".charAt("bfnrt".indexOf(d));
                }
                return b.toString();
            }
            int start = --i;
            while (i < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.isEmpty()) throw new IllegalArgumentException("bad JSON at " + i);
            return word.equals("null") ? null : word;
        }
    }
}
