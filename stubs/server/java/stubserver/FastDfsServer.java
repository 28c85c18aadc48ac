package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * Stand-in for FastDFS: a tracker (22122) with one storage server (23000) of group1, speaking the
 * part of the FastDFS protocol that fastdfs-client-java uses to upload (query store, upload file),
 * storing the files under the build dir's fastdfs/ (beside -Dstub.keystore) and serving them at
 * http://host/group1/M00/.. through ApiServer's HTTP server. File names are made as FastDFS makes
 * them (source IP, time, size and CRC32 in base64), so the client's get_file_info reads them.
 */
final class FastDfsServer {

    static final String HTTP = "/group1/";
    private static final String GROUP = "group1";
    private static final int TRACKER_PORT = 22122, STORAGE_PORT = 23000;
    private static final byte RESP = 100, QUIT = 82, QUERY_STORE = 101, QUERY_STORE_IN_GROUP = 104, UPLOAD = 11;
    private static final byte ENOENT = 2, EINVAL = 22;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fastdfs");
        t.setDaemon(true);
        return t;
    });
    private static final File DIR = new File(new File(System.getProperty("stub.keystore", "target/stub-keystore.jks"))
            .getAbsoluteFile().getParentFile(), "fastdfs");
    private static final Random RANDOM = new Random();

    private interface Handler {
        byte[] handle(Socket s, byte cmd, byte[] body) throws IOException, Refused;
    }

    /** An answer with an error status (errno) and no body. */
    private static final class Refused extends Exception {
        final byte status;

        Refused(byte status) {
            this.status = status;
        }
    }

    /** Starts the tracker, the storage server and the JVM's SOCKS relay. */
    static void start() {
        try {
            listen(TRACKER_PORT, FastDfsServer::tracker);
            listen(STORAGE_PORT, FastDfsServer::storage);
            SocksRelay.start();
        } catch (IOException e) {
            throw new IllegalStateException("FastDFS stand-in cannot start", e);
        }
    }

    private static void listen(int port, Handler h) throws IOException {
        ServerSocket server = new ServerSocket(port);
        POOL.execute(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    POOL.execute(() -> serve(s, h));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** One connection: packets of header (8-byte body length, cmd, status) and body, until QUIT. */
    private static void serve(Socket s, Handler h) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                byte[] header = new byte[10];
                in.readFully(header);
                if (header[8] == QUIT) {
                    return;
                }
                byte[] body = new byte[(int) ByteBuffer.wrap(header).getLong()];
                in.readFully(body);
                byte[] resp;
                byte status = 0;
                try {
                    resp = h.handle(sock, header[8], body);
                } catch (Refused r) {
                    resp = new byte[0];
                    status = r.status;
                }
                out.write(ByteBuffer.allocate(10 + resp.length).putLong(resp.length).put(RESP).put(status).put(resp).array());
                out.flush();
            }
        } catch (EOFException e) {
            // the client closed
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Query store (with or without a group): group1's storage, at the address the tracker was reached at. */
    private static byte[] tracker(Socket s, byte cmd, byte[] body) throws Refused {
        if (cmd != QUERY_STORE && cmd != QUERY_STORE_IN_GROUP) {
            throw new Refused(EINVAL);
        }
        if (cmd == QUERY_STORE_IN_GROUP && !GROUP.equals(text(body, 0, 16))) {
            throw new Refused(ENOENT);
        }
        return ByteBuffer.allocate(40).put(field(GROUP, 16)).put(field(s.getLocalAddress().getHostAddress(), 15))
                .putLong(STORAGE_PORT).put((byte) 0).array();
    }

    /** Upload file: store path index, file size, ext name (6), content; answers the group and the file name. */
    private static byte[] storage(Socket s, byte cmd, byte[] body) throws IOException, Refused {
        if (cmd != UPLOAD || body.length < 15 || ByteBuffer.wrap(body, 1, 8).getLong() != body.length - 15) {
            throw new Refused(EINVAL);
        }
        String ext = text(body, 9, 6);
        CRC32 crc = new CRC32();
        crc.update(body, 15, body.length - 15);
        byte[] id = ByteBuffer.allocate(20).put(s.getLocalAddress().getAddress(), 0, 4)
                .putInt((int) (System.currentTimeMillis() / 1000)).putLong(body.length - 15).putInt((int) crc.getValue()).array();
        StringBuilder name = new StringBuilder(String.format("M00/%02X/%02X/", RANDOM.nextInt(256), RANDOM.nextInt(256)))
                .append(Base64.getUrlEncoder().withoutPadding().encodeToString(id));
        for (int i = ext.isEmpty() ? 7 : 6 - ext.length(); i > 0; i--) {
            name.append(RANDOM.nextInt(10));
        }
        if (!ext.isEmpty()) {
            name.append('.').append(ext);
        }
        File f = file(name.toString());
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Arrays.copyOfRange(body, 15, body.length));
        return ByteBuffer.allocate(16 + name.length()).put(field(GROUP, 16)).put(name.toString().getBytes(StandardCharsets.UTF_8)).array();
    }

    /** The stored file of a "M00/.." name or of a URL ending in "group1/M00/..", or null. */
    static File stored(String nameOrUrl) {
        int at = nameOrUrl == null ? -1 : nameOrUrl.indexOf(HTTP + "M00/");
        String name = at < 0 ? nameOrUrl : nameOrUrl.substring(at + HTTP.length());
        if (name == null || !name.matches("M00/[0-9A-F]{2}/[0-9A-F]{2}/[\\w-]+(\\.\\w+)?")) {
            return null;
        }
        File f = file(name);
        return f.isFile() ? f : null;
    }

    private static File file(String name) {
        return new File(DIR, "data" + name.substring(3));
    }

    /** HTTP GET of /group1/M00/..: the stored file. */
    static void http(HttpExchange ex) throws IOException {
        File f = stored(ex.getRequestURI().getPath());
        byte[] body = f == null ? "not found".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(f.toPath());
        String type = f == null ? "text/plain" : f.getName().endsWith(".amr") ? "audio/amr"
                : f.getName().matches(".*\\.(jpg|jpeg)") ? "image/jpeg" : "application/octet-stream";
        ApiServer.send(ex, f == null ? 404 : 200, type, body);
    }

    private static byte[] field(String value, int size) {
        byte[] b = new byte[size];
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, b, 0, Math.min(size, v.length));
        return b;
    }

    private static String text(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }
}
