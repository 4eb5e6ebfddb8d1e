// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers the endpoints the app calls, from the data files under stubs/server/data, keeping its
// state (ownership per user, vouchers, purchases, mailing list, push tokens) in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {
    /** Upgrade SKUs contain this text (models/metadata/UpgradePriceTier.kt: isUpgradeIAP). */
    static final String UPGRADE_TIER_PREFIX = "com.brirero.upgrade.tier";
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Gson pretty = new GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().create();
    private final File dataDir;
    private final File contentDir;
    private final Path workDir;
    private final Catalog catalog;
    private final Accounts accounts = new Accounts();
    /** voucher code (upper case) → catalog ids it unlocks */
    private final Map<String, List<String>> vouchers = new LinkedHashMap<>();
    private final int helpMajor;
    private final int helpMinor;
    private final File helpZip;
    private final String lastUpdateTime = Accounts.now();
    private final List<String> requests = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final String catalogJson;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getAbsoluteFile();
        this.contentDir = new File(this.dataDir, "content");
        catalog = new Catalog(this.dataDir);
        JsonObject voucherFile = Catalog.readObject(new File(this.dataDir, "vouchers.json"));
        for (Map.Entry<String, JsonElement> e : voucherFile.entrySet()) {
            List<String> ids = Catalog.strings(e.getValue().getAsJsonArray());
            for (String id : ids) {
                if (catalog.entry(id) == null) throw new IllegalStateException("voucher " + e.getKey() + " names unknown " + id);
            }
            vouchers.put(e.getKey().trim().toUpperCase(Locale.ROOT), ids);
        }
        JsonObject help = Catalog.readObject(new File(this.dataDir, "help.json"));
        helpMajor = help.get("majorVersion").getAsInt();
        helpMinor = help.get("minorVersion").getAsInt();

        workDir = Files.createTempDirectory("stubserver-");
        File tourZipDir = workDir.resolve("tours").toFile();
        File helpZipDir = workDir.resolve("help").toFile();
        if (!tourZipDir.mkdirs() || !helpZipDir.mkdirs()) throw new IOException("cannot create " + workDir);
        catalog.buildTourZips(tourZipDir, pretty);
        helpZip = new File(helpZipDir, "help-" + helpMajor + "." + helpMinor + ".zip");
        Catalog.zipFolder(new File(this.dataDir, "help"), helpZip);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalogJson = gson.toJson(catalog.served(baseUrl));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer stub = new StubServer(port, dataDir);
        stub.server.start();
        return stub;
    }

    /** http://127.0.0.1:&lt;port&gt;/ */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> walk = Files.walk(workDir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temp dir is left behind
        }
    }

    /**
     * What a billing service would tell the server: this purchase token paid for this store product
     * (a tour's or bundle's "product", or an upgrade tier SKU). Only tests call it; v2/purchase/iap
     * and v2/purchase/upgrade refuse any token not confirmed here.
     */
    public void confirmPurchase(String token, String productId) {
        accounts.confirmPurchase(token, productId);
    }

    /** Tour ids the user (Bearer token) owns. */
    public List<String> ownedTourIds(String user) {
        return new ArrayList<>(accounts.owned(user).keySet());
    }

    public List<String> mailingList() {
        return accounts.mailingList();
    }

    public List<String> pushTokens() {
        return accounts.pushTokens();
    }

    public List<String> diagnosticsReports() {
        List<String> result = new ArrayList<>();
        for (JsonObject report : accounts.diagnostics()) result.add(gson.toJson(report));
        return result;
    }

    /** Purchase tokens that unlocked tours (and so were acknowledged by this server). */
    public List<String> acknowledgedPurchases() {
        return accounts.usedPurchases();
    }

    /** "METHOD path" of each request so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer stub = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Stand-in server at " + stub.baseUrl() + " (data " + data.getAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        final String bearer;

        Request(String method, String path, Map<String, String> query, JsonObject body, String bearer) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.bearer = bearer;
        }

        /** A body field, or the same-named query parameter. */
        String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(name);
        }

        String required(String name) {
            String value = param(name);
            if (value == null || value.isBlank()) throw HttpError.badRequest("Missing " + name);
            return value;
        }

        String user() {
            if (bearer == null) throw HttpError.unauthorized("Sign in first");
            return bearer;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final Reply NOT_MODIFIED = new Reply(304, null, null);

    private Reply json(JsonElement element) {
        return new Reply(200, JSON, gson.toJson(element).getBytes(StandardCharsets.UTF_8));
    }

    private Reply status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return json(o);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = path(exchange.getRequestURI());
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            reply = route(new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), path,
                    query(exchange.getRequestURI().getRawQuery()), body(exchange), bearer(exchange)));
        } catch (HttpError e) {
            reply = error(e.status, e.title, e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply = error(400, "bad_request", "Malformed request: " + e.getMessage());
        } catch (RuntimeException | IOException e) {
            reply = error(500, "server_error", String.valueOf(e));
        }
        send(exchange, reply);
    }

    private Reply error(int status, String title, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("title", title);
        o.addProperty("message", message);
        return new Reply(status, JSON, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            if (head) {
                exchange.getResponseHeaders().set("Content-Length", Long.toString(reply.body.length));
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        }
        exchange.close();
    }

    /**
     * The request path without its leading slashes. A target such as "//v2/purchase/import" parses
     * as a network-path reference (authority "v2"), so the authority is put back in front.
     */
    private static String path(URI uri) {
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = uri.getRawAuthority() + raw;
        String path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.put(key, value);
        }
        return result;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement parsed = JsonParser.parseString(text);
        if (!parsed.isJsonObject()) throw HttpError.badRequest("The body must be a JSON object");
        return parsed.getAsJsonObject();
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = header.substring(7).trim();
        return token.isEmpty() ? null : subject(token);
    }

    /** Who a token names: a JWT's "sub" claim (the user id, which stays when the token is renewed), else the token. */
    private static String subject(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) return token;
        try {
            JsonElement claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            JsonElement sub = claims.isJsonObject() ? claims.getAsJsonObject().get("sub") : null;
            return sub != null && sub.isJsonPrimitive() ? sub.getAsString() : token;
        } catch (IllegalArgumentException | JsonParseException e) {
            return token;
        }
    }

    private Reply route(Request r) throws IOException {
        String p = r.path;
        switch (p) {
            case "v2/catalog": return get(r, this::catalog);
            case "v2/talveRix": return get(r, this::ownedTours);
            case "v2/stores/identify": return post(r, this::identify);
            case "v2/stores/link": return post(r, this::link);
            case "v2/purchase/iap": return post(r, this::iap);
            case "v2/purchase/upgrade": return post(r, this::upgrade);
            case "v2/purchase/redeem": return post(r, this::redeem);
            case "v2/purchase/import": return post(r, this::importTour);
            case "mailchimp/register": return post(r, this::mailingList);
            case "v2/help": return get(r, this::help);
            case "v2/diagnostics": return post(r, this::diagnostics);
            case "v2/pushnotifications/register": return post(r, this::registerPush);
            case "v2/pushnotifications/delete": return post(r, this::deletePush);
            case "version.json": return get(r, x -> file(new File(dataDir, "version.json")));
            default: break;
        }
        if (p.startsWith("users/") && p.length() > "users/".length()) {
            if (!r.method.equals("DELETE")) throw new HttpError(405, "method_not_allowed", r.method + " " + p);
            return deleteUser(r, p.substring("users/".length()));
        }
        if (p.startsWith("content/")) return get(r, x -> file(inside(contentDir, p.substring("content/".length()))));
        if (p.startsWith("downloads/tours/") && p.endsWith(".zip")) {
            String id = p.substring("downloads/tours/".length(), p.length() - ".zip".length());
            File zip = catalog.tourZips.get(id);
            if (zip == null) throw HttpError.notFound("not_found", "No tour " + id);
            return get(r, x -> file(zip));
        }
        if (p.equals("downloads/help/" + helpZip.getName())) return get(r, x -> file(helpZip));
        throw HttpError.notFound("not_found", "No such endpoint or file: " + p);
    }

    private interface Handler {
        Reply apply(Request r) throws IOException;
    }

    private static Reply get(Request r, Handler handler) throws IOException {
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) throw new HttpError(405, "method_not_allowed", r.method + " " + r.path);
        return handler.apply(r);
    }

    private static Reply post(Request r, Handler handler) throws IOException {
        if (!r.method.equals("POST")) throw new HttpError(405, "method_not_allowed", r.method + " " + r.path);
        return handler.apply(r);
    }

    /** A file under root, refusing paths that leave it. */
    private static File inside(File root, String relative) throws IOException {
        File file = new File(root, relative).getCanonicalFile();
        if (!file.toPath().startsWith(root.getCanonicalFile().toPath())) throw HttpError.notFound("not_found", relative);
        return file;
    }

    private static Reply file(File file) throws IOException {
        if (!file.isFile()) throw HttpError.notFound("not_found", "No file " + file.getName());
        return new Reply(200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".json")) return JSON;
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".css")) return "text/css; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    // --- endpoints --------------------------------------------------------------------------------

    private Reply catalog(Request r) {
        String has = r.query.get("hasVersion");
        if (has != null && !has.isEmpty() && Double.compare(Double.parseDouble(has), catalog.version) == 0) return NOT_MODIFIED;
        return new Reply(200, JSON, catalogJson.getBytes(StandardCharsets.UTF_8));
    }

    private Reply ownedTours(Request r) {
        String user = r.bearer != null ? r.bearer : subject(emptyToNull(r.query.get("authToken")));
        return json(ownership(user));
    }

    private Reply identify(Request r) {
        String token = r.required("token");
        r.required("productIdentifier");
        JsonObject o = new JsonObject();
        o.addProperty("identifier", accounts.identify(token));
        return json(o);
    }

    private Reply link(Request r) {
        String user = r.user();
        return accounts.link(user, r.required("identifier")) ? status("linked") : NOT_MODIFIED;
    }

    private Reply iap(Request r) {
        String identifier = r.required("identifier");
        String token = r.required("token");
        JsonObject entry = catalog.entry(identifier);
        if (entry == null) throw HttpError.notFound("unknown_product", "No tour or bundle " + identifier);
        String user = r.bearer != null ? r.bearer : emptyToNull(r.param("store_user_identifier"));
        if (user == null) throw HttpError.unauthorized("No user or store user for this purchase");
        accounts.usePurchase(user, token, List.of(entry.get("product").getAsString(), identifier));
        accounts.unlock(user, catalog.toursOf(identifier));
        return json(unlocked(user, List.of(identifier)));
    }

    private Reply upgrade(Request r) {
        String identifier = r.required("identifier");
        String token = r.required("token");
        String expected = r.required("expectedUpgradeTier");
        String user = r.user();
        JsonObject bundle = catalog.bundles.get(identifier);
        if (bundle == null) throw HttpError.notFound("unknown_bundle", "No bundle " + identifier);
        String tier = upgradeTier(accounts.owned(user).keySet(), bundle);
        if (tier == null) throw HttpError.conflict("upgrade_unavailable", "No upgrade is offered for " + identifier);
        if (!tier.equals(expected)) throw HttpError.conflict("upgrade_tier_changed", "The upgrade tier is now " + tier);
        accounts.usePurchase(user, token, List.of(tier));
        accounts.unlock(user, catalog.toursOf(identifier));
        return json(unlocked(user, List.of(identifier)));
    }

    private Reply redeem(Request r) {
        String user = r.user();
        String code = r.required("voucherCode").trim().toUpperCase(Locale.ROOT);
        List<String> ids = vouchers.get(code);
        if (ids == null) throw HttpError.notFound("voucher_not_found", "No voucher " + code);
        accounts.redeem(user, code);
        Set<String> tours = new LinkedHashSet<>();
        for (String id : ids) tours.addAll(catalog.toursOf(id));
        accounts.unlock(user, tours);
        return json(unlocked(user, ids));
    }

    private Reply importTour(Request r) {
        String user = r.user();
        String tour = r.required("tour");
        Set<String> tours = catalog.toursOf(tour);
        if (tours.isEmpty()) throw HttpError.notFound("unknown_tour", "No tour " + tour);
        accounts.unlock(user, tours);
        return json(ownership(user));
    }

    private Reply mailingList(Request r) {
        String email = r.required("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw HttpError.badRequest("Not an email address: " + email);
        String join = r.param("joinMailingList");
        boolean joins = join == null || Boolean.parseBoolean(join);
        accounts.mailingList(email.toLowerCase(Locale.ROOT), joins);
        return status(joins ? "subscribed" : "unsubscribed");
    }

    private Reply help(Request r) {
        int major = intParam(r, "majorVersion");
        int minor = intParam(r, "minorVersion");
        if (major > helpMajor || (major == helpMajor && minor >= helpMinor)) return NOT_MODIFIED;
        JsonObject o = new JsonObject();
        o.addProperty("majorVersion", helpMajor);
        o.addProperty("minorVersion", helpMinor);
        o.addProperty("content", baseUrl + "downloads/help/" + helpZip.getName());
        return json(o);
    }

    private Reply diagnostics(Request r) {
        String id = r.required("diagnosticId");
        JsonElement info = r.body.get("info");
        if (info == null || !info.isJsonObject()) throw HttpError.badRequest("Missing info");
        accounts.addDiagnostics(r.body);
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("message", "Diagnostics report " + id + " received");
        o.add("diagnosticInfo", r.body);
        return json(o);
    }

    private Reply deleteUser(Request r, String uid) {
        String user = r.user();
        accounts.deleteUser(new LinkedHashSet<>(List.of(user, uid)));
        JsonObject o = new JsonObject();
        o.addProperty("status", "pending");
        o.addProperty("message", "The account " + uid + " is scheduled for deletion; its tours have been removed");
        return json(o);
    }

    private Reply registerPush(Request r) {
        return accounts.registerPush(r.required("registrationToken"), r.bearer) ? status("registered") : NOT_MODIFIED;
    }

    private Reply deletePush(Request r) {
        return accounts.deletePush(r.required("registrationToken")) ? status("deleted") : NOT_MODIFIED;
    }

    // --- response shapes ----------------------------------------------------------------------------

    /** OwnedToursResponse, every key present. */
    private JsonObject ownership(String user) {
        Map<String, String> owned = accounts.owned(user);
        JsonObject o = new JsonObject();
        o.addProperty("contentRoot", catalog.contentRoot(baseUrl));
        JsonArray ownedTours = new JsonArray();
        for (Map.Entry<String, JsonObject> e : catalog.tours.entrySet()) {
            String purchased = owned.get(e.getKey());
            if (purchased != null) ownedTours.add(ownedTour(e.getValue(), purchased));
        }
        o.add("ownedTours", ownedTours);
        JsonArray pricing = new JsonArray();
        for (String id : catalog.tours.keySet()) {
            pricing.add(pricing(id, null, owned.containsKey(id) ? unavailable("already_included", "You already own this tour") : null));
        }
        for (Map.Entry<String, JsonObject> e : catalog.bundles.entrySet()) {
            List<String> tours = Catalog.strings(e.getValue().getAsJsonArray("tours"));
            boolean ownsAll = owned.keySet().containsAll(tours);
            pricing.add(pricing(e.getKey(), upgradeTier(owned.keySet(), e.getValue()),
                    ownsAll ? unavailable("own_all", "You already own every tour in this bundle") : null));
        }
        o.add("pricing", pricing);
        return o;
    }

    private JsonObject ownedTour(JsonObject tour, String purchasedDate) {
        String id = tour.get("id").getAsString();
        JsonObject description = tour.getAsJsonObject("descriptionText");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("version", tour.get("version"));
        o.add("title", description.get("title"));
        o.add("location", description.get("location"));
        o.add("tourType", tour.get("tourType"));
        o.addProperty("tourContent", baseUrl + "downloads/tours/" + id + ".zip");
        o.add("coverImage", tour.get("coverImage"));
        o.addProperty("estimatedDownloadSize", catalog.tourZips.get(id).length());
        o.addProperty("lastUpdateTime", lastUpdateTime);
        o.addProperty("purchasedDate", purchasedDate);
        o.add("representativeCoordinates", tour.get("representativeCoordinates"));
        o.add("contentRoot", tour.get("contentRoot"));
        return o;
    }

    /**
     * The upgrade SKU offered for a bundle: one tier per tour still missing, offered only when the
     * user owns some but not all of its tours.
     */
    private static String upgradeTier(Set<String> owned, JsonObject bundle) {
        List<String> tours = Catalog.strings(bundle.getAsJsonArray("tours"));
        long have = tours.stream().filter(owned::contains).count();
        if (have == 0 || have == tours.size()) return null;
        return UPGRADE_TIER_PREFIX + (tours.size() - have);
    }

    private static JsonObject pricing(String id, String upgradeTier, JsonObject unavailable) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("upgradePriceTierAndroid", upgradeTier);
        o.add("unavailable", unavailable == null ? JsonNull.INSTANCE : unavailable);
        return o;
    }

    private static JsonObject unavailable(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** UnlockedResponse. */
    private JsonObject unlocked(String user, List<String> purchases) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        purchases.forEach(list::add);
        o.add("purchases", list);
        o.add("ownership", ownership(user));
        return o;
    }

    private static int intParam(Request r, String name) {
        String value = r.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    private static String emptyToNull(String s) {
        return s == null || s.isBlank() ? null : s;
    }
}
