// Stand-in for the airline backend: the reference data of the local HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SplittableRandom;

/**
 * Stand-in for the airline backend's reference data (part of the local stand-in server): airports,
 * routes, flights, fares, seat maps, the online board and the schedule, all computed from the route
 * templates and dictionaries in the classpath resource /server/data.json.
 */
final class Data {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
            TIME = DateTimeFormatter.ofPattern("HH:mm:ss"), BOARD = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"),
            VALID = DateTimeFormatter.ofPattern("ddMMM", Locale.ENGLISH);
    static final String CARRIER = "J2", TYPES = "ABS", CLASSES = "VMY";
    static final double[] TYPE_RATE = {1, 1.35, 1.8};
    static final String[] WEEK = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    final JsonObject root = JsonParser.parseString(text("data.json")).getAsJsonObject();
    final Map<String, JsonObject> airports = new LinkedHashMap<>();
    final List<JsonObject> legs = new ArrayList<>();
    final String currency = s(root, "currency");

    Data() {
        for (JsonElement a : root.getAsJsonArray("airports")) airports.put(s(a, "code"), a.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject(), back = r.deepCopy();
            back.add("from", r.get("to"));
            back.add("to", r.get("from"));
            back.add("no", r.get("back"));
            back.add("dep", r.get("backDep"));
            legs.add(r);
            legs.add(back);
        }
    }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(j(i));
        return a;
    }

    static String s(JsonElement o, String key) {
        JsonElement v = o != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static JsonObject obj(JsonElement o, String key) {
        JsonElement v = o != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    static JsonArray list(JsonElement o, String key) {
        JsonElement v = o != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static byte[] bytes(String name) {
        try (InputStream in = Data.class.getResourceAsStream("/server/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource /server/" + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    // ---- flights ----
    /** One flight of a route template on one day; times are local at each airport. */
    static final class Flight {
        final JsonObject leg;
        final LocalDate day;
        final LocalDateTime dep, arr;
        final Instant depAt, arrAt;

        Flight(JsonObject leg, LocalDate day, int tzFrom, int tzTo) {
            this.leg = leg;
            this.day = day;
            dep = day.atTime(LocalTime.parse(s(leg, "dep")));
            depAt = dep.toInstant(ZoneOffset.ofHours(tzFrom));
            arrAt = depAt.plusSeconds(leg.get("min").getAsLong() * 60);
            arr = LocalDateTime.ofInstant(arrAt, ZoneOffset.ofHours(tzTo));
        }

        String no() { return s(leg, "no"); }
        String from() { return s(leg, "from"); }
        String to() { return s(leg, "to"); }
        String key() { return no() + "/" + day; }
        /** A stable number per flight and day that varies prices, sold-out fares and board events. */
        long hash() { return day.toEpochDay() + Long.parseLong(no()); }
    }

    int tz(String code) {
        JsonObject a = airports.get(code);
        return a == null ? 4 : a.get("tz").getAsInt();
    }

    Flight flight(JsonObject leg, LocalDate day) {
        return new Flight(leg, day, tz(s(leg, "from")), tz(s(leg, "to")));
    }

    /** Flights of the day on the route (null = any airport), only within the published weeks. */
    List<Flight> flights(String from, String to, LocalDate day) {
        List<Flight> res = new ArrayList<>();
        LocalDate t = today();
        if (day.isBefore(t.minusDays(2)) || day.isAfter(t.plusWeeks(root.get("weeks").getAsInt()))) return res;
        for (JsonObject leg : legs)
            if ((from == null || from.equals(s(leg, "from"))) && (to == null || to.equals(s(leg, "to")))
                    && s(leg, "days").contains(String.valueOf(day.getDayOfWeek().getValue())))
                res.add(flight(leg, day));
        res.sort((a, b) -> a.depAt.compareTo(b.depAt));
        return res;
    }

    /** The flight of this number on that day, whatever the weekday (null when the number is unknown). */
    Flight byNumber(String no, String date) {
        for (JsonObject leg : legs)
            if (s(leg, "no").equals((no.startsWith(CARRIER) ? no.substring(CARRIER.length()) : no).replaceAll("\\D", "")))
                return flight(leg, date.length() >= 10 ? LocalDate.parse(date.substring(0, 10)) : today());
        return null;
    }

    boolean bookable(Flight f) {
        return f.depAt.isAfter(Instant.now().plusSeconds(2 * 3600));
    }

    /** Adult fare of a type (0 budget, 1 standard, 2 super), or -1 when that fare is sold out. */
    double fare(Flight f, int type) {
        long h = f.hash();
        if (type == 0 && h % 6 == 0) return -1;
        return Math.round(f.leg.get("price").getAsDouble() * TYPE_RATE[type] * (1 + 0.1 * (h * 31 % 4)));
    }

    static double rate(String category) {
        return "INF".equals(category) ? 0.1 : "CNN".equals(category) || "CHD".equals(category) ? 0.75 : 1;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    double minFare(Flight f) {
        double min = 0;
        for (int t = 0; t < 3; t++) if (fare(f, t) > 0 && (min == 0 || fare(f, t) < min)) min = fare(f, t);
        return min;
    }

    JsonArray fares(Flight f, String rph, List<String> categories) {
        JsonArray res = new JsonArray();
        for (int t = 0; t < 3; t++) {
            double adult = fare(f, t);
            if (adult < 0) continue;
            for (String c : categories)
                res.add(o("fareSum", round(adult * rate(c)), "currency", currency, "fareBasis", CLASSES.charAt(t) + "OWE" + TYPES.charAt(t),
                        "segmentRph", rph, "bookingCode", String.valueOf(CLASSES.charAt(t)), "miles", 0, "passengerCategory", c));
        }
        return res;
    }

    JsonObject segment(Flight f, String rph) {
        JsonArray avails = new JsonArray();
        for (int t = 0; t < 3; t++) avails.add(o("quantity", fare(f, t) < 0 ? 0 : 9, "code", String.valueOf(CLASSES.charAt(t))));
        return o("departureAirportCode", f.from(), "arrivalAirportCode", f.to(), "flightNumber", f.no(),
                "operatingAirline", CARRIER, "marketingAirline", CARRIER, "equipment", s(f.leg, "eq"),
                "departureDateTime", DT.format(f.dep), "arrivalDateTime", DT.format(f.arr), "rph", rph,
                "departureTerminal", s(airports.get(f.from()), "terminal"), "arrivalTerminal", s(airports.get(f.to()), "terminal"),
                "departureTimeOffset", ZoneOffset.ofHours(tz(f.from())).getId(), "bookingClassAvails", avails,
                "timeInFlight", f.leg.get("min").getAsInt() * 60000);
    }

    /** The flight a stored or sent segment stands for. */
    Flight of(JsonObject segment) {
        return byNumber(s(segment, "flightNumber"), s(segment, "departureDateTime"));
    }

    double baggagePrice(Flight f) {
        return f != null && f.leg.has("bag") ? f.leg.get("bag").getAsDouble() : root.get("baggagePrice").getAsDouble();
    }

    // ---- seat maps ----
    static String letters(String eq) { return "320".equals(eq) ? "ABCDEF" : "ACDF"; }
    static int rows(String eq) { return "320".equals(eq) ? 30 : 24; }
    static boolean exit(String eq, int row) { return "320".equals(eq) ? row == 12 || row == 13 : row == 10 || row == 11; }

    static double seatPrice(String eq, int row) {
        return row <= 2 ? 25 : exit(eq, row) ? 30 : 10;
    }

    /** "09A" and "9A" both give "9A". */
    static String seat(String number) {
        return number.trim().toUpperCase(Locale.ROOT).replaceFirst("^0+", "");
    }

    /** About a third of the seats are sold to others, chosen by flight and seat. */
    static boolean soldElsewhere(Flight f, int row, char letter) {
        return new SplittableRandom(f.hash() * 1000 + row * 10L + letter).nextInt(10) < 3;
    }

    /**
     * AirMap fields; amad = the check-in system's status and characteristic codes (F/O, FC/L/I/E),
     * otherwise the booking system's (1/2, 18/32/75).
     */
    JsonObject seatMap(Flight f, boolean amad, Set<String> taken) {
        String eq = s(f.leg, "eq"), letters = letters(eq);
        JsonArray rows = new JsonArray();
        for (int r = 1; r <= rows(eq); r++) {
            JsonArray seats = new JsonArray();
            for (char l : letters.toCharArray()) {
                boolean free = !soldElsewhere(f, r, l) && !taken.contains(r + "" + l);
                JsonArray chars = new JsonArray();
                String category = null;
                if (r <= 2) {
                    chars.add(amad ? "FC" : "18");
                    category = "FRONT_CABIN_SEATS";
                } else if (exit(eq, r)) {
                    chars.add(amad ? "L" : "32");
                    if (amad) chars.add("E");
                    category = "LEG_SPACE_SEATS";
                } else if (r <= 8 && (l == 'A' || l == 'F')) chars.add(amad ? "I" : "75");
                JsonObject seat = o("seatNumber", String.valueOf(l), "rowNumber", r, "seatCharacteristic", chars,
                        "seatAvailabilityStatus", free ? (amad ? "F" : "1") : (amad ? "O" : "2"));
                if (free) seat.addProperty("price", seatPrice(eq, r));
                if (category != null) seat.addProperty("category", category);
                seats.add(seat);
            }
            rows.add(o("rowNumber", r, "maxNumberOfSeats", letters.length(), "seatList", seats,
                    "rowCharacteristicsList", exit(eq, r) ? arr("4") : arr()));
        }
        int wing = "320".equals(eq) ? 10 : 8;
        return o("compartment", "Y", "seatMap", o("wingStartRow", wing, "wingEndRow", wing + 8, "equipment", arr(eq), "rowList", rows),
                "prices", arr(o("id", 1, "seatStatus", amad ? "F" : "1", "price", 10.0), o("id", 2, "seatStatus", amad ? "F" : "1", "price", 25.0),
                        o("id", 3, "seatStatus", amad ? "F" : "1", "price", 30.0)));
    }

    /** A free ordinary seat for check-in without a chosen seat. */
    String freeSeat(Flight f, Set<String> taken) {
        String eq = s(f.leg, "eq");
        for (int r = 14; r <= rows(eq); r++)
            for (char l : letters(eq).toCharArray())
                if (!soldElsewhere(f, r, l) && !taken.contains(r + "" + l)) return r + "" + l;
        return "";
    }

    // ---- dictionaries ----
    String name(JsonObject names, String lang) {
        String v = s(names, lang);
        return v.isEmpty() ? s(names, "en") : v;
    }

    /** Origins (from empty) or the airports one flies to from that origin, as the carrier site lists them. */
    JsonArray airportList(String lang, String from) {
        JsonArray res = new JsonArray();
        for (JsonObject a : airports.values()) {
            String code = s(a, "code");
            boolean listed = false;
            for (JsonObject leg : legs)
                listed |= from == null || from.isEmpty() ? s(leg, "from").equals(code) : s(leg, "from").equals(from) && s(leg, "to").equals(code);
            if (!listed) continue;
            long sameCity = airports.values().stream().filter(b -> s(b, "city").equals(s(a, "city"))).count();
            String city = name(obj(a, "cityName"), lang);
            Set<String> search = new LinkedHashSet<>(List.of(code));
            for (String l : new String[]{"az", "ru", "en"}) search.addAll(List.of(s(obj(a, "cityName"), l), s(obj(a, "name"), l)));
            res.add(o("value", code, "name", (sameCity > 1 ? city + ", " + name(obj(a, "name"), lang) : city) + " (" + code + ")",
                    "search", String.join(",", search)));
        }
        return res;
    }

    /** The dictionary answer for one airport code: its country, city and airport names in az/ru/en. */
    JsonObject airportDict(String code) {
        JsonObject a = airports.get(code.toUpperCase(Locale.ROOT));
        if (a == null) return o("countries", arr());
        JsonObject c = obj(obj(root, "countries"), s(a, "country"));
        JsonObject local = o("az", s(c, "az"), "ru", s(c, "ru"), "en", s(c, "en"));
        return o("countries", arr(o("id", c.get("id"), "code", s(a, "country"), "localname", local,
                "city", o("code", s(a, "city"), "localname", obj(a, "cityName"), "airport", o("code", s(a, "code"), "localname", obj(a, "name"))))));
    }

    JsonArray meals() {
        JsonArray res = new JsonArray();
        for (JsonElement m : root.getAsJsonArray("meals")) {
            JsonObject meal = m.getAsJsonObject().deepCopy();
            meal.addProperty("currency", currency);
            res.add(meal);
        }
        return res;
    }

    double mealPrice(String code) {
        for (JsonElement m : root.getAsJsonArray("meals")) if (s(m, "code").equals(code)) return m.getAsJsonObject().get("price").getAsDouble();
        return 0;
    }

    /** The schedule between two airports (to empty = every destination), valid for the published weeks. */
    JsonArray schedule(String from, String to) {
        JsonArray res = new JsonArray();
        LocalDate t = today();
        for (JsonObject leg : legs) {
            if (!s(leg, "from").equals(from) || !to.isEmpty() && !s(leg, "to").equals(to)) continue;
            Flight f = flight(leg, t);
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) days.add(o("active", s(leg, "days").contains(String.valueOf(d + 1)), "day", WEEK[d]));
            JsonObject seg = segment(f, String.valueOf(res.size() + 1));
            seg.remove("bookingClassAvails");
            seg.addProperty("rph", res.size() + 1);
            seg.addProperty("departureDateTime", TIME.format(f.dep));
            seg.addProperty("arrivalDateTime", TIME.format(f.arr));
            seg.addProperty("scheduleValidStartDate", VALID.format(t).toUpperCase(Locale.ROOT));
            seg.addProperty("scheduleValidEndDate", VALID.format(t.plusWeeks(root.get("weeks").getAsInt())).toUpperCase(Locale.ROOT));
            seg.add("operationTimes", days);
            res.add(seg);
        }
        return res;
    }

    JsonArray covid(String lang, String from, String to) {
        JsonObject c = obj(obj(root, "covid"), from + "-" + to);
        if (c.size() == 0) return arr();
        String search = name(obj(c, "search"), lang), pay = name(obj(c, "payment"), lang), pre = name(obj(c, "prePayment"), lang);
        return arr(o("quarantine", c.get("quarantine").getAsBoolean(), "search_alert", search, "payment_alert", pay,
                "student_alert", "", "studentTarifAllow", false, "pre_payment_alert", pre,
                "from_to_allow", c.get("fromToAllow").getAsBoolean(), "search_alert_buta", search));
    }

    // ---- online board ----
    /** Yesterday's to the day after tomorrow's flights with statuses worked out from the clock. */
    String board() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FLIGHT_TYPE>\n");
        Instant now = Instant.now();
        for (int d = -1; d <= 2; d++)
            for (Flight f : flights(null, null, today().plusDays(d))) {
                long h = f.hash(), delay = h % 11 == 0 ? 45 * 60 : 0;
                Instant dep = f.depAt.plusSeconds(delay), arr = f.arrAt.plusSeconds(delay);
                int status = h % 29 == 0 ? 1 : !now.isBefore(arr) ? 5 : !now.isBefore(dep) ? 4
                        : !now.isBefore(dep.minusSeconds(40 * 60)) ? 3 : delay > 0 ? 2 : 0;
                JsonObject a = airports.get(f.from()), b = airports.get(f.to());
                x.append("  <FLIGHT>\n    <FLIGHT_ID>").append(f.day.toString().replace("-", "")).append(f.no())
                        .append("</FLIGHT_ID>\n    <CARRIER>").append(CARRIER).append("</CARRIER>\n    <FLIGHT_NO>").append(f.no())
                        .append("</FLIGHT_NO>\n    <LEG>\n");
                el(x, "ORIGIN_NAME", boardName(a, "ru"));
                el(x, "ORIGIN_NAME_TR", boardName(a, "en"));
                el(x, "DESTINATION_NAME", boardName(b, "ru"));
                el(x, "DESTINATION_NAME_TR", boardName(b, "en"));
                el(x, "DEPARTURE_PLAN_LOCAL", BOARD.format(f.dep));
                el(x, "DEPARTURE_PLAN_UTC", BOARD.format(LocalDateTime.ofInstant(f.depAt, ZoneOffset.UTC)));
                if (status >= 4) el(x, "DEPARTURE_FACT_LOCAL", BOARD.format(f.dep.plusSeconds(delay)));
                el(x, "ARRIVAL_PLAN_LOCAL", BOARD.format(f.arr));
                el(x, "ARRIVAL_PLAN_UTC", BOARD.format(LocalDateTime.ofInstant(f.arrAt, ZoneOffset.UTC)));
                if (status == 5) el(x, "ARRIVAL_FACT_LOCAL", BOARD.format(f.arr.plusSeconds(delay)));
                el(x, "ORIGIN_IATA", f.from());
                el(x, "DESTINATION_IATA", f.to());
                el(x, "STATUS", String.valueOf(status));
                x.append("    </LEG>\n  </FLIGHT>\n");
            }
        return x.append("</FLIGHT_TYPE>\n").toString();
    }

    private static void el(StringBuilder x, String name, String value) {
        x.append("      <").append(name).append('>').append(value).append("</").append(name).append(">\n");
    }

    private String boardName(JsonObject airport, String lang) {
        return s(obj(airport, "cityName"), lang).toUpperCase(Locale.forLanguageTag(lang)) + " (" + s(airport, "code") + ")";
    }

    // ---- on-board menu ----
    /** A one-page PDF listing the meals of the data set. */
    byte[] menuPdf() {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 72 760 Td (On-board menu) Tj /F1 12 Tf");
        for (JsonElement m : root.getAsJsonArray("meals"))
            text.append(" 0 -24 Td (").append(s(m, "freeText")).append(" - ").append(s(m, "price")).append(' ').append(currency).append(") Tj");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
