/*
 * Stand-in for the company's taxi server (HK_Application.MAIN_URL) and for Google's reverse-geocode
 * and place-search web APIs (HK_Application.geocodeUrl, placesAutocompleteUrl). Plain Java on
 * 127.0.0.1 only, state in memory: each reply is
 * made from what the request sent and what earlier requests left, in the shapes of the app's json/
 * classes. A refused request answers result false with message and error.message saying why.
 */
package com.dranodex.calltaxi.stubs;

import com.dranodex.calltaxi.json.HK_CreateOrderJSON;
import com.dranodex.calltaxi.json.HK_Error;
import com.dranodex.calltaxi.json.HK_GoogleGeocodeLatLngReverseJSON;
import com.dranodex.calltaxi.json.HK_OrderAddExtraTipsJSON;
import com.dranodex.calltaxi.json.HK_OrderLogJSON;
import com.dranodex.calltaxi.json.HK_PlaceAutoCompleteJSON;
import com.dranodex.calltaxi.json.HK_RecentOrderJSON;
import com.dranodex.calltaxi.json.HK_RegisterJSON;
import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.json.data.HK_GoogleGeocodeAddressComponent;
import com.dranodex.calltaxi.json.data.HK_GoogleGeocodeLocation;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.json.data.HK_OrderLog;
import com.dranodex.calltaxi.json.data.HK_RegisterData;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The taxi server, reverse-geocode and place-search stand-in. Tests start it on a free port, point the app's URL
 * settings at url(), and read back what was sent with lastParams/count.
 */
public class TaxiServer {
    /** The number a member calls to verify when call verification is on. */
    public final String hotline = "21234567";

    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** The places the place search knows before any order is booked. */
    private static final List<String> PLACES = List.of("Central Pier 7, Central", "Hong Kong International Airport",
            "Causeway Bay, Hong Kong Island", "Tsim Sha Tsui Star Ferry Pier, Kowloon", "Mong Kok East Station, Kowloon",
            "Admiralty Station, Hong Kong Island", "Sha Tin Town Hall, New Territories");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> memberIds = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final List<HK_OrderData> orders = new ArrayList<>();
    private final Map<Long, List<HK_OrderLog>> logs = new HashMap<>();
    private long nextOrderId = 1;
    private long nextLogId = 1;
    private int profileImageSize;
    private boolean callVerification;
    private HttpServer server;

    /** Starts listening on 127.0.0.1:port (0 picks a free port). */
    public TaxiServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    /** The base URL, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Map<String, String> lastParams(String path) {
        Map<String, String> params = lastParams.get(path);
        return params == null ? null : new LinkedHashMap<>(params);
    }

    public synchronized int count(String path) {
        return counts.getOrDefault(path, 0);
    }

    /** The code register sent to this number (what the SMS would carry). */
    public synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** On: register asks the member to call the hotline instead of sending a code. */
    public synchronized void setCallVerification(boolean on) {
        callVerification = on;
    }

    public synchronized HK_OrderData order(long id) {
        for (HK_OrderData order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    /** The taxi company's dispatch: a driver takes the order. */
    public synchronized void dispatch(long orderId, String plate, String driverPhone, String driverIdCode, double lat, double lng) {
        HK_OrderData order = order(orderId);
        order.status = "WD";
        order.driverPlateNumber = plate;
        order.driverPhoneNumber = driverPhone;
        order.driverIDCode = driverIdCode;
        moveDriver(orderId, lat, lng);
        log(order, driverIdCode);
    }

    public synchronized void moveDriver(long orderId, double lat, double lng) {
        HK_OrderData order = order(orderId);
        order.driverLocationLat = lat;
        order.driverLocationLng = lng;
        order.driverLocationLastUpdatedTime = now();
        order.lastUpdatedTime = now();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        int status = 200;
        Object reply;
        synchronized (this) {
            lastParams.put(path, params);
            counts.merge(path, 1, Integer::sum);
            try {
                reply = answer(path, params);
                if (reply == null) {
                    status = 404;
                    reply = refusal("Unknown endpoint");
                }
            } catch (Refused e) {
                reply = refusal(e.getMessage());
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> p) throws Refused {
        switch (path) {
            case "/membership/register/": return register(p.getOrDefault("phone_number", "").trim());
            case "/membership/verify/": return verify(p.getOrDefault("phone_number", "").trim(), p.getOrDefault("verify_code", "").trim());
            case "/membership/call/": {
                String phone = p.getOrDefault("phone_number", "").trim();
                if (!codes.containsKey(phone)) {
                    throw new Refused("Please register " + phone + " first");
                }
                verified.add(phone);
                return simple("We will call " + phone + " within a minute");
            }
            case "/membership/getToken/": {
                String phone = p.getOrDefault("phone_number", "").trim();
                if (!verified.contains(phone)) {
                    throw new Refused("Please sign in again");
                }
                return member(phone, "Signed in");
            }
            case "/membership/signOut/": return simple("Signed out");
            case "/membership/updateDeviceToken/": {
                String token = p.getOrDefault("device_token", "");
                if (token.isEmpty()) {
                    throw new Refused("No device token");
                }
                deviceTokens.put(p.get("device_type") + "/" + p.get("device_model"), token);
                return simple("Device token saved");
            }
            case "/membership/uploadProfileImage/": {
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(p.getOrDefault("image", ""));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
                if (image.length == 0) {
                    throw new Refused("The picture could not be read");
                }
                profileImageSize = image.length;
                return simple("Picture saved");
            }
            case "/order/create/": return createOrder(p);
            case "/order/getRecent/": return orderList(true);
            case "/order/get/": return orderList(false);
            case "/order/getLog/": {
                HK_OrderData order = find(p);
                HK_OrderLogJSON reply = new HK_OrderLogJSON();
                reply.result = true;
                reply.data = new ArrayList<>(logs.get(order.id));
                return reply;
            }
            case "/order/cancel/": {
                HK_OrderData order = find(p);
                if (!"NP".equals(order.status) && !"WD".equals(order.status)) {
                    throw new Refused("This order can no longer be cancelled");
                }
                order.status = "CC";
                log(order, null);
                return orderReply(order, "Order cancelled");
            }
            case "/order/delete/": {
                HK_OrderData order = find(p);
                if (active(order)) {
                    throw new Refused("An active order cannot be deleted");
                }
                orders.remove(order);
                logs.remove(order.id);
                return simple("Order deleted");
            }
            case "/order/changeRating/": {
                HK_OrderData order = find(p);
                long rating = number(p.get("rating"));
                if (rating < 1 || rating > 3) {
                    throw new Refused("Rating must be 1, 2 or 3");
                }
                order.rating = rating;
                order.lastUpdatedTime = now();
                return orderReply(order, "Rating saved");
            }
            case "/order/addExtraTips/": {
                HK_OrderData order = find(p);
                long tips = number(p.get("extra_tips"));
                if (tips < 0) {
                    throw new Refused("Invalid tip amount");
                }
                if (!active(order)) {
                    throw new Refused("This order is finished");
                }
                order.extraTips += tips;
                order.lastUpdatedTime = now();
                HK_OrderAddExtraTipsJSON reply = new HK_OrderAddExtraTipsJSON();
                reply.result = true;
                reply.message = "Tips added";
                reply.data = order;
                return reply;
            }
            case "/feedback/create/":
                if (p.getOrDefault("message", "").trim().isEmpty()) {
                    throw new Refused("Please write your feedback");
                }
                return simple("Thank you for your feedback");
            case "/feedback/reportDriver/create/": {
                find(p);
                if (p.getOrDefault("message", "").trim().isEmpty()) {
                    throw new Refused("Please say what happened");
                }
                return simple("Report received");
            }
            case "/maps/api/geocode/json": return geocode(p.getOrDefault("latlng", ""));
            case "/maps/api/place/autocomplete/json": return placeSearch(p.getOrDefault("input", "").trim());
            default: return null;
        }
    }

    private Object register(String phone) throws Refused {
        if (!phone.matches("\\d{8}")) {
            throw new Refused("Invalid phone number");
        }
        codes.put(phone, String.format(Locale.US, "%04d", random.nextInt(10000)));
        HK_RegisterJSON reply = new HK_RegisterJSON();
        reply.result = true;
        reply.data = new HK_RegisterData();
        if (callVerification) {
            reply.data.phoneNumber = hotline;
            reply.data.message = "Call " + hotline + " from " + phone + " to verify";
        } else {
            reply.data.phoneNumber = phone;
            reply.data.message = "A verification code has been sent to " + phone;
        }
        reply.message = reply.data.message;
        return reply;
    }

    private Object verify(String phone, String code) throws Refused {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refused("Wrong verification code");
        }
        verified.add(phone);
        return member(phone, "Verified");
    }

    /** A member reply with a new token; the member id stays the same for a number. */
    private HK_RegisterJSON member(String phone, String message) {
        HK_RegisterJSON reply = new HK_RegisterJSON();
        reply.result = true;
        reply.message = message;
        reply.data = new HK_RegisterData();
        reply.data.id = memberIds.computeIfAbsent(phone, k -> (long) memberIds.size() + 1);
        reply.data.phoneNumber = phone;
        reply.data.token = UUID.randomUUID().toString();
        reply.data.name = "Member " + phone.substring(phone.length() - 4);
        return reply;
    }

    private Object createOrder(Map<String, String> p) throws Refused {
        HK_MyLocation from = location(p.get("from_location"));
        if (from == null) {
            throw new Refused("Please choose a pickup location");
        }
        HK_MyLocation to = location(p.get("to_location"));
        if (to == null) {
            throw new Refused("Please choose a destination");
        }
        HK_OrderData order = new HK_OrderData();
        order.id = nextOrderId++;
        order.status = "NP";
        order.fromLocation = from;
        order.toLocation = to;
        order.specialRequest = p.getOrDefault("special_request", "");
        order.specialRequestText = p.getOrDefault("special_request_text", "");
        order.specialMessage = p.getOrDefault("instruction", "");
        order.contactNumber = p.getOrDefault("contact_number", "");
        String reservation = p.getOrDefault("reservation_time", "").trim();
        if (reservation.matches("\\d+")) {
            order.reservationTime = Long.parseLong(reservation);
        } else {
            order.reservationText = reservation;
        }
        order.requestTime = now();
        order.createdTime = order.requestTime;
        orders.add(order);
        logs.put(order.id, new ArrayList<>());
        log(order, null);
        return orderReply(order, "Order created");
    }

    private HK_MyLocation location(String json) {
        try {
            HK_MyLocation location = gson.fromJson(json, HK_MyLocation.class);
            return location == null || location.displayName == null || location.displayName.trim().isEmpty() ? null : location;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private HK_RecentOrderJSON orderList(boolean activeOnly) {
        HK_RecentOrderJSON reply = new HK_RecentOrderJSON();
        reply.result = true;
        reply.data = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (!activeOnly || active(orders.get(i))) {
                reply.data.add(orders.get(i));
            }
        }
        return reply;
    }

    private HK_OrderData find(Map<String, String> p) throws Refused {
        HK_OrderData order = order(number(p.get("order_id")));
        if (order == null) {
            throw new Refused("Order not found");
        }
        return order;
    }

    private static boolean active(HK_OrderData order) {
        return "NP".equals(order.status) || "WD".equals(order.status) || "PD".equals(order.status);
    }

    private void log(HK_OrderData order, String driverCode) {
        HK_OrderLog entry = new HK_OrderLog();
        entry.id = nextLogId++;
        entry.orderID = order.id;
        entry.newStatus = order.status;
        entry.createdTime = now();
        entry.driverCode = driverCode;
        logs.get(order.id).add(entry);
        order.lastUpdatedTime = entry.createdTime;
    }

    private HK_CreateOrderJSON orderReply(HK_OrderData order, String message) {
        HK_CreateOrderJSON reply = new HK_CreateOrderJSON();
        reply.result = true;
        reply.message = message;
        reply.data = order;
        return reply;
    }

    /**
     * Unlike Google's geocoding API, which needs a key and looks the point up in its map data to
     * return real addresses with their components, this ignores every parameter but latlng and
     * gives one made-up result. For example, "12.3,45.6" yields formatted_address "Near 12.3000,
     * 45.6000", a place_id built from the coordinates to six decimals, and no address components.
     * Text that is not two numbers, or a latitude beyond 90 or a longitude beyond 180 either way,
     * gives INVALID_REQUEST with no results.
     */
    private HK_GoogleGeocodeLatLngReverseJSON geocode(String latlng) {
        HK_GoogleGeocodeLatLngReverseJSON reply = new HK_GoogleGeocodeLatLngReverseJSON();
        reply.results = new ArrayList<>();
        String[] parts = latlng.split(",");
        try {
            if (parts.length != 2) {
                throw new NumberFormatException(latlng);
            }
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw new NumberFormatException(latlng);
            }
            HK_GoogleGeocodeLocation place = new HK_GoogleGeocodeLocation();
            place.formatted_address = String.format(Locale.US, "Near %.4f, %.4f", lat, lng);
            place.place_id = String.format(Locale.US, "latlng:%.6f,%.6f", lat, lng);
            place.address_components = new ArrayList<HK_GoogleGeocodeAddressComponent>();
            reply.results.add(place);
            reply.status = "OK";
        } catch (RuntimeException e) {
            reply.status = "INVALID_REQUEST";
        }
        return reply;
    }

    /**
     * Predictions for the places whose name contains input (any case): the known places, then
     * those of the orders booked here. Each place id is made from the name.
     */
    private HK_PlaceAutoCompleteJSON placeSearch(String input) {
        // Unlike Google's place autocomplete, which predicts from its own place data and ranks by
        // relevance, this ignores every parameter but input. It matches case-insensitive
        // substrings over the seven fixed places plus the pickup and destination names of orders
        // still held here, with duplicate names dropped. For example, "pier" gives the Central
        // Pier 7 and the Tsim Sha Tsui Star Ferry Pier entries. An empty input or no match gives
        // ZERO_RESULTS, and ids are name-based UUIDs, so a name keeps the same id across calls.
        Set<String> places = new LinkedHashSet<>(PLACES);
        for (HK_OrderData order : orders) {
            places.add(order.fromLocation.displayName);
            places.add(order.toLocation.displayName);
        }
        HK_PlaceAutoCompleteJSON reply = new HK_PlaceAutoCompleteJSON();
        reply.predictions = new ArrayList<>();
        for (String place : places) {
            if (!input.isEmpty() && place.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT))) {
                HK_PlaceAutoCompleteJSON.PlacePredictions prediction = reply.new PlacePredictions();
                prediction.description = place;
                prediction.place_id = UUID.nameUUIDFromBytes(place.getBytes(StandardCharsets.UTF_8)).toString();
                reply.predictions.add(prediction);
            }
        }
        reply.status = reply.predictions.isEmpty() ? "ZERO_RESULTS" : "OK";
        return reply;
    }

    private static HK_SimpleResultJSON simple(String message) {
        HK_SimpleResultJSON reply = new HK_SimpleResultJSON();
        reply.result = true;
        reply.message = message;
        return reply;
    }

    private static HK_SimpleResultJSON refusal(String message) {
        HK_SimpleResultJSON reply = new HK_SimpleResultJSON();
        reply.message = message;
        reply.error = new HK_Error();
        reply.error.message = message;
        return reply;
    }

    /** A whole number, or -1 when the text is not one. */
    private static long number(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Runs the stand-in alone: port from args[0], else 8080. */
    public static void main(String[] args) {
        TaxiServer server = new TaxiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
