/*
 * Stand-in for the app's PHP server, which can't be had here. It answers the paths of
 * network/forinterface on this machine from stubs/data.json and keeps in memory what the app sends.
 * Start: see README.md. Every reply is a JSON array; an empty result or a refusal is one element
 * with status 0 and a message.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class StandInServer {
    final JsonObject data;
    /** the last code sent to each phone */
    final Map<String, String> codes = new HashMap<>();

    StandInServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }

    /** Starts a server with a fresh copy of stubs/data.json; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        StandInServer stand;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "data.json"))) {
            stand = new StandInServer(new Gson().fromJson(reader, JsonObject.class));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stand::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        int code = 200;
        JsonArray reply;
        if (!exchange.getRequestHeaders().containsKey("UNIREFSYSTEMAPPV1")) {
            code = 401;
            reply = refusal("Unauthorized request");
        } else {
            reply = answer(exchange.getRequestURI().getPath(), form);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JsonArray answer(String path, Map<String, String> form) {
        String phone = form.getOrDefault("phoneNo", "");
        String today = LocalDate.now().toString();
        if (path.endsWith("/tokenRecd_customer.php")) {
            JsonObject customer = first(table("customers").filter(c -> phone.equals(text(c, "phone"))));
            if (customer == null) {
                return refusal("This phone number is not registered");
            }
            String otp = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            codes.put(phone, otp);
            System.out.println("SMS to " + phone + ": your one-time code is " + otp);
            return one(copy(customer, "id", "branchid", "name"), "Code sent");
        }
        if (path.endsWith("/cust_otp_verify.php")) {
            JsonObject customer = customer(form);
            String kept = codes.get(phone);
            if (customer == null || !phone.equals(text(customer, "phone")) || kept == null || !kept.equals(form.get("otp"))) {
                return refusal("Wrong code");
            }
            JsonObject row = new JsonObject();
            row.addProperty("instId", UUID.randomUUID().toString());
            return one(row, "Code verified");
        }
        JsonObject customer = customer(form);
        if (customer == null) {
            return refusal("No such customer");
        }
        String id = text(customer, "id");
        Stream<JsonObject> tickets = table("tickets").filter(t -> id.equals(text(t, "customer_id")));
        if (path.endsWith("/cust_model_details.php")) {
            return rows(table("products").filter(p -> id.equals(text(p, "cust_id"))).map(p -> copy(p, "id", "model_purchased")));
        }
        if (path.endsWith("/cust_serialno_details.php")) {
            return rows(table("products").filter(p -> id.equals(text(p, "cust_id"))).map(p -> copy(p, "id", "serial_no")));
        }
        if (path.endsWith("/book_service.php")) {
            for (String field : new String[]{"model_no", "serial_no", "defect", "purchase_date"}) {
                if (form.getOrDefault(field, "").trim().isEmpty()) {
                    return refusal("Please fill all the details");
                }
            }
            int jobNo = table("tickets").mapToInt(t -> t.get("job_no").getAsInt()).max().orElse(1000) + 1;
            JsonObject ticket = copy(customer, "job_location", "latitude", "longtitude", "pin_code");
            ticket.addProperty("id", String.valueOf(data.getAsJsonArray("tickets").size() + 1));
            ticket.addProperty("request_date", today);
            ticket.addProperty("ticket_no", String.valueOf(jobNo));
            ticket.addProperty("job_no", jobNo);
            ticket.addProperty("customer_id", id);
            ticket.addProperty("customer_name", text(customer, "name"));
            ticket.addProperty("customer_phone_no", text(customer, "phone"));
            String email = form.getOrDefault("customer_email_id", "");
            ticket.addProperty("customer_email_id", email.isEmpty() ? text(customer, "email") : email);
            for (String field : new String[]{"model_no", "serial_no", "symptom", "defect", "customer_remark", "purchase_date"}) {
                ticket.addProperty(field, form.getOrDefault(field, ""));
            }
            ticket.addProperty("job_status", "open");
            ticket.addProperty("ticket_status", "Open");
            data.getAsJsonArray("tickets").add(ticket);
            return one(copy(ticket, "ticket_no"), "Service booked");
        }
        if (path.endsWith("/customerServiceBookingData.php")) {
            return rows(tickets.sorted(Comparator.comparingInt((JsonObject t) -> t.get("job_no").getAsInt()).reversed()));
        }
        if (path.endsWith("/customerServiceHistory.php")) {
            return rows(tickets.filter(t -> "Serviced".equals(text(t, "ticket_status"))));
        }
        if (path.endsWith("/cust_amc_date.php")) {
            return rows(table("amc").filter(a -> id.equals(text(a, "cust_id")) && text(a, "next_amc_date").compareTo(today) >= 0)
                    .sorted(Comparator.comparing(a -> text(a, "next_amc_date"))).map(a -> {
                        JsonObject row = copy(a, "id");
                        row.addProperty("next_amc_dates", text(a, "next_amc_date"));
                        return row;
                    }));
        }
        if (path.endsWith("/cust_notification_view.php")) {
            String from = form.getOrDefault("from_date", "");
            String to = form.getOrDefault("to_date", "");
            return rows(table("notifications").filter(n -> id.equals(text(n, "cust_id"))
                    && (from.isEmpty() || text(n, "date").compareTo(from) >= 0)
                    && (to.isEmpty() || text(n, "date").compareTo(to) <= 0)).map(n -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("request_date", text(n, "date"));
                        row.addProperty("notification_message", text(n, "message"));
                        return row;
                    }));
        }
        return refusal("No such path");
    }

    /** the customer named by cust_id and branchid */
    JsonObject customer(Map<String, String> form) {
        return first(table("customers").filter(c -> text(c, "id").equals(form.get("cust_id"))
                && text(c, "branchid").equals(form.get("branchid"))));
    }

    Stream<JsonObject> table(String name) {
        return StreamSupport.stream(data.getAsJsonArray(name).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    static JsonObject first(Stream<JsonObject> rows) {
        return rows.findFirst().orElse(null);
    }

    static String text(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    static JsonObject copy(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, row.get(key));
        }
        return copy;
    }

    /** rows with status 1 and "Data Found", or one refusal when there are none */
    static JsonArray rows(Stream<JsonObject> rows) {
        JsonArray reply = new JsonArray();
        rows.forEach(row -> {
            JsonObject out = row.deepCopy();
            out.addProperty("status", 1);
            out.addProperty("message", "Data Found");
            reply.add(out);
        });
        return reply.size() == 0 ? refusal("No Data Found") : reply;
    }

    static JsonArray one(JsonObject row, String message) {
        row.addProperty("status", 1);
        row.addProperty("message", message);
        JsonArray reply = new JsonArray();
        reply.add(row);
        return reply;
    }

    static JsonArray refusal(String message) {
        JsonObject row = new JsonObject();
        row.addProperty("status", 0);
        row.addProperty("message", message);
        JsonArray reply = new JsonArray();
        reply.add(row);
        return reply;
    }
}
