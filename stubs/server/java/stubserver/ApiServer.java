package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (rescue-esb): serves the one API path over HTTPS on 443 with the
 * key of -Dstub.keystore (stubs/keystore.sh), answering every cmd from an in-memory {@link Store},
 * and the org logos and the help video over HTTPS and plain HTTP on 80. -Dstub.log=true logs one
 * line per request to stderr.
 */
public final class ApiServer {

    static final int OK = 1, FAILED = 0, EMPTY_LIST = 4098;
    /** The retCode that the app's ObjectResponseHandler turns into its "relogin_action" broadcast. */
    static final int TOKEN_INVALID = 4097;

    private static final String API = "/rescue-esb/service/api";
    private static final String RESOURCES = "/rescue-esb/resources/";
    static final String HELP = "help/help.mp4";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final boolean LOG = Boolean.getBoolean("stub.log");

    interface Cmd {
        JsonObject run(Call c);
    }

    /** One request: the store, the caller's account (null for an open cmd without a live token), its params. */
    static final class Call {
        final Store store;
        final JsonObject acct;
        final String token;
        final JsonObject params;
        final String host;

        Call(Store store, JsonObject acct, String token, JsonObject params, String host) {
            this.store = store;
            this.acct = acct;
            this.token = token;
            this.params = params;
            this.host = host;
        }
    }

    private static final Map<String, Cmd> CMDS = new HashMap<>();
    private static final Set<String> OPEN = new HashSet<>();

    static {
        SessionCmds.register();
        TechCmds.register();
        DispatchCmds.register();
        ProfileCmds.register();
        UploadCmds.register();
        DispatchTaskCmds.register();
        ChatCmds.register();
        WorkflowCmds.register();
        DispatchCaseCmds.register();
    }

    /** Adds a cmd that needs a live token. */
    static void on(String cmd, Cmd handler) {
        CMDS.put(cmd, handler);
    }

    /** Adds a cmd that is answered without a token. */
    static void open(String cmd, Cmd handler) {
        CMDS.put(cmd, handler);
        OPEN.add(cmd);
    }

    private static ApiServer instance;
    private volatile Store store = new Store();
    private final byte[] logo = resource("/stub-logo.png");
    private final byte[] help = resource("/stub-help.mp4");

    /**
     * Starts the server once per class loader, with the key of -Dstub.keystore (default
     * target/stub-keystore.jks). Tests call it through the system class loader, since a test
     * sandbox loads its own copy of this class.
     */
    public static synchronized void ensureStarted() {
        if (instance == null) {
            instance = new ApiServer(System.getProperty("stub.keystore", "target/stub-keystore.jks"));
            FastDfsServer.start();
        }
    }

    /** Puts the data back as the data file has it, so that each test starts from the same state. */
    public static synchronized void reset() {
        instance.store = new Store();
    }

    /** The live data, for test hooks (lock it while changing it). */
    static Store store() {
        return instance.store;
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("stub.keystore", args[0]);
        }
        ensureStarted();
        System.err.println("stub server: https :443" + API + ", http :80" + RESOURCES);
    }

    private ApiServer(String keystore) {
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext(API, this::api);
            for (HttpServer s : new HttpServer[]{https, HttpServer.create(new InetSocketAddress(80), 0)}) {
                s.createContext(RESOURCES, this::resource);
                s.createContext(FastDfsServer.HTTP, FastDfsServer::http);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server cannot start with keystore " + keystore, e);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject req = parse(read(ex.getRequestBody()));
        int status = 200;
        JsonObject resp;
        if (req == null) {
            status = 400;
            resp = fail(FAILED, "请求格式错误");
        } else {
            try {
                JsonElement params = req.get("params");
                String host = ex.getRequestHeaders().getFirst("Host");
                resp = call(Store.str(req, "cmd"), Store.str(req, "token"),
                        params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject(),
                        host == null ? "prod.example" : host);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                resp = fail(FAILED, "服务器内部错误");
            }
        }
        if (LOG) {
            System.err.println("stub " + (req == null ? null : req.get("cmd")) + " -> " + resp.get("retCode") + " " + resp.get("retMsg"));
        }
        send(ex, status, "application/json;charset=UTF-8", resp.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parse(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject call(String cmd, String token, JsonObject params, String host) {
        Cmd handler = CMDS.get(cmd);
        if (handler == null) {
            return fail(FAILED, "不支持的接口：" + cmd);
        }
        Store s = store;
        synchronized (s) {
            JsonObject acct = s.session(token);
            if (acct == null && !OPEN.contains(cmd)) {
                return fail(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return handler.run(new Call(s, acct, token, params, host));
        }
    }

    private void resource(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(RESOURCES.length());
        boolean knownOrg;
        Store s = store;
        synchronized (s) {
            knownOrg = path.matches("logo/\\d+\\.png") && s.find("orgs", "id", path.replaceAll("\\D", "")) != null;
        }
        if (knownOrg) {
            send(ex, 200, "image/png", logo);
        } else if (path.equals(HELP)) {
            send(ex, 200, "video/mp4", help);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject ok() {
        return fail(OK, "成功");
    }

    /** The answer holding {@code list} under {@code field}, or the empty-list answer. */
    static JsonObject listAnswer(String field, JsonArray list, String emptyMsg) {
        if (list == null || list.size() == 0) {
            return fail(EMPTY_LIST, emptyMsg);
        }
        JsonObject r = ok();
        r.add(field, list);
        return r;
    }

    static JsonObject fail(int retCode, String retMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", retCode);
        o.addProperty("retMsg", retMsg);
        return o;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return read(in);
        } catch (Exception e) {
            throw new IllegalStateException(name + " not readable on the class path", e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
