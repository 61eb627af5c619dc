// Stand-in for the airline backend: bookings, check-in and manage-booking of the local HTTP server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Data.arr;
import static stubserver.Data.list;
import static stubserver.Data.o;
import static stubserver.Data.obj;
import static stubserver.Data.round;
import static stubserver.Data.s;

/**
 * Stand-in for the airline's booking, check-in and manage-booking systems (part of the local
 * stand-in server): sessions, flight search and pricing, bookings with PNR and ticket numbers,
 * check-in, seats and extras, checkouts and payment status. Payments stay unpaid until test code
 * calls BackendServer.setPaid.
 */
final class Trips {
    static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    static final class Booking {
        String pnr;
        boolean ticketed;
        double total;
        final List<JsonObject> pax = new ArrayList<>();
        JsonArray segs = new JsonArray();
        /** Seat, meal, baggage and check-in state per "passengerRph/segmentRph". */
        final Map<String, JsonObject> svc = new HashMap<>();

        JsonObject svc(String pax, String seg) {
            return svc.computeIfAbsent(pax + "/" + seg, k -> new JsonObject());
        }
    }

    static final class Session {
        final String id;
        JsonArray segs = new JsonArray();
        double total;
        Booking booking;
        List<String> pax = new ArrayList<>();
        String seg = "", adult;
        JsonObject pending;
        double pendingPrice;

        Session(String id) { this.id = id; }
    }

    static final class Pay {
        final Session s;
        final JsonObject pending;

        Pay(Session s, JsonObject pending) { this.s = s; this.pending = pending; }
    }

    final Data data;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, Pay> checkouts = new HashMap<>();
    final Set<String> settled = new HashSet<>();
    final Random random = new Random();
    long nextTicket = 2100001000L + random.nextInt(1000000) * 100L;

    Trips(Data data) {
        this.data = data;
        for (JsonElement e : data.root.getAsJsonArray("bookings")) {
            Booking k = new Booking();
            k.pnr = s(e, "pnr");
            k.ticketed = true;
            for (JsonElement g : list(e, "segments")) {
                Data.Flight f = data.byNumber(s(g, "no"), Data.today().plusDays(g.getAsJsonObject().get("day").getAsLong()).toString());
                JsonObject seg = data.segment(f, String.valueOf(k.segs.size() + 1));
                seg.remove("bookingClassAvails");
                k.segs.add(seg);
                k.total += data.fare(f, 1);
            }
            int rph = 1;
            for (JsonElement p : list(e, "passengers")) {
                JsonObject x = p.getAsJsonObject().deepCopy();
                x.addProperty("rph", String.valueOf(rph++));
                if (x.has("infant")) x.getAsJsonObject("infant").addProperty("rph", String.valueOf(rph++));
                k.pax.add(x);
            }
            bookings.put(k.pnr, k);
        }
    }

    static JsonObject ok(JsonObject body, String sid) {
        body.addProperty("code", "0000");
        body.add("messageError", JsonNull.INSTANCE);
        body.addProperty("sessionId", sid);
        return body;
    }

    static JsonObject err(String code, String message, String sid) {
        return o("code", code, "messageError", message, "sessionId", sid);
    }

    static JsonObject expired(String sid) {
        return err("0302", "The session has expired. Please start again.", sid);
    }

    String id(int length, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    Session session(String sid) {
        return sessions.computeIfAbsent(sid == null || sid.isEmpty() ? id(24, "0123456789abcdef") : sid, Session::new);
    }

    /** Answers one booking (book), check-in (ichk) or manage-booking (mmb) call; null = no such call. */
    JsonObject call(String api, String path, JsonObject b) {
        String sid = s(b, "sessionId");
        Session s = sessions.get(sid);
        switch (path) {
            case "/gtw/session/getSession":
                s = session(null);
                return ok(o("id", s.id), s.id);
            case "/gtw/dictionary/airports":
            case "/amad-ws/dictionary/airports":
                return ok(data.airportDict(b.has("query") ? s(b, "query") : s(b, "code")), sid);
            case "/gtw/dictionary/citizenships":
            case "/amad-ws/dictionary/citizenships":
                return ok(o("citizenships", data.root.get("citizenships")), sid);
            case "/gtw/dictionary/meals":
                return ok(o("meals", data.meals()), sid);
            case "/gtw/dictionary/equipment": {
                JsonObject name = obj(obj(data.root, "equipment"), s(b, "code"));
                return ok(o("equipment", o("code", s(b, "code"), "localname", name.size() > 0 ? name : o("az", s(b, "code"), "ru", s(b, "code"), "en", s(b, "code")))), sid);
            }
            case "/gtw/flights/weekFlights":
                return flights(session(null), b);
            case "/gtw/flights/dayFlights":
                return flights(session(sid), b);
            case "/gtw/priceandbooking/getAirFarePrice":
                return price(session(sid), b);
            case "/gtw/priceandbooking/getAirBook":
                return book(s, b, sid);
            case "/gtw/emd/getBaggagePrice":
                return baggage(api, s, sid);
            case "/gtw/seatmap/getSeatMap":
                return seatMap(data.byNumber(s(b, "flightNumber"), s(b, "departureDateTime")), false, sid);
            case "/amad-ws/seatmap/getSeatMap":
                return seatMap(data.of(obj(b, "segment")), true, sid);
            case "/gtw/priceandbooking/saveAdditionalServices":
            case "/gtw/emd/saveAdditionalServices":
            case "/amad-ws/emd/saveAdditionalServices":
                return services(s, b, sid);
            case "/gtw/psp/checkout":
            case "/amad-ws/psp/checkout":
                return checkout(s, sid);
            case "/gtw/ticketSale/getPaymentStatus":
            case "/amad-ws/sales/getPaymentStatus": {
                Pay p = checkouts.get(s(b, "checkoutId"));
                return p == null ? err("0208", "Payment not found.", sid)
                        : settle(s(b, "checkoutId"), p) ? ok(new JsonObject(), sid) : err("0100", "The payment has not been completed yet.", sid);
            }
            case "/gtw/ticketSale/getTickets":
                return tickets(s(b, "checkoutId"), sid);
            case "/gtw/emails/sendTicketsEmail":
            case "/gtw/emails/sendData":
            case "/amad-ws/emails/sendData":
                return s(b, "email").contains("@") ? ok(new JsonObject(), sid) : err("0310", "Enter a valid e-mail address.", sid);
            case "/amad-ws/searchPassengers/findPassengersAndFlights":
                return find(b, sid);
            case "/amad-ws/savePassengers/savePassengersAndSegments":
                return choose(s, b, sid);
            case "/amad-ws/searchPassengers/getPassengersDocs":
                return s == null || s.booking == null ? expired(sid) : ok(o("passengers", chosen(s)), sid);
            case "/amad-ws/searchPassengers/updatePassengersData":
                return updateDocs(s, b, sid);
            case "/amad-ws/searchPassengers/checkIn":
                return checkIn(s, sid);
            case "/amad-ws/searchPassengers/updateSeat":
                return updateSeat(s, b, sid);
            case "/gtw/managemybooking/getActiveFlightRequest":
                return active(b, sid);
            case "/gtw/managemybooking/changePassportData":
                return changePassport(s, b, sid);
            case "/gtw/managemybooking/getAirSchedules":
                return ok(o("scheduleFlights", data.schedule(s(b, "from").toUpperCase(Locale.ROOT), s(b, "to").toUpperCase(Locale.ROOT))), sid);
            default:
                return null;
        }
    }

    // ---- booking ----
    JsonObject flights(Session s, JsonObject b) {
        LocalDate dep, ret = null;
        try {
            dep = LocalDate.parse(s(b, "departureDate"));
            if (b.has("rt") && b.get("rt").getAsBoolean() && !s(b, "returnDate").isEmpty()) ret = LocalDate.parse(s(b, "returnDate"));
        } catch (RuntimeException e) {
            return err("0400", "Wrong flight dates.", s.id);
        }
        List<String> categories = new ArrayList<>();
        for (JsonElement t : list(b, "travelersInfos"))
            if (t.getAsJsonObject().get("quantity").getAsInt() > 0) categories.add(s(t, "code"));
        if (categories.isEmpty()) categories.add("ADT");
        JsonArray calendar = new JsonArray(), directions = new JsonArray();
        direction(1, s(b, "from"), s(b, "to"), dep, categories, calendar, directions);
        if (ret != null) direction(2, s(b, "to"), s(b, "from"), ret, categories, calendar, directions);
        return ok(o("classView", "", "calendarList", calendar, "pricedDirectionList", directions), s.id);
    }

    private void direction(int rph, String from, String to, LocalDate date, List<String> categories, JsonArray calendar, JsonArray directions) {
        for (int d = -3; d <= 3; d++) {
            double min = 0;
            for (Data.Flight f : data.flights(from, to, date.plusDays(d)))
                if (data.bookable(f) && data.minFare(f) > 0 && (min == 0 || data.minFare(f) < min)) min = data.minFare(f);
            calendar.add(o("rph", rph, "selected", d == 0, "date", date.plusDays(d).toString(), "minfullprice", min, "currency", data.currency));
        }
        for (Data.Flight f : data.flights(from, to, date)) {
            if (!data.bookable(f)) continue;
            JsonArray taxes = new JsonArray();
            for (String c : categories)
                taxes.add(o("taxCode", "AZ", "currency", data.currency, "cabinClass", "Y", "passengerCategory", c, "amount", "INF".equals(c) ? 0 : 15));
            String r = String.valueOf(rph);
            directions.add(o("rph", rph, "fares", data.fares(f, r, categories), "taxes", taxes, "flightSegments", arr(data.segment(f, r))));
        }
    }

    JsonObject price(Session s, JsonObject b) {
        JsonArray fares = list(b, "fareList"), segs = new JsonArray();
        for (JsonElement g : list(b, "flightSegments")) {
            Data.Flight f = data.of(g.getAsJsonObject());
            if (f == null || !data.bookable(f)) return err("0301", "The flight is no longer available.", s.id);
            segs.add(data.segment(f, s(g, "rph")));
        }
        if (fares.size() == 0 || segs.size() == 0) return err("0300", "Choose a fare first.", s.id);
        double adult = 0, total = 0;
        for (JsonElement fare : fares) {
            JsonObject seg = segs.get(0).getAsJsonObject();
            for (JsonElement g : segs) if (s(g, "rph").equals(s(fare, "segmentRph"))) seg = g.getAsJsonObject();
            String basis = s(fare, "fareBasis");
            int type = basis.isEmpty() ? -1 : Data.TYPES.indexOf(basis.charAt(basis.length() - 1));
            double sum = type < 0 ? -1 : data.fare(data.of(seg), type);
            if (sum < 0) return err("0301", "This fare is sold out.", s.id);
            adult += sum;
        }
        JsonArray byCategory = new JsonArray();
        for (JsonElement t : list(b, "travelersInfos")) {
            int n = t.getAsJsonObject().get("quantity").getAsInt();
            if (n <= 0) continue;
            double sum = round(adult * Data.rate(s(t, "code")));
            total += sum * n;
            JsonObject first = fares.get(0).getAsJsonObject();
            byCategory.add(o("fareSum", sum, "currency", data.currency, "fareBasis", s(first, "fareBasis"), "segmentRph", "0",
                    "bookingCode", s(first, "bookingCode"), "miles", 0, "passengerCategory", s(t, "code")));
        }
        for (JsonElement g : segs) g.getAsJsonObject().remove("bookingClassAvails");
        s.segs = segs;
        s.total = round(total);
        s.booking = null;
        return ok(o("totalAmount", s.total, "currency", data.currency, "priceByCategory", byCategory), s.id);
    }

    JsonObject book(Session s, JsonObject b, String sid) {
        if (s == null || s.segs.size() == 0) return expired(sid);
        Booking k = new Booking();
        JsonObject adult = null;
        for (JsonElement p : list(b, "passengerInfos")) {
            JsonObject x = p.getAsJsonObject().deepCopy();
            if (s(x, "givenName").isEmpty() || s(x, "surname").isEmpty() || s(x, "birthDate").isEmpty())
                return err("0303", "Fill in the passengers' data.", sid);
            x.addProperty("givenName", s(x, "givenName").toUpperCase(Locale.ROOT));
            x.addProperty("surname", s(x, "surname").toUpperCase(Locale.ROOT));
            x.addProperty("tktNumber", "771" + nextTicket++);
            if ("INF".equals(s(x, "code")) && adult != null) {
                if (!adult.has("infant") || !adult.get("infant").isJsonObject()) adult.add("infant", x);
                continue;
            }
            if (x.has("infant") && x.get("infant").isJsonObject()) x.getAsJsonObject("infant").addProperty("tktNumber", "771" + nextTicket++);
            k.pax.add(x);
            if ("ADT".equals(s(x, "code"))) adult = x;
        }
        if (k.pax.isEmpty()) return err("0303", "Fill in the passengers' data.", sid);
        do k.pnr = id(6, "ABCDEFGHJKLMNPQRSTUVWXYZ"); while (bookings.containsKey(k.pnr));
        k.segs = s.segs.deepCopy();
        k.total = s.total;
        bookings.put(k.pnr, k);
        s.booking = k;
        return ok(o("pnr", k.pnr), sid);
    }

    JsonObject baggage(String api, Session s, String sid) {
        JsonArray segs = s == null ? new JsonArray() : s.booking != null ? s.booking.segs : s.segs;
        if (!"mmb".equals(api))
            return ok(o("price", data.baggagePrice(segs.size() > 0 ? data.of(segs.get(0).getAsJsonObject()) : null), "currency", data.currency), sid);
        JsonArray prices = new JsonArray();
        for (JsonElement g : segs)
            prices.add(o("price", data.baggagePrice(data.of(g.getAsJsonObject())), "codeIn", s(g, "departureAirportCode"), "codeOut", s(g, "arrivalAirportCode")));
        return ok(o("flightBaggagePrices", prices, "currency", data.currency), sid);
    }

    /** Seats held on this flight by the bookings made here. */
    Set<String> taken(Data.Flight f) {
        Set<String> res = new HashSet<>();
        for (Booking k : bookings.values())
            for (JsonElement g : k.segs) {
                Data.Flight other = data.of(g.getAsJsonObject());
                if (other == null || !other.key().equals(f.key())) continue;
                for (Map.Entry<String, JsonObject> e : k.svc.entrySet())
                    if (e.getKey().endsWith("/" + s(g, "rph")) && !s(e.getValue(), "seat").isEmpty()) res.add(Data.seat(s(e.getValue(), "seat")));
            }
        return res;
    }

    JsonObject seatMap(Data.Flight f, boolean amad, String sid) {
        return f == null ? err("0304", "The seat map of this flight is not available.", sid) : ok(data.seatMap(f, amad, taken(f)), sid);
    }

    JsonObject segment(Booking k, String rph) {
        for (JsonElement g : k.segs) if (s(g, "rph").equals(rph)) return g.getAsJsonObject();
        return k.segs.size() > 0 ? k.segs.get(0).getAsJsonObject() : new JsonObject();
    }

    static List<JsonElement> all(JsonObject b, String... keys) {
        List<JsonElement> res = new ArrayList<>();
        for (String key : keys) list(b, key).forEach(res::add);
        return res;
    }

    JsonObject services(Session s, JsonObject b, String sid) {
        if (s == null || s.booking == null) return expired(sid);
        double price = 0;
        for (JsonElement e : all(b, "emdBaggageList", "baggages"))
            price += e.getAsJsonObject().get("amount").getAsInt() * data.baggagePrice(data.of(segment(s.booking, s(e, "segmentRph"))));
        for (JsonElement e : all(b, "emdMealList")) price += data.mealPrice(s(e, "code"));
        for (JsonElement e : all(b, "emdSeatList", "seats")) {
            if (s(e, "seat").isEmpty()) return err("0306", "Choose a seat first.", sid);
            Data.Flight f = data.of(segment(s.booking, s(e, "segmentRph")));
            String seat = Data.seat(s(e, "row") + s(e, "seat"));
            if (f == null) return err("0304", "The seat map of this flight is not available.", sid);
            if (taken(f).contains(seat) && !seat.equals(s(s.booking.svc(pax(s, e), s(e, "segmentRph")), "seat")) || Data.soldElsewhere(f, Integer.parseInt(s(e, "row")), s(e, "seat").charAt(0)))
                return err("0305", "Seat " + seat + " is already taken.", sid);
            price += Data.seatPrice(s(f.leg, "eq"), Integer.parseInt(s(e, "row")));
        }
        s.pending = b;
        s.pendingPrice = round(price);
        return ok(o("emdBaggageList", arr(), "emdSeatList", arr(), "emdMealList", arr(), "emdDisabilityList", arr(), "currency", data.currency), sid);
    }

    /** The booking's passenger rph of a service entry; in manage-booking "1" is the passenger and "2" the infant. */
    String pax(Session s, JsonElement e) {
        String rph = s(obj(e, "passengerInfo"), "rph");
        if (s.adult == null) return rph;
        JsonObject adult = byRph(s.booking, s.adult);
        return "2".equals(rph) && adult != null && adult.has("infant") ? s(adult.get("infant"), "rph") : s.adult;
    }

    JsonObject checkout(Session s, String sid) {
        if (s == null || s.booking == null) return expired(sid);
        double price = round((s.booking.ticketed ? 0 : s.booking.total) + (s.pending != null ? s.pendingPrice : 0));
        String psp = id(20, "0123456789abcdef");
        checkouts.put(psp, new Pay(s, s.pending));
        s.pending = null;
        return ok(o("price", price, "currency", data.currency, "pspId", psp), sid);
    }

    /** True once the payment is paid; the first time it issues the tickets and books the extras paid for. */
    boolean settle(String id, Pay p) {
        if (!PAID.contains(id)) return false;
        if (settled.add(id)) {
            Booking k = p.s.booking;
            k.ticketed = true;
            if (p.pending == null) return true;
            for (JsonElement e : all(p.pending, "emdBaggageList", "baggages")) {
                JsonObject svc = k.svc(pax(p.s, e), s(e, "segmentRph"));
                svc.addProperty("baggage", (svc.has("baggage") ? svc.get("baggage").getAsInt() : 0) + e.getAsJsonObject().get("amount").getAsInt());
            }
            for (JsonElement e : all(p.pending, "emdMealList")) {
                JsonObject svc = k.svc(pax(p.s, e), s(e, "segmentRph"));
                svc.addProperty("mealCode", s(e, "code"));
                svc.addProperty("mealFreeText", s(e, "freeText"));
            }
            for (JsonElement e : all(p.pending, "emdSeatList", "seats"))
                k.svc(pax(p.s, e), s(e, "segmentRph")).addProperty("seat", Data.seat(s(e, "row") + s(e, "seat")));
            for (JsonElement e : all(p.pending, "emdDisabilityAssistanceList")) {
                JsonObject x = byRph(k, pax(p.s, e));
                if (x != null) x.add("ssrList", list(e, "ssrList"));
            }
        }
        return true;
    }

    JsonObject tickets(String checkoutId, String sid) {
        Pay p = checkouts.get(checkoutId);
        if (p == null) return err("0208", "Payment not found.", sid);
        if (!settle(checkoutId, p)) return err("0100", "The tickets have not been issued yet.", sid);
        JsonArray tickets = new JsonArray();
        for (JsonObject x : p.s.booking.pax) {
            JsonObject adult = x.deepCopy();
            adult.remove("infant");
            tickets.add(o("tktNumber", s(x, "tktNumber"), "passengerInfo", adult, "flightSegment", p.s.booking.segs));
            if (x.has("infant") && x.get("infant").isJsonObject())
                tickets.add(o("tktNumber", s(x.get("infant"), "tktNumber"), "passengerInfo", x.get("infant"), "flightSegment", p.s.booking.segs));
        }
        return ok(o("tickets", tickets), sid);
    }

    // ---- check-in ----
    static String digits(String v) {
        String d = v.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static JsonObject byRph(Booking k, String rph) {
        for (JsonObject x : k.pax) {
            if (s(x, "rph").equals(rph)) return x;
            if (s(obj(x, "infant"), "rph").equals(rph)) return x.getAsJsonObject("infant");
        }
        return null;
    }

    /** The passenger (the infant's adult for an infant's ticket) holding the ticket, if the surname matches. */
    static JsonObject byTicket(Booking k, String ticket, String surname) {
        for (JsonObject x : k.pax)
            if (digits(s(x, "tktNumber")).equals(ticket) && s(x, "surname").equalsIgnoreCase(surname)
                    || digits(s(obj(x, "infant"), "tktNumber")).equals(ticket) && s(obj(x, "infant"), "surname").equalsIgnoreCase(surname))
                return x;
        return null;
    }

    /** Open from 48 h to 1 h before departure. */
    JsonObject checkInSegment(JsonObject seg) {
        JsonObject g = seg.deepCopy();
        Data.Flight f = data.of(seg);
        Instant now = Instant.now();
        String status = f == null || now.isAfter(f.depAt.minusSeconds(3600)) ? "CLOSED"
                : now.isAfter(f.depAt.minusSeconds(48 * 3600)) ? "OPEN" : "WAITFORSTARTCHECKIN";
        g.addProperty("segmentCheckInStatus", status);
        g.add("flightConfig", o("codeIn", s(seg, "departureAirportCode"), "codeOut", s(seg, "arrivalAirportCode"), "pkPassAllowed", true,
                "mobileCheckInAllowed", true, "mobileQrAllowed", true, "webPdfAllowed", true, "webCheckInAllowed", true,
                "visaRequired", false, "interim", false));
        if (f != null) {
            g.addProperty("boarding", Data.TIME.format(f.dep.minusMinutes(40)));
            g.addProperty("scheduled", Data.TIME.format(f.dep));
            g.addProperty("estimated", Data.TIME.format(f.dep));
        }
        return g;
    }

    JsonObject find(JsonObject b, String sid) {
        String pnr = s(b, "pnr").trim().toUpperCase(Locale.ROOT), ticket = digits(s(b, "tktNumber")), surname = s(b, "surname").trim(),
                dep = s(b, "depAirport").toUpperCase(Locale.ROOT);
        Booking k = null;
        for (Booking x : bookings.values()) {
            boolean named = false;
            for (JsonObject p : x.pax) named |= s(p, "surname").equalsIgnoreCase(surname) || s(obj(p, "infant"), "surname").equalsIgnoreCase(surname);
            if (named && (!pnr.isEmpty() ? x.pnr.equals(pnr) : !ticket.isEmpty() && byTicket(x, ticket, surname) != null)) k = x;
        }
        if (k == null) return err("0404", "Booking not found. Check the number and the surname.", sid);
        if (!k.ticketed) return err("0407", "The booking has not been paid.", sid);
        JsonArray segs = new JsonArray(), matchings = new JsonArray(), passengers = new JsonArray();
        for (JsonElement g : k.segs)
            if (dep.isEmpty() || dep.equals(s(g, "departureAirportCode"))) segs.add(checkInSegment(g.getAsJsonObject()));
        if (segs.size() == 0) return err("0408", "This booking has no flight from " + dep + ".", sid);
        for (JsonObject x : k.pax) {
            JsonObject p = x.deepCopy();
            p.addProperty("specialSSR", false);
            String seat = s(k.svc(s(x, "rph"), s(segs.get(0), "rph")), "seat");
            if (!seat.isEmpty()) p.addProperty("seatNumber", seat);
            passengers.add(p);
            for (JsonElement g : segs)
                matchings.add(o("emdSeatRequestAllowed", true, "flightSegment", g, "passengerInfo",
                        o("rph", s(x, "rph"), "code", s(x, "code"), "givenName", s(x, "givenName"), "surname", s(x, "surname")),
                        "status", k.svc(s(x, "rph"), s(g, "rph")).has("checkedIn") ? "CHECKED-IN" : "OPEN FOR USE"));
        }
        Session s = session(sid);
        s.booking = k;
        s.adult = null;
        return ok(o("pnr", k.pnr, "flightSegmentList", segs, "passengerAndFlightMatchings", matchings, "passengerList", passengers), s.id);
    }

    JsonObject choose(Session s, JsonObject b, String sid) {
        if (s == null || s.booking == null) return expired(sid);
        JsonObject seg = segment(s.booking, s(obj(b, "segment"), "rph"));
        if (!"OPEN".equals(s(checkInSegment(seg), "segmentCheckInStatus"))) return err("0409", "Check-in for this flight is not open.", sid);
        List<String> pax = new ArrayList<>();
        for (JsonElement p : list(b, "passengerInfos")) if (byRph(s.booking, s(p, "rph")) != null) pax.add(s(p, "rph"));
        if (pax.isEmpty()) return err("0303", "Choose the passengers.", sid);
        s.seg = s(seg, "rph");
        s.pax = pax;
        return ok(new JsonObject(), sid);
    }

    JsonArray chosen(Session s) {
        JsonArray res = new JsonArray();
        for (String rph : s.pax) {
            JsonObject p = byRph(s.booking, rph).deepCopy();
            String seat = s(s.booking.svc(rph, s.seg), "seat");
            if (!seat.isEmpty()) p.addProperty("seatNumber", seat);
            res.add(p);
        }
        return res;
    }

    static void put(JsonObject target, String key, String value) {
        if (!value.isEmpty()) target.addProperty(key, value);
    }

    JsonObject updateDocs(Session s, JsonObject b, String sid) {
        if (s == null || s.booking == null) return expired(sid);
        for (JsonElement p : list(b, "passengerInfos")) {
            JsonObject x = byRph(s.booking, s(p, "rph")), change = obj(p, "changePassengerInfo"), passport = obj(change, "passportData");
            if (x == null) continue;
            for (String key : new String[]{"givenName", "surname", "birthDate", "gender"}) put(x, key, s(change, key));
            if (!x.has("passportData")) x.add("passportData", new JsonObject());
            for (String key : new String[]{"citizenCountryCode", "passportCountryCode", "passportEndDate", "passportNumber", "passportType"})
                put(x.getAsJsonObject("passportData"), key, s(passport, key));
        }
        return ok(o("passengers", chosen(s)), sid);
    }

    JsonObject checkIn(Session s, String sid) {
        if (s == null || s.booking == null || s.seg.isEmpty()) return expired(sid);
        JsonObject seg = segment(s.booking, s.seg);
        Data.Flight f = data.of(seg);
        if (f == null) return err("0409", "Check-in for this flight is not open.", sid);
        Set<String> taken = taken(f);
        for (String rph : s.pax) {
            JsonObject svc = s.booking.svc(rph, s.seg);
            if (s(svc, "seat").isEmpty()) {
                String seat = data.freeSeat(f, taken);
                taken.add(seat);
                svc.addProperty("seat", seat);
            }
            svc.addProperty("checkedIn", true);
        }
        return ok(o("currency", data.currency, "passengers", chosen(s), "flightSegment", checkInSegment(seg)), sid);
    }

    JsonObject updateSeat(Session s, JsonObject b, String sid) {
        if (s == null || s.booking == null) return expired(sid);
        String segRph = s(obj(b, "flightSegment"), "rph").isEmpty() ? s.seg : s(obj(b, "flightSegment"), "rph");
        Data.Flight f = data.of(segment(s.booking, segRph));
        if (f == null) return err("0304", "The seat map of this flight is not available.", sid);
        Set<String> taken = taken(f);
        for (JsonElement p : list(b, "passengers")) {
            String seat = Data.seat(s(p, "seatNumber")), own = s(s.booking.svc(s(p, "rph"), segRph), "seat");
            if (seat.isEmpty() || seat.equals(own)) continue;
            if (taken.contains(seat) || Data.soldElsewhere(f, Integer.parseInt(seat.replaceAll("\\D", "")), seat.charAt(seat.length() - 1)))
                return err("0305", "Seat " + seat + " is already taken.", sid);
            // A priced seat comes with the saved services once their payment is settled.
            if (Data.seatPrice(s(f.leg, "eq"), Integer.parseInt(seat.replaceAll("\\D", ""))) > 0) continue;
            s.booking.svc(s(p, "rph"), segRph).addProperty("seat", seat);
            taken.add(seat);
        }
        return ok(o("passengers", chosen(s)), sid);
    }

    // ---- manage booking ----
    JsonObject active(JsonObject b, String sid) {
        JsonObject request = obj(b, "requestData");
        String ticket = digits(s(request, "ticketnumber")), surname = s(request, "surname").trim();
        for (Booking k : bookings.values()) {
            JsonObject adult = ticket.isEmpty() ? null : byTicket(k, ticket, surname);
            if (adult == null) continue;
            if (!k.ticketed) return err("0407", "The booking has not been paid.", sid);
            Session s = session(sid);
            s.booking = k;
            s.adult = s(adult, "rph");
            JsonObject infant = adult.has("infant") && adult.get("infant").isJsonObject() ? adult.getAsJsonObject("infant") : null;
            JsonArray flights = new JsonArray();
            for (JsonElement g : k.segs) {
                String rph = s(g, "rph"), dep = s(g, "departureDateTime"), arr = s(g, "arrivalDateTime");
                JsonObject svc = k.svc(s.adult, rph), inf = infant == null ? new JsonObject() : k.svc(s(infant, "rph"), rph);
                JsonObject x = o("rph", rph, "from", s(g, "departureAirportCode"), "to", s(g, "arrivalAirportCode"),
                        "departureDate", dep.substring(0, 10), "departureTime", dep.substring(11), "arrivalDate", arr.substring(0, 10), "arrivalTime", arr.substring(11),
                        "seat", value(svc, "seat"), "mealCode", value(svc, "mealCode"), "mealFreeText", value(svc, "mealFreeText"),
                        "infantMealCode", value(inf, "mealCode"), "infantMealFreeText", value(inf, "mealFreeText"),
                        "additionalBaggage", svc.has("baggage") ? arr(s(svc, "baggage")) : arr(), "isButaFlight", true);
                for (String key : new String[]{"flightNumber", "marketingAirline"})
                    x.add(key, g.getAsJsonObject().get(key));
                flights.add(x);
            }
            String total = String.valueOf(k.total);
            return ok(o("responseData", o("searchActiveFlightActiveFlightData", o("pnr", k.pnr, "ticketNumber", s(adult, "tktNumber"),
                    "travelerRph", Integer.parseInt(s.adult), "exchangeRateList", arr(), "passengerCategory", s(adult, "code"),
                    "passengerPassportData", passport(k, adult, false), "infantPassportData", infant == null ? null : passport(k, infant, true),
                    "price", o("currency", data.currency, "fare", total, "tax", "0", "total", total), "flights", flights))), sid);
        }
        return err("0404", "Ticket not found. Check the ticket number and the surname.", sid);
    }

    static JsonElement value(JsonObject o, String key) {
        return o.has(key) ? o.get(key) : JsonNull.INSTANCE;
    }

    static JsonObject passport(Booking k, JsonObject p, boolean infant) {
        JsonObject d = obj(p, "passportData");
        return o("ticketNumber", s(p, "tktNumber"), "pnr", k.pnr, "email", s(p, "email"), "passportNumber", s(d, "passportNumber"),
                "surname", s(p, "surname"), "passportExpirationDate", s(d, "passportEndDate"), "phone", s(p, "phoneNumber"),
                "name", s(p, "givenName"), "birthday", s(p, "birthDate"), "citizenShip", s(d, "citizenCountryCode"), "appeal", s(p, "prefix"),
                "gender", s(p, "gender").isEmpty() ? null : s(p, "gender"), "passportCountry", s(d, "passportCountryCode"),
                "withInfants", !infant && p.has("infant") && p.get("infant").isJsonObject(), "isInfant", infant,
                "code", infant ? "INF" : s(p, "code"), "rph", infant ? "2" : "1");
    }

    JsonObject changePassport(Session s, JsonObject b, String sid) {
        if (s == null || s.booking == null || s.adult == null) return expired(sid);
        JsonObject p = obj(obj(b, "requestData"), "passport"), x = byRph(s.booking, s.adult);
        if (("2".equals(s(p, "rph")) || "true".equals(s(p, "isInfant"))) && x.has("infant")) x = x.getAsJsonObject("infant");
        put(x, "givenName", s(p, "name").toUpperCase(Locale.ROOT));
        put(x, "surname", s(p, "surname").toUpperCase(Locale.ROOT));
        put(x, "birthDate", s(p, "birthday"));
        put(x, "gender", s(p, "gender"));
        put(x, "email", s(p, "email"));
        put(x, "phoneNumber", s(p, "phone"));
        put(x, "prefix", s(p, "appeal"));
        if (!x.has("passportData")) x.add("passportData", new JsonObject());
        JsonObject d = x.getAsJsonObject("passportData");
        put(d, "passportNumber", s(p, "passportNumber"));
        put(d, "passportEndDate", s(p, "passportExpirationDate"));
        put(d, "citizenCountryCode", s(p, "citizenShip"));
        put(d, "passportCountryCode", s(p, "passportCountry"));
        return ok(new JsonObject(), sid);
    }
}
