// Stand-in for the app's API server (it cannot be had): a small working replacement with real state
// for every endpoint of CasesApi.Api, the public track and crash-report calls and the agreement
// page. Errors go out as {"exception":{"type":...,"message":...}} with status 400.
package com.melbedor.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    /** A prize of the lottery table: an item, coins, or nothing when both are absent. */
    public static class Prize {
        public final String marketName;
        public final String type;
        public final long coins;
        public final long erasePayment;
        public final int weight;

        public Prize(String marketName, String type, long coins, long erasePayment, int weight) {
            this.marketName = marketName;
            this.type = type;
            this.coins = coins;
            this.erasePayment = erasePayment;
            this.weight = weight;
        }
    }

    public static class User {
        public String id = UUID.randomUUID().toString();
        public String userId;
        public long balance;
        public String gameName;
        public boolean agreementAccepted;
        public int clientVersion;
        public boolean freeAttempt = true;
        public long referralIncome;
        public String referrer;
        public int withdrawals;
        public final List<Map<String, Object>> inventory = new ArrayList<>();
        public final List<Map<String, Object>> events = new ArrayList<>();
        public final Set<String> usedCodes = new HashSet<>();
    }

    private static final ObjectMapper json = new ObjectMapper();

    // settings
    public long startBalance = 0;
    public long referralBonus = 2000;
    public int inventoryCapacity = 10;
    public int freeWithdrawals = Integer.MAX_VALUE;
    public int maxWithdrawTimeMinutes = 30;
    public long jackpotThreshold = 10000;
    public boolean agreementRequired = false;
    public Integer currentClientVersion;
    public String appUrl = "market://details?id=com.melbedor.trsrchst";
    public String offersKey;
    public final Map<String, Map<String, Object>> chests = new LinkedHashMap<>();
    public final List<Prize> prizes = new ArrayList<>();
    public final Map<String, Long> bonusCodes = new HashMap<>();
    public final Set<String> expiredCodes = new HashSet<>();

    // state
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final Set<String> banned = new HashSet<>();
    public final List<Map<String, Object>> results = new ArrayList<>();
    public final List<Map<String, String>> tracking = new ArrayList<>();
    public final List<Map<String, String>> crashReports = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    private final Random random = new Random(1);
    private long nextItemId = 1;
    private HttpServer server;

    public ApiServer() {
        addChest("0", "Random chest", 1000L);
    }

    public Map<String, Object> addChest(String appId, String name, Long price) {
        Map<String, Object> chest = new LinkedHashMap<>();
        chest.put("appId", appId);
        chest.put("name", name);
        chest.put("sampleIconUrls", new ArrayList<String>());
        chest.put("lotteryExpense", price);
        chest.put("canAttempt", true);
        chest.put("lotteryAvailable", true);
        chests.put(appId, chest);
        return chest;
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Ends every session, as the real server does after its timeout. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Sends a notification to every user, delivered with their next profile or login. */
    public synchronized void broadcast(String message) {
        for (User user : users.values()) {
            user.events.add(event(100, 0, message));
        }
    }

    /**
     * The trade side: every requested transfer becomes a trade offer that expires in the given
     * minutes; with accepted, offers already out are completed, otherwise they fail with error.
     */
    public synchronized void processTrades(int expireMinutes, boolean accepted, String error) {
        for (User user : users.values()) {
            for (Map<String, Object> item : user.inventory) {
                if ("IN_TRADE_OFFER".equals(item.get("state"))) {
                    item.put("state", accepted ? "TRANSFERRED" : "TRANSFER_FAILED");
                    item.put("transferError", accepted ? "NO_ERROR" : error);
                    if (accepted) {
                        item.put("transferredTime", System.currentTimeMillis());
                        user.events.add(event(1, 0, null));
                    }
                } else if ("TRANSFER_REQUESTED".equals(item.get("state"))) {
                    item.put("state", "IN_TRADE_OFFER");
                    item.put("transferExpireTime", System.currentTimeMillis() + expireMinutes * 60000L);
                }
            }
        }
    }

    public synchronized User userByIdentity(String identity) {
        return users.get(identity);
    }

    private static class ApiException extends Exception {
        final String type;

        ApiException(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        int status = 200;
        String type = "application/json";
        String out;
        try {
            Object result;
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
                result = route(path.startsWith("dota-cases/") ? path.substring(11) : path, query, body);
            }
            if (result instanceof String) {
                type = "text/html";
                out = (String) result;
            } else {
                out = json.writeValueAsString(result);
            }
        } catch (ApiException e) {
            status = 400;
            Map<String, Object> exception = new LinkedHashMap<>();
            exception.put("type", e.type);
            exception.put("message", e.getMessage());
            out = json.writeValueAsString(map("exception", exception));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> query, String body) throws ApiException, IOException {
        switch (path) {
            case "steam-trade/agreement":
                return "<html><body><h1>User agreement</h1><p>Items are sent through trade offers.</p></body></html>";
            case "track":
                Map<String, String> track = new HashMap<>(query);
                tracking.add(track);
                return new HashMap<>();
            case "crash-report":
                Map<String, String> report = new HashMap<>();
                report.put("user_id", query.get("user_id"));
                report.put("body", json.readValue(body, String.class));
                crashReports.add(report);
                return map("reportId", String.valueOf(crashReports.size()));
            case "auth":
                return auth(query, body);
            default:
                break;
        }
        String identity = sessions.get(query.get("id_token"));
        if (identity == null) {
            throw new ApiException("SESSION_EXPIRED", "Session expired");
        }
        if (banned.contains(identity)) {
            throw new ApiException("ACCOUNT_BANNED", "Account banned");
        }
        User user = users.get(identity);
        if (path.equals("login")) {
            return login(identity, user, query, json.readTree(body));
        }
        if (user == null) {
            throw new ApiException("USER_NOT_FOUND", "User not found");
        }
        switch (path) {
            case "profile":
                return loginData(user);
            case "agreement/accept":
                user.agreementAccepted = true;
                return new HashMap<>();
            case "bonus-code/use":
                return useBonusCode(user, query.get("code"));
            case "inventory":
                return inventory(user);
            case "withdraw":
                return withdraw(user, ids(body));
            case "erase":
                return erase(user, ids(body));
            case "lottery/info":
                return lotteryInfo(user);
            case "lottery/attempt":
                return attempt(user, query.get("appId"));
            case "lottery/activity":
                return activity(Boolean.parseBoolean(query.get("jackpot_only")));
            default:
                throw new ApiException("UNKNOWN", "Unknown method " + path);
        }
    }

    private Object auth(Map<String, String> query, String body) throws ApiException, IOException {
        String identity;
        if (body.isEmpty()) {
            identity = token("google", query.get("id_token"));
        } else {
            identity = token("facebook", json.readTree(body).path("credentials").path("fbToken").asText(null));
        }
        if (banned.contains(identity)) {
            throw new ApiException("ACCOUNT_BANNED", "Account banned");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, identity);
        return map("sessionId", sessionId);
    }

    private static String token(String provider, String token) throws ApiException {
        if (token == null || token.isEmpty()) {
            throw new ApiException("UNKNOWN", "The " + provider + " token is missing");
        }
        return provider + ":" + token;
    }

    private Object login(String identity, User user, Map<String, String> query, JsonNode device) throws ApiException {
        if (user == null) {
            user = new User();
            user.userId = Integer.toString(100000 + users.size(), 36).toUpperCase();
            user.balance = startBalance;
            String ref = query.get("ref");
            if (ref != null && !ref.isEmpty()) {
                User referrer = null;
                for (User other : users.values()) {
                    if (ref.equalsIgnoreCase(other.userId)) {
                        referrer = other;
                    }
                }
                if (referrer == null) {
                    throw new ApiException("UNKNOWN", "Referral code " + ref + " not found");
                }
                user.referrer = referrer.userId;
                user.balance += referralBonus;
                user.events.add(event(4, referralBonus, null));
                referrer.balance += referralBonus;
                referrer.referralIncome += referralBonus;
                referrer.events.add(event(3, referralBonus, null));
            }
            users.put(identity, user);
        }
        user.clientVersion = device.path("clientVersion").asInt();
        if (query.containsKey("gname")) {
            String gname = query.get("gname");
            if (!gname.startsWith("http")) {
                throw new ApiException("INVALID_ACCOUNT", "Invalid trade URL");
            }
            for (User other : users.values()) {
                if (other != user && gname.equals(other.gameName)) {
                    throw new ApiException("ACCOUNT_LIMIT", "Trade URL used by another account");
                }
            }
            user.gameName = gname;
        }
        return loginData(user);
    }

    private Map<String, Object> loginData(User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("balance", user.balance);
        profile.put("id", user.id);
        profile.put("gameName", user.gameName);
        profile.put("userId", user.userId);
        profile.put("agreementAccepted", user.agreementAccepted);
        profile.put("clientVersion", user.clientVersion);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", profile);
        data.put("events", new ArrayList<>(user.events));
        user.events.clear();
        data.put("hasAvailableBonus", hasAvailableBonus(user));
        data.put("hasAgreement", agreementRequired);
        data.put("hasFreeLotteryAttempt", user.freeAttempt);
        data.put("currentClientVersion", currentClientVersion);
        if (offersKey != null) {
            data.put("providers", map("tapjoy", map("sdkKey", offersKey)));
            data.put("offersProvider", "tapjoy");
        }
        data.put("gainedRef", String.valueOf(user.referralIncome / 100));
        data.put("appUrl", appUrl);
        return data;
    }

    private boolean hasAvailableBonus(User user) {
        for (String code : bonusCodes.keySet()) {
            if (!user.usedCodes.contains(code) && !expiredCodes.contains(code)) {
                return true;
            }
        }
        return false;
    }

    private Object useBonusCode(User user, String code) throws ApiException {
        if (code == null || !bonusCodes.containsKey(code)) {
            throw new ApiException("BONUS_CODE_NOT_FOUND", "Bonus code not found");
        }
        if (expiredCodes.contains(code)) {
            throw new ApiException("BONUS_CODE_INVALID", "Bonus code expired");
        }
        if (!user.usedCodes.add(code)) {
            throw new ApiException("BONUS_CODE_USED", "Bonus code already used");
        }
        user.balance += bonusCodes.get(code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("successMessage", (bonusCodes.get(code) / 100) + " coins");
        data.put("hasAvailableBonus", hasAvailableBonus(user));
        data.put("balance", user.balance);
        return data;
    }

    private int usedSlots(User user) {
        int used = 0;
        for (Map<String, Object> item : user.inventory) {
            if (!"TRANSFERRED".equals(item.get("state"))) {
                used++;
            }
        }
        return used;
    }

    private Map<String, Object> inventory(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", new ArrayList<>(user.inventory));
        data.put("freeInventorySlots", inventoryCapacity - usedSlots(user));
        data.put("inventoryCapacity", inventoryCapacity);
        return data;
    }

    private Set<Long> ids(String body) throws IOException {
        Set<Long> ids = new HashSet<>();
        for (JsonNode id : json.readTree(body).path("ids")) {
            ids.add(id.asLong());
        }
        return ids;
    }

    private Object withdraw(User user, Set<Long> ids) throws ApiException {
        if (user.gameName == null) {
            throw new ApiException("INVALID_ACCOUNT", "No trade URL");
        }
        if (user.withdrawals >= freeWithdrawals) {
            throw new ApiException("COMPLETION_REQUIRED", "Complete an offer first");
        }
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> item : user.inventory) {
            if (ids.contains(((Number) item.get("id")).longValue())) {
                Object state = item.get("state");
                if (!"IN_USER_INVENTORY".equals(state) && !"TRANSFER_FAILED".equals(state)) {
                    throw new ApiException("UNKNOWN", "Item " + item.get("id") + " can't be withdrawn");
                }
                changed.add(item);
            }
        }
        for (Map<String, Object> item : changed) {
            item.put("state", "TRANSFER_REQUESTED");
            item.put("transferError", "NO_ERROR");
        }
        user.withdrawals++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", changed);
        data.put("maxWithdrawTimeMinutes", maxWithdrawTimeMinutes);
        return data;
    }

    private Object erase(User user, Set<Long> ids) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> item : user.inventory) {
            Object state = item.get("state");
            boolean erasable = "IN_USER_INVENTORY".equals(state) || "TRANSFER_FAILED".equals(state) || "LOST".equals(state);
            if (erasable && ids.contains(((Number) item.get("id")).longValue())) {
                user.balance += ((Number) item.get("erasePayment")).longValue();
            } else {
                kept.add(item);
            }
        }
        user.inventory.clear();
        user.inventory.addAll(kept);
        Map<String, Object> data = inventory(user);
        data.put("userBalance", user.balance);
        return data;
    }

    private Map<String, Object> lotteryInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map<String, Object> chest : chests.values()) {
            Map<String, Object> copy = new LinkedHashMap<>(chest);
            copy.put("canAttempt", user.freeAttempt || user.balance >= (Long) chest.get("lotteryExpense"));
            info.put((String) chest.get("appId"), copy);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("hasInventoryRoom", usedSlots(user) < inventoryCapacity);
        return data;
    }

    private Object attempt(User user, String appId) throws ApiException {
        Map<String, Object> chest = chests.get(appId);
        if (chest == null || !(Boolean) chest.get("lotteryAvailable") || prizes.isEmpty()) {
            throw new ApiException("LOTTERY_UNAVAILABLE", "Lottery unavailable");
        }
        if (usedSlots(user) >= inventoryCapacity) {
            throw new ApiException("LOTTERY_NO_INVENTORY_ROOM", "No inventory room");
        }
        long price = (Long) chest.get("lotteryExpense");
        if (!user.freeAttempt && user.balance < price) {
            throw new ApiException("LOTTERY_CANNOT_ATTEMPT", "Not enough coins");
        }
        if (user.freeAttempt) {
            user.freeAttempt = false;
        } else {
            user.balance -= price;
        }
        int total = 0;
        for (Prize prize : prizes) {
            total += prize.weight;
        }
        int roll = random.nextInt(total);
        Prize prize = prizes.get(0);
        for (Prize candidate : prizes) {
            if (roll < candidate.weight) {
                prize = candidate;
                break;
            }
            roll -= candidate.weight;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (prize.marketName != null) {
            data.put("item", addItem(user, prize.marketName, prize.type, prize.erasePayment));
            data.put("prizePayment", 0L);
        } else {
            user.balance += prize.coins;
            data.put("prizePayment", prize.coins);
        }
        if (prize.marketName != null || prize.coins > 0) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", results.size() + 1);
            result.put("prizeItemName", prize.marketName != null ? prize.marketName : (prize.coins / 100) + " coins");
            result.put("prizeItemIcon", "http://127.0.0.1/icon/result.png");
            result.put("createTime", System.currentTimeMillis() + results.size());
            result.put("refCode", user.userId);
            result.put("prizeItemColor", "FFC107");
            result.put("jackpot", Math.max(prize.coins, prize.erasePayment) >= jackpotThreshold);
            results.add(0, result);
        }
        data.put("info", lotteryInfo(user));
        data.put("userBalance", user.balance);
        return data;
    }

    /** Puts a won item into the user's inventory. */
    public synchronized Map<String, Object> addItem(User user, String marketName, String type, long erasePayment) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", nextItemId++);
        item.put("steamItemType", "Item");
        item.put("marketName", marketName);
        item.put("iconUrl", "http://127.0.0.1/icon/" + item.get("id") + ".png");
        item.put("nameColor", "FFC107");
        item.put("type", type);
        item.put("state", "IN_USER_INVENTORY");
        item.put("transferError", "NO_ERROR");
        item.put("erasePayment", erasePayment);
        item.put("receivedTime", System.currentTimeMillis());
        item.put("extra", "G2A_CODE".equals(type) ? "CODE-" + item.get("id") : null);
        user.inventory.add(item);
        return item;
    }

    private Object activity(boolean jackpotOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> result : results) {
            if (!jackpotOnly || (Boolean) result.get("jackpot")) {
                list.add(result);
            }
        }
        return map("data", list);
    }

    private static Map<String, Object> event(int type, long payment, String message) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("payment", payment);
        event.put("message_en", message);
        event.put("message_ru", message);
        return event;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        server.prizes.add(new Prize("Golden chest key", "STEAM_ITEM", 0, 500, 1));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 18480);
        System.out.println("API stand-in on http://127.0.0.1:" + server.server.getAddress().getPort() + "/");
    }
}
