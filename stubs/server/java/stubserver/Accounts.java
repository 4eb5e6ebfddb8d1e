// Stand-in for the app's server, which can't be had here: what it keeps per user, in memory only
// (owned tours, store users and their links, confirmed and used purchase tokens, redeemed vouchers,
// the mailing list, push tokens and diagnostics reports).
package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Accounts {
    /** user key (the Bearer token) → tour id → purchase date */
    private final Map<String, LinkedHashMap<String, String>> owned = new HashMap<>();
    /** store user identifier → the purchase token it was made from */
    private final Map<String, String> storeUsers = new HashMap<>();
    /** store user identifier → the user it is linked to */
    private final Map<String, String> links = new HashMap<>();
    /** purchase token → product id, set only by StubServer.confirmPurchase */
    private final Map<String, String> confirmedPurchases = new HashMap<>();
    /** purchase token → user it unlocked tours for (each token counts once, and is acknowledged then) */
    private final Map<String, String> usedPurchases = new LinkedHashMap<>();
    /** voucher code → user who redeemed it */
    private final Map<String, String> redeemedVouchers = new HashMap<>();
    private final Map<String, Boolean> mailingList = new LinkedHashMap<>();
    /** push registration token → user key ("" when anonymous) */
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final List<JsonObject> diagnostics = new ArrayList<>();

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    synchronized Map<String, String> owned(String user) {
        if (user == null) return new LinkedHashMap<>();
        return new LinkedHashMap<>(owned.getOrDefault(user, new LinkedHashMap<>()));
    }

    synchronized void unlock(String user, Collection<String> tourIds) {
        LinkedHashMap<String, String> tours = owned.computeIfAbsent(user, k -> new LinkedHashMap<>());
        String date = now();
        for (String id : tourIds) tours.putIfAbsent(id, date);
    }

    /** A store user identifier for a purchase token: the same token always gives the same identifier. */
    synchronized String identify(String token) {
        String identifier = "store-" + sha256(token).substring(0, 24);
        storeUsers.putIfAbsent(identifier, token);
        return identifier;
    }

    /**
     * Links a store user to a user and copies what the store user owns to that user. Returns false
     * when it was already linked to that user.
     */
    synchronized boolean link(String user, String identifier) {
        if (!storeUsers.containsKey(identifier)) {
            throw HttpError.notFound("unknown_store_user", "No store user " + identifier);
        }
        String linked = links.get(identifier);
        if (user.equals(linked) || user.equals(identifier)) return false;
        if (linked != null) {
            throw HttpError.conflict("store_user_linked", "This store account is linked to another user");
        }
        links.put(identifier, user);
        LinkedHashMap<String, String> storeOwned = owned.get(identifier);
        if (storeOwned != null) {
            LinkedHashMap<String, String> tours = owned.computeIfAbsent(user, k -> new LinkedHashMap<>());
            storeOwned.forEach(tours::putIfAbsent);
        }
        return true;
    }

    synchronized void confirmPurchase(String token, String productId) {
        confirmedPurchases.put(token, productId);
    }

    /**
     * Checks that a billing service confirmed this token for one of the given product ids and that
     * no other user has used it, then marks it used by this user.
     */
    synchronized void usePurchase(String user, String token, Collection<String> productIds) {
        String product = token == null ? null : confirmedPurchases.get(token);
        if (product == null) {
            throw new HttpError(403, "purchase_not_verified", "No billing service confirmed this purchase");
        }
        if (!productIds.contains(product)) {
            throw HttpError.conflict("purchase_mismatch", "The purchase is for " + product + ", not " + productIds);
        }
        String usedBy = usedPurchases.get(token);
        if (usedBy != null && !usedBy.equals(user)) {
            throw HttpError.conflict("purchase_already_used", "This purchase already unlocked tours for another user");
        }
        usedPurchases.put(token, user);
    }

    synchronized void redeem(String user, String code) {
        String redeemedBy = redeemedVouchers.get(code);
        if (redeemedBy != null) {
            throw HttpError.conflict("voucher_already_redeemed", "This voucher has already been redeemed");
        }
        redeemedVouchers.put(code, user);
    }

    /** Forgets everything kept for these user keys. */
    synchronized void deleteUser(Collection<String> users) {
        for (String user : users) {
            owned.remove(user);
            links.values().removeIf(user::equals);
            pushTokens.values().removeIf(user::equals);
        }
    }

    synchronized void mailingList(String email, boolean join) {
        if (join) mailingList.put(email, true);
        else mailingList.remove(email);
    }

    /** Returns false when the token was already registered. */
    synchronized boolean registerPush(String token, String user) {
        boolean isNew = !pushTokens.containsKey(token);
        pushTokens.put(token, user == null ? "" : user);
        return isNew;
    }

    /** Returns false when the token was not registered. */
    synchronized boolean deletePush(String token) {
        return pushTokens.remove(token) != null;
    }

    synchronized void addDiagnostics(JsonObject report) {
        diagnostics.add(report.deepCopy());
    }

    synchronized List<String> mailingList() {
        return new ArrayList<>(mailingList.keySet());
    }

    synchronized List<String> pushTokens() {
        return new ArrayList<>(pushTokens.keySet());
    }

    synchronized List<JsonObject> diagnostics() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject d : diagnostics) copy.add(d.deepCopy());
        return copy;
    }

    synchronized List<String> usedPurchases() {
        return new ArrayList<>(usedPurchases.keySet());
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
