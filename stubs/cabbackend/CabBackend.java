// Stand-in for the cab company's backend, which can't be had here: a small HTTPS server on a free
// loopback port, with a certificate for ServerURL's host made by the JDK's keytool when first
// started. start() points the JVM's https.proxyHost/https.proxyPort at a tunnel to it and has the
// JVM's HTTPS connections trust that certificate, so the requests the app sends to ServerURL's host
// land here. It answers the endpoints the app posts to from its own state, which starts as the data
// in backend-data.json (customers, rides, wallet balances, coupons). It reads the forms as the app
// sends them: multipart with UTF-8 values, or URL-encoded forms.
package cabbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class CabBackend {

    private static final long MINUTE = 60_000L;
    private static final String HOST = "cabservice.example";
    private static SSLContext tls;

    private final HttpsServer server;
    private final ServerSocket tunnels;
    private final JSONObject data;
    private final Map<String, PrivateKey> orderKeys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private CabBackend(JSONObject data) throws IOException, JSONException, GeneralSecurityException {
        this.data = data;
        JSONArray rides = data.getJSONArray("rides");
        for (int i = 0; i < rides.length(); i++) {
            JSONObject ride = rides.getJSONObject(i);
            if (ride.has("minutesAhead")) {
                ride.put("scheduledAt", System.currentTimeMillis() + ride.getLong("minutesAhead") * MINUTE);
            }
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptTunnels);
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in with the data it ships with, and points the JVM's HTTPS proxy at it. */
    public static CabBackend start() throws IOException, JSONException, GeneralSecurityException {
        try (InputStream in = CabBackend.class.getResourceAsStream("backend-data.json")) {
            CabBackend backend = new CabBackend(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", Integer.toString(backend.tunnels.getLocalPort()));
            return backend;
        }
    }

    public void stop() throws IOException {
        server.stop(0);
        tunnels.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** The TLS context of the stand-in's certificate for HOST: the server's key, and the one certificate clients trust. */
    private static synchronized SSLContext tls() throws IOException, GeneralSecurityException {
        if (tls == null) {
            File store = new File(Files.createTempDirectory("cabbackend").toFile(), "backend.p12");
            char[] password = "cabbackend".toCharArray();
            try {
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", new String(password)).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password);
            }
            store.delete();
            store.getParentFile().delete();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    /** The proxy the app's HTTPS connections go through: each CONNECT becomes a tunnel to the server. */
    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnels.accept();
                new Thread(() -> tunnel(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket app = client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            // Skips the CONNECT request's head, which ends with a blank line.
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            new Thread(() -> {
                try (app) {
                    upstream.getInputStream().transferTo(app.getOutputStream());
                } catch (IOException ignored) {
                }
            }).start();
            in.transferTo(upstream.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** The stand-in's state: customers, rides, coupons, the codes sent by SMS and the drivers online. */
    public JSONObject data() {
        return data;
    }

    /** The private half of the key sent for an order, which decrypts what the gateway receives. */
    public synchronized PrivateKey privateKey(String orderId) {
        return orderKeys.get(orderId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> form = readForm(exchange);
            reply = answer(exchange.getRequestURI().getPath(), form);
        } catch (JSONException | GeneralSecurityException e) {
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> form) throws JSONException, GeneralSecurityException {
        switch (path) {
            case "/api/mobile.php":
                return sendCode(form.getOrDefault("mobile", ""));
            case "/api/verify-code-customer.php":
                return verifyCode(form.getOrDefault("mobile", ""), form.getOrDefault("code", ""));
            case "/api/customer-register.php":
                return register(form);
            case "/api/customer-upcoming-rides.php":
                return upcomingRide(form.getOrDefault("customerId", ""));
            case "/api/customer-cancel-ride.php":
                return cancelRide(form.getOrDefault("customerId", ""), form.getOrDefault("cancelReason", ""));
            case "/api/customer-ride-later-initiate.php":
                return initiateRide(form.getOrDefault("customerId", ""));
            case "/api/customer-cash-payment.php":
                return cashPayment(form.getOrDefault("rideId", ""));
            case "/api/customer/wallet-balance.php":
                return walletBalance(form.getOrDefault("customerId", ""));
            case "/api/customer-wallet-payment.php":
                return walletPayment(form.getOrDefault("rideId", ""));
            case "/api/customer-apply-coupon.php":
                return applyCoupon(form.getOrDefault("rideId", ""), form.getOrDefault("coupon", ""));
            case "/api/customer/ride-payment-done.php":
                return paymentDone(form.getOrDefault("rideId", ""));
            case "/api/payment/ccavenue/GetRSA.php":
                return rsaKey(form.getOrDefault("access_code", ""), form.getOrDefault("order_id", ""));
            case "/api/driver-go-online.php":
                return goOnline(form.getOrDefault("driverId", ""), form.getOrDefault("vehicleId", ""),
                        form.getOrDefault("vehicleType", ""));
            default:
                return null;
        }
    }

    private String sendCode(String mobile) throws JSONException {
        if (!mobile.matches("\\d{10}")) {
            return status("Status", "INVALID").toString();
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        data.getJSONObject("codes").put(mobile, code);
        System.out.println("SMS to " + mobile + ": your verification code is " + code);
        return status("Status", "SUCCESS").toString();
    }

    private String verifyCode(String mobile, String code) throws JSONException {
        if (code.isEmpty() || !code.equals(data.getJSONObject("codes").optString(mobile))) {
            return status("Status", "INVALID").toString();
        }
        JSONObject customer = find("customers", "mobile", mobile);
        JSONObject reply = status("Status", "SUCCESS").put("CustomerExist", customer == null ? 0 : 1);
        if (customer != null) {
            reply.put("CustomerId", customer.getString("id")).put("Name", customer.getString("name"));
        }
        return reply.toString();
    }

    private String register(Map<String, String> form) throws JSONException {
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches("\\d{10}") || form.getOrDefault("name", "").isEmpty()) {
            return status("Status", "INVALID").toString();
        }
        if (find("customers", "mobile", mobile) != null) {
            return status("Status", "EXIST").toString();
        }
        JSONArray customers = data.getJSONArray("customers");
        long id = 1000;
        for (int i = 0; i < customers.length(); i++) {
            id = Math.max(id, customers.getJSONObject(i).getLong("id"));
        }
        JSONObject customer = new JSONObject().put("id", id + 1).put("balance", 0);
        for (String field : new String[]{"prefix", "name", "dob", "sex", "mobile", "email", "city", "geoLoc"}) {
            customer.put(field, form.getOrDefault(field, ""));
        }
        if (form.containsKey("profilePicture")) {
            customer.put("profilePictureBytes", form.get("profilePicture").length());
        }
        customers.put(customer);
        return status("Status", "SUCCESS").put("CustomerId", customer.getString("id")).toString();
    }

    private JSONObject scheduledRide(String customerId) throws JSONException {
        JSONArray rides = data.getJSONArray("rides");
        JSONObject next = null;
        for (int i = 0; i < rides.length(); i++) {
            JSONObject ride = rides.getJSONObject(i);
            if (ride.getString("customerId").equals(customerId) && ride.getString("status").equals("SCHEDULED")
                    && (next == null || ride.getLong("scheduledAt") < next.getLong("scheduledAt"))) {
                next = ride;
            }
        }
        return next;
    }

    private String upcomingRide(String customerId) throws JSONException {
        if (customerId.isEmpty()) {
            return status("Status", "INVALID").toString();
        }
        JSONObject ride = scheduledRide(customerId);
        JSONObject reply = status("Status", "SUCCESS").put("UpcomingRides", ride == null ? 0 : 1);
        if (ride != null) {
            Date at = new Date(ride.getLong("scheduledAt"));
            reply.put("RideId", ride.getInt("id")).put("DriverID", ride.getInt("driverId"))
                    .put("Origin", ride.getString("origin")).put("Destination", ride.getString("destination"))
                    .put("ScheduleDate", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(at))
                    .put("ScheduleTime", new SimpleDateFormat("HH:mm", Locale.US).format(at))
                    .put("DriverName", ride.getString("driverName")).put("DriverMobile", ride.getString("driverMobile"));
        }
        return reply.toString();
    }

    private String cancelRide(String customerId, String reason) throws JSONException {
        JSONObject ride = scheduledRide(customerId);
        if (ride == null) {
            return status("Status", "ERROR").toString();
        }
        ride.put("status", "CANCELLED").put("cancelReason", reason);
        return status("Status", "SUCCESS").toString();
    }

    private String initiateRide(String customerId) throws JSONException {
        JSONObject ride = scheduledRide(customerId);
        if (ride == null) {
            return status("Status", "RIDE_NOT_FOUND").toString();
        }
        if (ride.getLong("scheduledAt") - System.currentTimeMillis() > 30 * MINUTE) {
            return status("Status", "TIME_LEFT").toString();
        }
        ride.put("status", "STARTED");
        return status("Status", "SUCCESS").toString();
    }

    private String cashPayment(String rideId) throws JSONException {
        JSONObject ride = find("rides", "id", rideId);
        if (ride == null) {
            return error("Ride not found.");
        }
        ride.put("paymentMode", 1);
        return status("status", "SUCCESS").put("message", "Pay the fare in cash to your driver.").toString();
    }

    private String walletBalance(String customerId) throws JSONException {
        if (customerId.isEmpty()) {
            return status("status", "INVALID").toString();
        }
        JSONObject customer = find("customers", "id", customerId);
        return customer == null ? error("Customer not found.")
                : status("status", "SUCCESS").put("balance", customer.getString("balance")).toString();
    }

    private String walletPayment(String rideId) throws JSONException {
        JSONObject ride = find("rides", "id", rideId);
        if (ride == null) {
            return error("Ride not found.");
        }
        JSONObject customer = find("customers", "id", ride.getString("customerId"));
        long fare = ride.optLong("netFare", ride.getLong("fare"));
        if (customer.getLong("balance") < fare) {
            return error("Insufficient wallet balance.");
        }
        customer.put("balance", customer.getLong("balance") - fare);
        ride.put("paymentMode", 3).put("paid", 1);
        return status("status", "SUCCESS").put("message", "Fare paid from your wallet.").toString();
    }

    private String applyCoupon(String rideId, String code) throws JSONException {
        JSONObject ride = find("rides", "id", rideId);
        JSONObject coupon = find("coupons", "code", code);
        if (ride == null || coupon == null) {
            return error("Invalid coupon code.");
        }
        long netFare = Math.max(0, ride.getLong("fare") - coupon.getLong("amount"));
        ride.put("netFare", netFare).put("coupon", code);
        return status("status", "SUCCESS")
                .put("discount", new JSONObject().put("amount", coupon.getString("amount"))
                        .put("description", coupon.getString("description")))
                .put("netFare", Long.toString(netFare)).put("message", "Coupon applied.").toString();
    }

    private String paymentDone(String rideId) throws JSONException {
        JSONObject ride = find("rides", "id", rideId);
        if (ride == null) {
            return error("Ride not found.");
        }
        String state = ride.getInt("paid") == 1 ? "FARE_RECEIVED"
                : ride.getInt("paymentMode") > 0 ? "PAYMENT_MODE_SET" : "NOT_PAID";
        return status("status", state).toString();
    }

    private String rsaKey(String accessCode, String orderId) throws JSONException, GeneralSecurityException {
        if (orderId.isEmpty()) {
            return "!ERROR!Invalid order id.";
        }
        if (find("merchants", "accessCode", accessCode) == null) {
            return "ERROR: Unknown access code.";
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        orderKeys.put(orderId, pair.getPrivate());
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    private String goOnline(String driverId, String vehicleId, String vehicleType) throws JSONException {
        if (driverId.isEmpty()) {
            return status("Status", "INVALID").toString();
        }
        data.getJSONObject("online").put(driverId, new JSONObject().put("vehicleId", vehicleId).put("vehicleType", vehicleType));
        return status("Status", "SUCCESS").toString();
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject status(String key, String status) throws JSONException {
        return new JSONObject().put(key, status);
    }

    private static String error(String message) throws JSONException {
        return status("status", "ERROR").put("error", new JSONObject().put("message", message)).toString();
    }

    /** The posted fields: multipart parts (UTF-8 text; a file part's value is its bytes, one char each) or a URL-encoded form. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(bytes);
        String body = bytes.toString(StandardCharsets.ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        int at = type.indexOf("boundary=");
        if (at >= 0) {
            String delimiter = "--" + type.substring(at + "boundary=".length());
            for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(headersEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                boolean file = part.substring(0, headersEnd).contains("filename=\"");
                form.put(name, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }
}
