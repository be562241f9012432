package com.prinorio.backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.rules.ExternalResource;

/**
 * Part of the backend replacement (stubs/, not the real servers): a local stand-in for the internet. The test JVM is started (surefire argLine) with
 * -Dhttp(s).proxyHost=127.0.0.1 -Dhttp(s).proxyPort=P, so every http:// and https:// URL
 * opened with HttpURLConnection comes here, whatever its host name:
 *  - plain http: the proxy request ("GET http://host/path") is relayed to a local HttpServer
 *  - https: "CONNECT host:443" is answered 200 and the tunnel relayed to a local HttpsServer
 *    holding a self-signed key for *.example.test, trusted via -Djavax.net.ssl.trustStore.
 * One handler serves both; it sees the Host header and the path.
 *
 * Use it as a JUnit rule (started inside each Robolectric test, after Robolectric has set up
 * the security providers: with ConscryptMode ON, Conscrypt is provider 1, and a JDK TLS engine
 * first used after that fails to initialise, so the server must be made in the same setting).
 */
public final class FakeInternet extends ExternalResource implements Closeable {
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fake-internet");
        t.setDaemon(true);
        return t;
    });
    private final HttpHandler handler;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;

    public FakeInternet(HttpHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        close();
    }

    public FakeInternet start() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", handler);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        https.createContext("/", handler);
        https.setExecutor(pool);
        https.start();
        proxy = new ServerSocket();
        proxy.setReuseAddress(true);
        proxy.bind(new InetSocketAddress(lo, Integer.getInteger("http.proxyPort")));
        pool.execute(this::acceptLoop);
        return this;
    }

    private static SSLContext serverTls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("fakeinternet.keystore"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void acceptLoop() {
        while (!proxy.isClosed()) {
            try {
                Socket s = proxy.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, state = 0; // read the request head, up to CRLF CRLF
            while (state < 4 && (b = in.read()) != -1) {
                head.write(b);
                state = (b == (state % 2 == 0 ? '\r' : '\n')) ? state + 1 : (b == '\r' ? 1 : 0);
            }
            String first = head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n", 2)[0];
            Socket up;
            if (first.startsWith("CONNECT ")) {
                up = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
            } else {
                up = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
                up.getOutputStream().write(head.toByteArray());
            }
            pool.execute(() -> pipe(up, client));
            pipe(client, up);
        } catch (Throwable e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // peer closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() {
        if (proxy != null) close(proxy);
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        pool.shutdownNow();
    }
}
