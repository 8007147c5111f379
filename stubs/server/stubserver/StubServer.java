/*
 * Stand-in for the app's backend servers: a plain HTTP and HTTPS server (JDK only) that answers
 * from a data folder given to it and records every request. It holds no answers of its own.
 *
 * Mapping of a request to a file in the data folder:
 *   <data>/<host>/<path>         when that file exists (images, pages, anything with its own name)
 *   <data>/<host>/<path>.json    otherwise
 *   404                          when neither exists
 * <host> is the request's Host header without the port, lower case, so the same path on two
 * hosts never collides; the query string plays no part. Examples:
 *   https://www.service.example/app/index/getAllCity?x=1
 *       -> <data>/www.service.example/app/index/getAllCity.json
 *   https://api.example/app/sys/getIndexIcon  -> <data>/api.example/app/sys/getIndexIcon.json
 *   http://127.0.0.1/7life/usr/join           -> <data>/127.0.0.1/7life/usr/join.json
 *   https://www.app.example/img/a.png         -> <data>/www.app.example/img/a.png
 * The content type is guessed from the file's extension (.json answers application/json).
 * A "Range: bytes=N-" request gets 206 with the rest of the file.
 *
 * HTTPS uses the key store stubs/server/stub-server.p12 (system property stubserver.keystore,
 * password "changeit"); its one self-signed certificate names every https host of the app.
 * The app's JVM trusts it through -Djavax.net.ssl.trustStore=stubs/server/stub-trust.p12
 * -Djavax.net.ssl.trustStorePassword=changeit, and reaches this machine through
 * -Djdk.net.hosts.file=stubs/server/hosts (see make-cert.sh and hosts beside this file).
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final String PASSWORD = "changeit";
    /** The loopback address it listens on (stubserver.address), the one the hosts file names. */
    private static final String ADDRESS = System.getProperty("stubserver.address", "127.0.0.1");

    /** One received request. */
    public static final class Request {
        public final String scheme;
        public final String method;
        public final String host;
        public final String path;
        /** Raw query string, or null. */
        public final String query;
        /** Query and application/x-www-form-urlencoded body parameters, in arrival order. */
        public final Map<String, List<String>> params;
        public final List<Part> parts;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** The file answered, relative to the data folder, or null for 404. */
        public final String answeredFrom;
        public final int status;

        Request(String scheme, String method, String host, String path, String query,
                Map<String, List<String>> params, List<Part> parts, Map<String, List<String>> headers,
                byte[] body, String answeredFrom, int status) {
            this.scheme = scheme;
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.params = params;
            this.parts = parts;
            this.headers = headers;
            this.body = body;
            this.answeredFrom = answeredFrom;
            this.status = status;
        }

        /** First value of a query or form parameter, or of a multipart text part; else null. */
        public String param(String name) {
            List<String> v = params.get(name);
            if (v != null && !v.isEmpty()) return v.get(0);
            for (Part p : parts) {
                if (name.equals(p.name) && p.filename == null) return p.text();
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String url() {
            return scheme + "://" + host + path + (query == null ? "" : "?" + query);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(method).append(' ').append(url()).append(" -> ").append(status);
            if (answeredFrom != null) sb.append(' ').append(answeredFrom);
            if (!params.isEmpty()) sb.append(" params=").append(params);
            if (!parts.isEmpty()) sb.append(" parts=").append(parts);
            else if (body.length > 0 && params.isEmpty()) {
                String t = bodyText();
                sb.append(" body=").append(t.length() > 200 ? t.substring(0, 200) + "..." : t);
            }
            return sb.toString();
        }
    }

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        /** File name, or null for a text part. */
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return filename == null ? name + "=" + text()
                    : name + "=<file " + filename + ", " + contentType + ", " + data.length + " bytes>";
        }
    }

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private volatile Path dataDir;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    /** Starts on ports 80 and 443, or the ports named by stubserver.httpPort / stubserver.httpsPort. */
    public static StubServer startDefault(Path dataDir) throws Exception {
        StubServer s = new StubServer();
        s.start(dataDir, Integer.getInteger("stubserver.httpPort", 80),
                Integer.getInteger("stubserver.httpsPort", 443));
        return s;
    }

    /** Starts both servers on the loopback address; a port of -1 leaves that server off. */
    public synchronized void start(Path dataDir, int httpPort, int httpsPort) throws Exception {
        setDataDir(dataDir);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        if (httpPort >= 0) {
            http = HttpServer.create(new InetSocketAddress(ADDRESS, httpPort), 0);
            http.createContext("/", ex -> handle(ex, "http"));
            http.setExecutor(executor);
            http.start();
        }
        if (httpsPort >= 0) {
            https = HttpsServer.create(new InetSocketAddress(ADDRESS, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", ex -> handle(ex, "https"));
            https.setExecutor(executor);
            https.start();
        }
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
        if (executor != null) executor.shutdownNow();
        executor = null;
    }

    public void setDataDir(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
    }

    public Path dataDir() {
        return dataDir;
    }

    public int httpPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public int httpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    /** A copy of the requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    public void printRequests(PrintStream out) {
        for (Request r : requests()) out.println(r);
    }

    private static SSLContext sslContext() throws Exception {
        Path file = Paths.get(System.getProperty("stubserver.keystore", "stubs/server/stub-server.p12"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", tlsProvider());
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /**
     * Conscrypt when it is on the class path (Robolectric brings it and puts it first among the
     * security providers, after which the JDK's own TLS engine fails to start its EC groups),
     * else the JDK's SunJSSE.
     */
    private static Provider tlsProvider() {
        Provider p = Security.getProvider("Conscrypt");
        if (p != null) return p;
        try {
            return (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return Security.getProvider("SunJSSE");
        }
    }

    private void handle(HttpExchange ex, String scheme) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Headers h = ex.getRequestHeaders();
            String host = h.getFirst("Host");
            if (host == null) host = ex.getLocalAddress().getAddress().getHostAddress();
            host = host.toLowerCase(Locale.ROOT);
            if (host.startsWith("[")) host = host.substring(0, host.indexOf(']') + 1);
            else if (host.indexOf(':') >= 0) host = host.substring(0, host.indexOf(':'));
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();

            Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
            addParams(params, query);
            String ctype = h.getFirst("Content-Type");
            List<Part> parts = new ArrayList<Part>();
            if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                addParams(params, new String(body, StandardCharsets.UTF_8));
            } else if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parts = parseMultipart(body, ctype);
            }

            Path file = find(host, path);
            int status;
            String from = null;
            if (file == null) {
                status = 404;
                byte[] msg = ("no file for " + host + path + "\n").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                ex.sendResponseHeaders(404, msg.length);
                ex.getResponseBody().write(msg);
            } else {
                from = dataDir.relativize(file).toString().replace('\\', '/');
                status = send(ex, file, h.getFirst("Range"));
            }
            Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>(h);
            requests.add(new Request(scheme, ex.getRequestMethod(), host, URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"),
                    query, params, parts, headers, body, from, status));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The file for a request, or null; never a file outside the data folder. */
    private Path find(String host, String rawPath) throws IOException {
        String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        Path root = dataDir;
        Path base = root.resolve(host).normalize();
        Path exact = root.resolve(host + "/" + path).normalize();
        Path json = root.resolve(host + "/" + path + ".json").normalize();
        if (exact.startsWith(base) && !exact.equals(base) && Files.isRegularFile(exact)) return exact;
        if (json.startsWith(base) && Files.isRegularFile(json)) return json;
        return null;
    }

    private static int send(HttpExchange ex, Path file, String range) throws IOException {
        byte[] data = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        int status = 200;
        int from = 0;
        // Only the open-ended form bytes=N- is honoured. For bytes=N-M the end is ignored and
        // everything from N to the end of the file is sent, where an HTTP server that honours
        // ranges sends just bytes N through M. A range with no start (bytes=-N) or a start past
        // the file's end gets the whole file with 200.
        if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
            if (from <= data.length) {
                status = 206;
                ex.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            } else {
                from = 0;
            }
        }
        int len = data.length - from;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || len == 0 ? -1 : len);
        if (!head && len > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data, from, len);
        }
        return status;
    }

    static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".json")) return "application/json; charset=UTF-8";
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=UTF-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=UTF-8";
        if (lower.endsWith(".mp4")) return "video/mp4";
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    private static void addParams(Map<String, List<String>> params, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(k, x -> new ArrayList<String>()).add(v);
        }
    }

    private static List<Part> parseMultipart(byte[] body, String ctype) {
        List<Part> parts = new ArrayList<Part>();
        String boundary = null;
        for (String p : ctype.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1)
                    boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int dataStart = headerEnd + 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                dataStart = headerEnd + 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null, filename = null, type = null;
                for (String line : headers.split("\r?\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                byte[] data = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.add(new Part(name, filename, type, data));
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /**
     * Runs the stand-in by hand: java stubserver.StubServer DATA_DIR [HTTP_PORT HTTPS_PORT].
     * Prints each request as it is answered; ends on end of input.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer DATA_DIR [HTTP_PORT HTTPS_PORT]");
            System.exit(2);
        }
        StubServer s = new StubServer();
        s.start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80,
                args.length > 2 ? Integer.parseInt(args[2]) : 443);
        System.out.println("stub server on http " + s.httpPort() + ", https " + s.httpsPort()
                + ", data " + s.dataDir());
        Thread input = new Thread(() -> {
            try {
                while (System.in.read() >= 0) { }
            } catch (IOException e) {
                // end as on end of input
            }
        });
        input.setDaemon(true);
        input.start();
        int seen = 0;
        while (input.isAlive()) {
            List<Request> now = s.requests();
            for (; seen < now.size(); seen++) System.out.println(now.get(seen));
            Thread.sleep(200);
        }
        s.stop();
    }
}
