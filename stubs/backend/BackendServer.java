/*
 * A stand-in for SafeRide's backend, which can't be had here: a small HTTP server (the JDK's own)
 * that answers the app's two calls, POST /api/request_otp and POST /api/login, with Gson bodies.
 * It makes a random 4-digit OTP for each valid 10-digit mobile number, keeps it in memory, and
 * gives each number that logs in with the OTP last sent to it its own customer id. Start it with
 * the README's command.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class BackendServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> custIds = new ConcurrentHashMap<>();
    private final AtomicInteger lastCustId = new AtomicInteger();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/request_otp", exchange -> answer(exchange, this::requestOtp));
        server.createContext("/api/login", exchange -> answer(exchange, this::login));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last sent to this number, or null. */
    public String otpFor(String dialCode, String mobileNo) {
        return otps.get(dialCode + mobileNo);
    }

    private Map<String, String> requestOtp(JsonObject body) {
        if (!field(body, "mobile_no").matches("\\d{10}")) {
            return refusal("The mobile number is not valid");
        }
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(number(body), otp);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("otp", otp);
        answer.put("msg", "OTP sent");
        return answer;
    }

    private Map<String, String> login(JsonObject body) {
        String number = number(body);
        String sent = otps.get(number);
        if (sent == null) {
            return refusal("No OTP was sent to this number");
        }
        if (!sent.equals(field(body, "otp"))) {
            return refusal("The OTP is not valid");
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("cust_id", custIds.computeIfAbsent(number, n -> String.valueOf(lastCustId.incrementAndGet())));
        answer.put("msg", "Logged in");
        return answer;
    }

    private static Map<String, String> refusal(String msg) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", "0");
        answer.put("msg", msg);
        return answer;
    }

    private static String number(JsonObject body) {
        return field(body, "dial_code") + field(body, "mobile_no");
    }

    private static String field(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void answer(HttpExchange exchange, Function<JsonObject, Map<String, String>> call) throws IOException {
        JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        byte[] json = GSON.toJson(call.apply(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SafeRide backend stand-in on http://localhost:" + server.port() + "/api/");
    }
}
