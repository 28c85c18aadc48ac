package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A SOCKS5 relay (CONNECT only) on 127.0.0.1:1080 that delivers every connection to this
 * machine's loopback, on the port asked, whatever address was asked. With the JVM settings
 * -DsocksProxyHost=127.0.0.1 -DsocksProxyPort=1080 the JVM's sockets go through it, so an IP
 * address written in the app (the FastDFS tracker's) reaches the stub servers, and nothing leaves
 * the machine.
 */
final class SocksRelay {

    static final int PORT = 1080;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "socks-relay");
        t.setDaemon(true);
        return t;
    });

    static void start() throws IOException {
        ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        POOL.execute(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    POOL.execute(() -> relay(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void relay(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            byte[] greeting = new byte[2];
            in.readFully(greeting);
            in.readFully(new byte[greeting[1]]);
            out.write(new byte[]{5, 0});
            byte[] req = new byte[4];
            in.readFully(req);
            int addrLen = req[3] == 1 ? 4 : req[3] == 4 ? 16 : in.readUnsignedByte();
            in.readFully(new byte[addrLen]);
            int port = in.readUnsignedShort();
            Socket target = new Socket(Proxy.NO_PROXY);
            try {
                if (greeting[0] != 5 || req[1] != 1) {
                    throw new IOException("not a SOCKS5 CONNECT");
                }
                target.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5000);
            } catch (IOException e) {
                out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                client.close();
                target.close();
                return;
            }
            out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, (byte) (port >> 8), (byte) port});
            Socket[] pair = {client, target};
            AtomicInteger open = new AtomicInteger(2);
            POOL.execute(() -> pump(in, target, pair, open));
            pump(target.getInputStream(), client, pair, open);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies until end of stream and half-closes the other side; the last one done closes both. */
    private static void pump(InputStream from, Socket to, Socket[] pair, AtomicInteger open) {
        byte[] buf = new byte[16384];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
            if (open.decrementAndGet() > 0) {
                return;
            }
        } catch (IOException e) {
            // one side is gone: end both
        }
        close(pair[0]);
        close(pair[1]);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
