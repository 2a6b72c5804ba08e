// Stand-in for the game's login server (see README), started in-process by the tests and the example.
package loginserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Serves https://login.example/hwLoginAuth/v3 on a free loopback port. The JVM's https proxy
 * settings point at it: it takes the CONNECT, then serves TLS with the login.example certificate of
 * the keystore that javax.net.ssl.trustStore names. A login with all of its fields gets rtnCode 0.
 */
public class LoginServer {
    /** Set by a test: every login is refused. */
    public static volatile boolean refusing;
    public static final AtomicInteger accepted = new AtomicInteger();
    private static ServerSocket server;

    /** Starts the server, once, and points https.proxyHost and https.proxyPort at it. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    serve(server.accept(), tls.getSocketFactory());
                } catch (IOException e) {
                    return;
                }
            }
        }, "login-server");
        thread.setDaemon(true);
        thread.start();
        System.setProperty("https.proxyHost", server.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void serve(Socket socket, SSLSocketFactory tls) {
        try (Socket proxied = socket) {
            readHead(proxied.getInputStream());
            proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket secure = (SSLSocket) tls.createSocket(proxied, "login.example", 443, false)) {
                secure.setUseClientMode(false);
                String body = "{\"rtnCode\":" + check(readHead(secure.getInputStream())) + "}";
                secure.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length() + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
            }
        } catch (IOException e) {
            System.err.println("login server: " + e);
        }
    }

    /** The request line, read with the headers after it. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b; !head.toString("US-ASCII").endsWith("\r\n\r\n"); ) {
            if ((b = in.read()) < 0) {
                throw new IOException("connection closed");
            }
            head.write(b);
        }
        return head.toString("US-ASCII").split("\r\n")[0];
    }

    /** rtnCode 0 for a login with every field there, -1 otherwise or while refusing. */
    private static int check(String requestLine) {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2 || !parts[1].startsWith("/hwLoginAuth/v3?") || refusing) {
            return -1;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : parts[1].substring(parts[1].indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        for (String name : new String[]{"ts", "playerId", "playerSSign", "playerLevel", "appid"}) {
            if (params.getOrDefault(name, "").isEmpty()) {
                return -1;
            }
        }
        try {
            Base64.getDecoder().decode(params.get("playerSSign"));
        } catch (IllegalArgumentException e) {
            return -1;
        }
        accepted.incrementAndGet();
        return 0;
    }
}
