package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: the stub server's in-memory data, loaded from stub-data.json on
 * the class path, and its login sessions. Times written as "HH:mm" in the file are today's.
 */
final class Store {

    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private static final long TOKEN_IDLE_MS = 12 * 3600 * 1000L;

    final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        final String acctId;
        long lastUsed = System.currentTimeMillis();

        Session(String acctId) {
            this.acctId = acctId;
        }
    }

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub-data.json not readable on the class path", e);
        }
        for (String a : new String[]{"cases", "messages", "tracks"}) {
            for (JsonElement e : arr(a)) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
                    if (f.getKey().endsWith("Time") && v.matches("(\\d{4}-\\d\\d-\\d\\d )?\\d\\d:\\d\\d")) {
                        f.setValue(new JsonPrimitive((v.length() == 5 ? TODAY + " " : "") + v + ":00"));
                    }
                }
            }
        }
    }

    JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of array {@code name} whose field {@code key} reads as {@code value}. */
    JsonObject find(String name, String key, String value) {
        for (JsonElement e : arr(name)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items of dictionary group {@code group}, or null. */
    JsonArray dict(String group) {
        return data.getAsJsonObject("dicts").getAsJsonArray(group);
    }

    /** The item of dictionary group {@code group} whose key reads as {@code key}, or null. */
    JsonObject dictItem(String group, String key) {
        for (JsonElement e : dict(group)) {
            if (str(e.getAsJsonObject(), "key").equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String login(JsonObject acct) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(str(acct, "acctId")));
        return token;
    }

    /** The account of a live token (its idle time restarts), or null. */
    JsonObject session(String token) {
        Session s = token == null ? null : sessions.get(token);
        long now = System.currentTimeMillis();
        if (s == null || now - s.lastUsed > TOKEN_IDLE_MS) {
            sessions.remove(token);
            return null;
        }
        s.lastUsed = now;
        return find("accounts", "acctId", s.acctId);
    }

    void logout(String token) {
        sessions.remove(token);
    }

    /** The user object as the app's User reads it: first role as acctRole, the others as specialRoles. */
    JsonObject user(JsonObject acct) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"acctId", "acctName", "realName", "mobilePhone"}) {
            u.add(k, acct.get(k));
        }
        JsonArray special = new JsonArray();
        for (Iterator<JsonElement> it = acct.getAsJsonArray("roles").iterator(); it.hasNext(); ) {
            JsonObject role = new JsonObject();
            role.add("id", it.next());
            role.add("name", data.getAsJsonObject("roleNames").get(role.get("id").getAsString()));
            if (u.has("acctRole")) {
                special.add(role);
            } else {
                u.add("acctRole", role);
            }
        }
        u.add("specialRoles", special);
        u.add("acctOrg", find("orgs", "id", str(acct, "orgId")));
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
