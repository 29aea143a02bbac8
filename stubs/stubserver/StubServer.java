// Stand-in replacement of the app's backend, for tests and local runs: a JDK HttpServer on
// 127.0.0.1:8080 that answers the app's form POSTs to "/" (dispatched on fwm, see State) and
// GET /img?txt=<path> from the placeholder images in ../img. Any Host header is served.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.Executors;

public final class StubServer {
    private static StubServer instance;

    private final State state;
    private final Path imgRoot;
    private final HttpServer http;

    /** Starts the server once per JVM (127.0.0.1:8080) and returns it; later calls return the same one. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server listening on http://127.0.0.1:8080/");
        Thread.currentThread().join();
    }

    /** A member's field as text: any key of the fwm 1 reply, or rzj (vouchers), txbytes (avatar size),
     *  running / finished (package counts), shdz (address), smrq; null for an unknown account or key. */
    public String field(String dlzh, String key) {
        synchronized (state) {
            State.Member m = state.members.get(dlzh);
            if (m == null) return null;
            Object v = switch (key) {
                case "rzj" -> m.rzj;
                case "txbytes" -> m.avatar == null ? 0 : m.avatar.length;
                case "running" -> m.run.size();
                case "finished" -> m.done.size();
                case "shdz" -> m.addr == null ? null : m.addr[2];
                case "smrq" -> m.smrq;
                default -> state.yfxx(m).get(key);
            };
            return v == null ? null : v instanceof Double d ? State.fmt(d) : String.valueOf(v);
        }
    }

    /** Number of orders placed (fwm 46) since start. */
    public int orderCount() {
        synchronized (state) {
            return state.orders.size();
        }
    }

    private StubServer() throws IOException {
        Path base = findBase();
        state = new State(base.resolve("data"));
        imgRoot = base.resolve("img").toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8080), 0);
        http.createContext("/", this::form);
        http.createContext("/img", this::image);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread so the dispatcher thread is a daemon too: a test JVM can exit
        Thread t = new Thread(http::start, "stubserver-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The stubs directory (holding data/ and img/): -Dstubserver.dir, else found from the working
     *  directory or this class's location upwards (a "stubs" child or the directory itself). */
    private static Path findBase() throws IOException {
        String p = System.getProperty("stubserver.dir");
        if (p != null) return Paths.get(p);
        List<Path> starts = new ArrayList<>(List.of(Paths.get("").toAbsolutePath()));
        try {
            starts.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) { /* no code source: the working directory only */ }
        for (Path start : starts)
            for (Path d = start; d != null; d = d.getParent())
                for (String s : new String[]{"stubs", "."}) {
                    Path c = d.resolve(s).normalize();
                    if (Files.isRegularFile(c.resolve("data/members.tsv"))) return c;
                }
        throw new IOException("stubs directory with data/members.tsv not found; set -Dstubserver.dir");
    }

    private void form(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "只接受POST请求");
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> f;
            byte[] file = null;
            try {
                // fwm 17 (PostWeb.txpost): "dlzh=<enc>&fwm=17" immediately followed by the file's raw bytes
                int k = indexOf(body, "fwm=".getBytes(StandardCharsets.US_ASCII));
                int e = k + 4;
                while (k >= 0 && e < body.length && body[e] >= '0' && body[e] <= '9') e++;
                if (k >= 0 && new String(body, k + 4, e - k - 4, StandardCharsets.US_ASCII).equals("17")
                        && (e == body.length || body[e] != '&')) {
                    f = parse(new String(body, 0, k, StandardCharsets.ISO_8859_1));
                    f.put("fwm", "17");
                    file = Arrays.copyOfRange(body, e, body.length);
                } else {
                    f = parse(new String(body, StandardCharsets.UTF_8));
                }
            } catch (IllegalArgumentException bad) {
                send(ex, 400, "请求格式不正确");
                return;
            }
            State.Reply r = state.handle(f, file);
            send(ex, r.status(), r.body());
        }
    }

    private void image(HttpExchange ex) throws IOException {
        try (ex) {
            Path p = null;
            try {
                String q = ex.getRequestURI().getRawQuery(), txt = q == null ? null : parse(q).get("txt");
                if (txt != null) p = imgRoot.getParent().resolve(txt).toAbsolutePath().normalize();
            } catch (IllegalArgumentException bad) {
                p = null;
            }
            if (p == null || !p.startsWith(imgRoot) || !Files.isRegularFile(p)) {
                send(ex, 404, "图片不存在");
                return;
            }
            byte[] b = Files.readAllBytes(p);
            String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (text.startsWith("{") ? "application/json" : "text/plain") + ";charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static int indexOf(byte[] b, byte[] pat) {
        outer:
        for (int i = 0; i + pat.length <= b.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** JSON text of a String, Number, Boolean, Map or List (no library). */
    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof String s) return quote(s);
        if (o instanceof Double d) return State.fmt(d);
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            for (Map.Entry<?, ?> e : m.entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(quote(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (o instanceof Collection<?> c) {
            sb.append('[');
            for (Object x : c) sb.append(sb.length() > 1 ? "," : "").append(json(x));
            return sb.append(']').toString();
        }
        return quote(o.toString());
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> {
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c)); else sb.append(c);
                }
            }
        }
        return sb.append('"').toString();
    }
}
