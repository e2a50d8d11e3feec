// Stand-in for the app's backend: a small HTTP server, JDK only. Run it with
//   java stubs/server/BackendServer.java PORT DATAFILE
// or in-process from tests: BackendServer.start(port, dataFile) ... stop().
//
// Records live in memory, loaded from a JSON data file {"routes":{...},"collections":{...}}.
// A path "api/<collection>/<Op>" works on that collection; Op is List, Get, Value, Add, Save,
// Update, Delete, Upload or Titles (which of the posted "Title" list the matching records already
// use, as Model.Data.Title; Model is empty when none). "routes" may override per path: collection, op, listKey (a name
// under which the list is also given), model ("list": Model is the list itself), field (for
// Value, whose answer also repeats the record's fields at the top), match ({param: field} when
// names differ), urlKeys (keys that get an uploaded file's url), pageBase (1 when the caller counts pages from 1), answer (fields that replace those of
// the default answer, e.g. {"code":1} for a client that takes 1 as success), defaults (fields a new
// record gets: "{now}", "{utc}" or "{Param}", also inside text), any ({param: value} that means no filter),
// join ({collection, match, fields}: fields taken from the record that the posted values name, into
// a new record or at the top of a read answer), parent ({collection, field, match}: a new record
// whose posted values name a record goes into that record's list field), empty (fields that
// replace the answer's when nothing matched), fallback ({collection, match} as in join: for Get,
// the record that the posted values name there answers when none of the route's own matched), then ([{path, params}]: calls served after a write
// that touched records). "{base}" in record
// values is answered as this server's address. Paths "page/<name>" serve an HTML page from the
// "pages" collection, "files/..." the uploaded files or those in the data file's folder (course
// folders among them; a Range header gives the rest from its first byte), "files/<n>/<name>.zip/..."
// a file of an uploaded course zip, "img/<name>" a generated picture.
//
// Parameters are read from the query ("j" holds a JSON object), a form or JSON body, or multipart
// fields. Lists are filtered by every parameter that names a record field (names containing
// "name" match by substring, "<field>List"/"<field>s" by a comma list, "min<Field>"/"max<Field>" as
// bounds, "A|B" by either of them, also within a record value "A;B") and paged by
// pageIndex/pageSize (also inside "Pager"). Writes change the records, so the next read sees them.
// Every answer carries both shapes the app reads: {"code":0,"message","data","total"} and
// {"HasError":false,"ErrorMessage","Model":{"Data","Pager"}}; a single record's fields are also
// repeated at the top level and in Model.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.imageio.ImageIO;

public class BackendServer {
    /** Parameters that steer paging or the transport, never record fields. */
    private static final Set<String> META = new HashSet<>(Arrays.asList(
            "pageindex", "pagesize", "pager", "version", "versioncode", "token", "j", "data"));

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Map<String, Object> routes;
    private final Map<String, Object> collections;
    private final Map<String, byte[]> files = new HashMap<>();
    /** The data file's folder: "files/..." not uploaded are read from its files/ folder. */
    private java.nio.file.Path dataDir;
    private int fileCount;

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java BackendServer.java PORT DATAFILE");
            System.exit(2);
        }
        BackendServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("BackendServer listening on http://127.0.0.1:" + server.getPort() + "/");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    /** Loads dataFile and serves it on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(port, asMap(Json.parse(text)));
        server.dataDir = Paths.get(dataFile).toAbsolutePath().getParent();
        return server;
    }

    private BackendServer(int port, Map<String, Object> data) throws IOException {
        routes = data.containsKey("routes") ? asMap(data.get("routes")) : new LinkedHashMap<>();
        collections = data.containsKey("collections") ? asMap(data.get("collections")) : new LinkedHashMap<>();
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    try {
                        pool.execute(() -> serve(client));
                    } catch (RejectedExecutionException e) {
                        serve(client);   // taken just as stop() came: answered all the same
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "BackendServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdown();   // connections already taken are still answered, none left hanging
    }

    /**
     * Posts a JSON body to path on this server's port, as a test adds its own records (also when a
     * fresh server has taken the port over); the answer text.
     */
    public String call(String path, String json) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * One request per connection. The request target is taken as sent: the app's clients put raw
     * JSON ({, ", spaces) after "?j=", which stricter servers refuse.
     */
    private void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                     n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    buf.write(in.readNBytes(n));
                    readLine(in);
                }
                body = buf.toByteArray();
            } else {
                body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            String target = last > first ? line.substring(first + 1, last) : line.substring(first + 1);
            if (target.startsWith("http://")) {
                target = target.replaceFirst("http://[^/]*", "");
            }
            Object[] answer = handle(target, headers, body);
            byte[] bytes = (byte[]) answer[2];
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + answer[0] + (((int) answer[0]) == 200 ? " OK" : " Error")
                    + "\r\nContent-Type: " + answer[1] + "\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent garbage; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                buf.write(b);
            }
        }
        return b < 0 && buf.size() == 0 ? null : buf.toString(StandardCharsets.ISO_8859_1);
    }

    /** Returns {status, content type, bytes}. */
    private Object[] handle(String target, Map<String, String> headers, byte[] body) {
        int q = target.indexOf('?');
        String path = decode(q < 0 ? target : target.substring(0, q), false)
                .replaceAll("/+", "/").replaceAll("^/|/$", "");
        String query = q < 0 ? null : target.substring(q + 1);
        try {
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                java.nio.file.Path shipped = dataDir == null ? null : dataDir.resolve(path).normalize();
                if (file == null && shipped != null && shipped.startsWith(dataDir) && Files.isRegularFile(shipped)) {
                    file = Files.readAllBytes(shipped);
                }
                if (file == null) {
                    file = zipped(path);
                }
                // "Range: bytes=N-" (a resumed download) answers the rest from byte N.
                String range = headers.getOrDefault("range", "");
                if (file != null && range.startsWith("bytes=")) {
                    int from = Integer.parseInt(range.substring(6).split("-")[0].trim());
                    return new Object[]{206, "application/octet-stream", Arrays.copyOfRange(file, Math.min(from, file.length), file.length)};
                }
                return new Object[]{file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file};
            }
            if (path.startsWith("img/")) {
                return new Object[]{200, "image/png", picture(path)};
            }
            Map<String, Object> params = new LinkedHashMap<>();
            List<Object[]> uploads = new ArrayList<>();
            readQuery(query, params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                readMultipart(body, type, params, uploads);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    params.putAll(asMap(Json.parse(text)));
                } else {
                    readQuery(text, params);
                }
            }
            if (params.get("j") instanceof Map) {
                params.putAll(asMap(params.remove("j")));
            }
            if (path.startsWith("page/")) {
                return new Object[]{200, "text/html; charset=UTF-8", page(path.substring(5)).getBytes(StandardCharsets.UTF_8)};
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = answer(path, params, uploads);
            }
            int status = answer == null ? 404 : 200;
            if (answer == null) {
                answer = envelope(null, 0, null, null, new LinkedHashMap<>());
                answer.put("code", 1);
                answer.put("Code", 1);
                answer.put("HasError", true);
                answer.put("success", false);
                answer.put("message", "unknown path: " + path);
                answer.put("ErrorMessage", "unknown path: " + path);
            }
            // "{base}" in the data stands for this server's address, e.g. "{base}img/ad1.png".
            String base = "http://" + headers.getOrDefault("host", "127.0.0.1:" + getPort()) + "/";
            return new Object[]{status, "application/json; charset=UTF-8",
                    Json.write(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8)};
        } catch (IOException | RuntimeException e) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("code", 1);
            err.put("HasError", true);
            err.put("message", String.valueOf(e));
            err.put("ErrorMessage", String.valueOf(e));
            return new Object[]{400, "application/json; charset=UTF-8", Json.write(err).getBytes(StandardCharsets.UTF_8)};
        }
    }

    /** Percent-decoding that keeps a "%" not followed by two hex digits; "+" is a space in queries. */
    private static String decode(String raw, boolean query) {
        byte[] in = raw.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int k = 0; k < in.length; k++) {
            int b = in[k];
            if (b == '%' && k + 2 < in.length && Character.digit(in[k + 1], 16) >= 0 && Character.digit(in[k + 2], 16) >= 0) {
                out.write(Character.digit(in[k + 1], 16) * 16 + Character.digit(in[k + 2], 16));
                k += 2;
            } else {
                out.write(query && b == '+' ? ' ' : b);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** a=1&j={...}: "j" (or any value that is a JSON object) is parsed. */
    private static void readQuery(String query, Map<String, Object> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            String v = value.trim();
            params.put(key, v.startsWith("{") && v.endsWith("}") ? Json.parse(v) : value);
        }
    }

    private static void readMultipart(byte[] body, String type, Map<String, Object> params,
                                      List<Object[]> uploads) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                uploads.add(new Object[]{name, fileName, content.getBytes(StandardCharsets.ISO_8859_1)});
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- operations

    private Map<String, Object> answer(String path, Map<String, Object> params, List<Object[]> uploads) {
        Map<String, Object> opts = routes.containsKey(path) ? asMap(routes.get(path)) : new LinkedHashMap<>();
        String[] parts = path.split("/");
        if (!opts.containsKey("collection") && !(parts.length == 3 && parts[0].equals("api"))) {
            return null;
        }
        String name = opts.containsKey("collection") ? (String) opts.get("collection") : parts[1];
        String op = (opts.containsKey("op") ? (String) opts.get("op") : parts[parts.length - 1]).toLowerCase();
        List<Object> records = collection(name);
        Map<String, Object> match = opts.containsKey("match") ? asMap(opts.get("match")) : new HashMap<>();
        if (opts.containsKey("any")) {
            // A parameter posted with its "any" value (e.g. gender 0) filters nothing.
            params = new LinkedHashMap<>(params);
            for (Map.Entry<String, Object> any : asMap(opts.get("any")).entrySet()) {
                if (same(params.get(any.getKey()), String.valueOf(any.getValue()))) {
                    params.remove(any.getKey());
                }
            }
        }
        List<Map<String, Object>> items = batch(params);
        switch (op) {
            case "list": {
                List<Object> found = filter(records, params, match, false);
                int total = found.size();
                int size = intParam(params, "pageSize");
                int index = intParam(params, "pageIndex");
                int base = opts.containsKey("pageBase") ? ((Number) opts.get("pageBase")).intValue() : 0;
                if (size > 0) {
                    int from = Math.max(0, (index - base) * size);
                    found = new ArrayList<>(found.subList(Math.min(from, total), Math.min(from + size, total)));
                }
                Map<String, Object> pager = new LinkedHashMap<>();
                pager.put("PageIndex", index);
                pager.put("PageSize", size);
                pager.put("RowsCount", total);
                pager.put("PageCount", size > 0 ? (total + size - 1) / size : 1);
                return joined(envelope(copy(found), total, pager, null, opts), params, opts);
            }
            case "titles": {
                List<Object> taken = new ArrayList<>();
                Object asked = params.get("Title");
                for (Object o : filter(records, params, match, false)) {
                    Object title = asMap(o).get("Title");
                    if (asked instanceof List && ((List<?>) asked).contains(title) && !taken.contains(title)) {
                        taken.add(title);
                    }
                }
                Map<String, Object> model = new LinkedHashMap<>();
                if (!taken.isEmpty()) {
                    model.put("Data", Collections.singletonMap("Title", taken));
                }
                Map<String, Object> a = envelope(taken, taken.size(), null, null, opts);
                a.put("Model", model);
                return a;
            }
            case "get":
            case "value": {
                List<Object> found = filter(records, params, match, false);
                Map<String, Object> other = found.isEmpty() && opts.containsKey("fallback")
                        ? related(opts.get("fallback"), params, params) : null;
                if (other != null) {
                    found = List.of(other);
                }
                Map<String, Object> record = found.isEmpty() ? null : asMap(copy(found.get(0)));
                if (op.equals("value")) {
                    Object value = record == null ? null : record.get(String.valueOf(opts.get("field")));
                    return none(envelope(value, found.size(), null, record, opts), found, opts);
                }
                return none(joined(envelope(record, found.size(), null, record, opts), params, opts), found, opts);
            }
            case "add":
            case "save": {
                List<Object> written = new ArrayList<>();
                for (Map<String, Object> item : items) {
                    // Save updates the record named by an "id" parameter, otherwise it adds one.
                    List<Object> found = op.equals("save") && field(item, "id") != null
                            ? filter(records, keys(item), match, true) : new ArrayList<>();
                    if (found.isEmpty()) {
                        written.add(add(records, item, params, opts));
                    } else {
                        found.forEach(r -> assign(asMap(r), item));
                        written.addAll(found);
                    }
                    then(written, item, params, opts);
                }
                return writeAnswer(written, items.size() > 1, opts);
            }
            case "update": {
                List<Object> written = new ArrayList<>();
                for (Map<String, Object> item : items) {
                    for (Object r : filter(records, keys(item), match, true)) {
                        assign(asMap(r), item);
                        written.add(r);
                    }
                    then(written, item, params, opts);
                }
                return none(writeAnswer(written, items.size() > 1, opts), written, opts);
            }
            case "delete": {
                List<Object> removed = new ArrayList<>();
                for (Map<String, Object> item : items) {
                    List<Object> found = filter(records, keys(item), match, true);
                    records.removeAll(found);
                    removed.addAll(found);
                }
                Map<String, Object> count = new LinkedHashMap<>();
                count.put("count", removed.size());
                return none(envelope(count, removed.size(), null, null, opts), removed, opts);
            }
            case "upload": {
                List<Object> written = new ArrayList<>();
                List<Object> keys = opts.containsKey("urlKeys") ? asList(opts.get("urlKeys")) : List.of("url");
                for (Object[] upload : uploads) {
                    String url = "files/" + (++fileCount) + "/" + upload[1];
                    files.put(url, (byte[]) upload[2]);
                    Map<String, Object> item = new LinkedHashMap<>(items.get(0));
                    item.put("originname", upload[1]);
                    item.put("size", ((byte[]) upload[2]).length);
                    keys.forEach(k -> item.put(String.valueOf(k), url));
                    written.add(add(records, item, params, opts));
                }
                Map<String, Object> first = written.isEmpty() ? null : asMap(written.get(0));
                return envelope(copy(written), written.size(), null, first, opts);
            }
            default:
                return null;
        }
    }

    private Map<String, Object> writeAnswer(List<Object> written, boolean many, Map<String, Object> opts) {
        if (many) {
            return envelope(copy(written), written.size(), null, null, opts);
        }
        Map<String, Object> record = written.isEmpty() ? null : asMap(copy(written.get(0)));
        return envelope(record, written.size(), null, record, opts);
    }

    /**
     * Adds the posted item as a new record. The route's "defaults" fill the fields it lacks:
     * "{now}" is the current time, "{Name}" the record's or the posted value of Name (also inside
     * text, as in "block{id}"); "join" copies fields from another collection's record (see
     * joined). With "parent" ({collection, field, match}), an item whose posted values name a
     * record there goes into that record's list field instead, as a reply under its comment.
     */
    private Map<String, Object> add(List<Object> records, Map<String, Object> item,
                                     Map<String, Object> params, Map<String, Object> opts) {
        Map<String, Object> record = insert(records, item);
        if (opts.containsKey("defaults")) {
            for (Map.Entry<String, Object> d : asMap(opts.get("defaults")).entrySet()) {
                if (field(record, d.getKey()) == null) {
                    record.put(d.getKey(), copy(fill(d.getValue(), record, params)));
                }
            }
        }
        for (Object join : joins(opts)) {
            take(record, related(join, record, params), asMap(asMap(join).get("fields")));
        }
        if (opts.get("parent") instanceof Map) {
            Map<String, Object> parent = asMap(opts.get("parent"));
            List<Object> pool = parent.containsKey("collection") ? collection((String) parent.get("collection")) : records;
            records.remove(records.size() - 1);
            Map<String, Object> found = related(pool, asMap(parent.get("match")), item, new HashMap<>());
            if (found == null) {
                records.add(record);
            } else {
                String list = String.valueOf(parent.get("field"));
                if (!(found.get(list) instanceof List)) {
                    found.put(list, new ArrayList<>());
                }
                asList(found.get(list)).add(record);
            }
        }
        return record;
    }

    /** The route's "join" entries: {collection, match: {posted or own name: their field}, fields: {to: from}}. */
    private static List<Object> joins(Map<String, Object> opts) {
        Object join = opts.get("join");
        return join == null ? new ArrayList<>() : join instanceof List ? asList(join) : List.of(join);
    }

    private Map<String, Object> related(Object join, Map<String, Object> source, Map<String, Object> params) {
        return related(collection((String) asMap(join).get("collection")), asMap(asMap(join).get("match")), source, params);
    }

    /**
     * The first record of pool whose fields named by match's values equal the values that its
     * keys name in source (else among the posted params); null when one of those is missing.
     */
    private static Map<String, Object> related(List<Object> pool, Map<String, Object> match,
                                               Map<String, Object> source, Map<String, Object> params) {
        for (Object o : pool) {
            boolean ok = true;
            for (Map.Entry<String, Object> m : match.entrySet()) {
                Object want = lookup(m.getKey(), source, params);
                String have = field(asMap(o), String.valueOf(m.getValue()));
                ok = ok && want != null && have != null && same(asMap(o).get(have), String.valueOf(want));
            }
            if (ok) {
                return asMap(o);
            }
        }
        return null;
    }

    /** Copies fields {to: from} of other (when found) into target where target lacks them. */
    private static void take(Map<String, Object> target, Map<String, Object> other, Map<String, Object> fields) {
        if (other != null) {
            fields.forEach((to, from) -> {
                if (field(target, to) == null) {
                    target.put(to, copy(other.get(String.valueOf(from))));
                }
            });
        }
    }

    /** A read answer carries, at its top level, the "join" fields of the record the posted values name. */
    private Map<String, Object> joined(Map<String, Object> answer, Map<String, Object> params, Map<String, Object> opts) {
        for (Object join : joins(opts)) {
            take(answer, related(join, params, params), asMap(asMap(join).get("fields")));
        }
        return answer;
    }

    /** When nothing matched, the route's "empty" fields replace those of the answer (e.g. a code that is not 0). */
    private static Map<String, Object> none(Map<String, Object> answer, List<Object> found, Map<String, Object> opts) {
        if (found.isEmpty() && opts.get("empty") instanceof Map) {
            answer.putAll(asMap(opts.get("empty")));
        }
        return answer;
    }

    /**
     * After a write that touched records, each "then" entry {path, params} is served as a call of
     * its own, with params filled as defaults are (the posted parameters when it has none).
     */
    private void then(List<Object> written, Map<String, Object> item, Map<String, Object> params,
                      Map<String, Object> opts) {
        Object then = opts.get("then");
        if (written.isEmpty() || then == null) {
            return;
        }
        for (Object t : then instanceof List ? asList(then) : List.of(then)) {
            Map<String, Object> call = new LinkedHashMap<>(params);
            if (asMap(t).get("params") instanceof Map) {
                call.clear();
                asMap(asMap(t).get("params")).forEach((k, v) -> call.put(k, fill(v, item, params)));
            }
            answer(String.valueOf(asMap(t).get("path")), call, new ArrayList<>());
        }
    }

    /** "{now}", "{utc}" (ISO time in UTC), "{Name}" (a value of source, else a posted one) and "x{Name}" as text; others stay. */
    private static Object fill(Object value, Map<String, Object> source, Map<String, Object> params) {
        if (!(value instanceof String) || !((String) value).contains("{")) {
            return value;
        }
        String text = (String) value;
        if (text.matches("\\{\\w+}")) {
            return lookup(text.substring(1, text.length() - 1), source, params);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)}").matcher(text);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            Object v = lookup(m.group(1), source, params);
            m.appendReplacement(b, java.util.regex.Matcher.quoteReplacement(v == null ? m.group() : String.valueOf(v)));
        }
        return m.appendTail(b).toString();
    }

    private static Object lookup(String key, Map<String, Object> source, Map<String, Object> params) {
        if (key.equals("now")) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        }
        if (key.equals("utc")) {
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return utc.format(new java.util.Date());
        }
        String f = field(source, key);
        if (f == null) {
            f = field(params, key);
            return f == null ? null : params.get(f);
        }
        return source.get(f);
    }

    /** The posted records: each element of a "data" array of objects, or the parameters. */
    private static List<Map<String, Object>> batch(Map<String, Object> params) {
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> rest = new LinkedHashMap<>();
        params.forEach((k, v) -> {
            if (!META.contains(k.toLowerCase())) {
                rest.put(k, v);
            }
        });
        if (params.get("data") instanceof List) {
            for (Object element : asList(params.get("data"))) {
                if (element instanceof Map) {
                    Map<String, Object> item = new LinkedHashMap<>(rest);
                    item.putAll(asMap(element));
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            items.add(rest);
        }
        return items;
    }

    /** The parameters that pick the records to write: "id" alone when given, else all. */
    private static Map<String, Object> keys(Map<String, Object> item) {
        String id = field(item, "id");
        if (id == null || String.valueOf(item.get(id)).isEmpty()) {
            return item;
        }
        Map<String, Object> only = new LinkedHashMap<>();
        only.put(id, item.get(id));
        return only;
    }

    private List<Object> collection(String name) {
        if (!(collections.get(name) instanceof List)) {
            collections.put(name, new ArrayList<>());
        }
        return asList(collections.get(name));
    }

    /**
     * Records matching every parameter that names one of their fields. With keysOnly, only the
     * parameters naming an id field ("...id", "...ids", "...idList") count, and no such parameter
     * matches nothing, so a write never touches all records by accident.
     */
    private static List<Object> filter(List<Object> records, Map<String, Object> params,
                                       Map<String, Object> match, boolean keysOnly) {
        List<Object> found = new ArrayList<>();
        boolean anyKey = false;
        for (Object o : records) {
            Map<String, Object> r = asMap(o);
            boolean ok = true;
            for (Map.Entry<String, Object> p : params.entrySet()) {
                String key = p.getKey();
                Object value = p.getValue();
                if ((META.contains(key.toLowerCase()) && !match.containsKey(key)) || value == null || value instanceof Map
                        || value instanceof List || String.valueOf(value).isEmpty()) {
                    continue;
                }
                String lower = key.toLowerCase();
                boolean isKey = lower.endsWith("id") || lower.endsWith("ids") || lower.endsWith("idlist");
                if (keysOnly && !isKey && !match.containsKey(key)) {
                    continue;
                }
                String want = String.valueOf(value);
                String field = match.containsKey(key) ? (String) match.get(key) : field(r, key);
                boolean many = false;
                if (field == null && lower.endsWith("list")) {
                    field = field(r, key.substring(0, key.length() - 4));
                    many = true;
                }
                if (field == null && lower.endsWith("s")) {
                    field = field(r, key.substring(0, key.length() - 1));
                    many = true;
                }
                if (field == null && lower.matches("(min|max).+")
                        && records.stream().anyMatch(other -> field(asMap(other), key.substring(3)) != null)) {
                    // minAge / maxHeight: a bound on the field's number, which a record must have
                    double n = number(r.get(field(r, key.substring(3))));
                    ok = lower.startsWith("min") ? n >= number(want) : n <= number(want);
                    if (!ok) {
                        break;
                    }
                    continue;
                }
                if (field == null) {
                    continue;
                }
                anyKey = true;
                Object have = r.get(field);
                if (many) {
                    ok = Arrays.stream(want.split(",")).anyMatch(w -> same(have, w.trim()));
                } else if (field.toLowerCase().contains("name") && !lower.endsWith("id")) {
                    ok = have != null && String.valueOf(have).contains(want);
                } else {
                    // "A|B" takes either; a record value "A;B" (or "A,B") holds both
                    ok = same(have, want) || have != null && Arrays.stream(want.split("\\|")).anyMatch(w ->
                            Arrays.stream(String.valueOf(have).split("[;,|]")).anyMatch(h -> same(h.trim(), w.trim())));
                }
                if (!ok) {
                    break;
                }
            }
            if (ok) {
                found.add(o);
            }
        }
        return keysOnly && !anyKey ? new ArrayList<>() : found;
    }

    private static String field(Map<String, Object> record, String key) {
        for (String f : record.keySet()) {
            if (f.equalsIgnoreCase(key)) {
                return f;
            }
        }
        return null;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean same(Object have, String want) {
        if (have == null) {
            return false;
        }
        String h = String.valueOf(have);
        if (h.equals(want)) {
            return true;
        }
        try {
            return Double.parseDouble(h) == Double.parseDouble(want);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Adds a record, giving it the next number in the collection's id field when it has none or
     * one that a record already has (as an id that another collection gave it).
     */
    private static Map<String, Object> insert(List<Object> records, Map<String, Object> item) {
        Map<String, Object> record = new LinkedHashMap<>();
        String idField = records.isEmpty() ? "id" : field(asMap(records.get(0)), "id");
        if (idField == null) {
            idField = "id";
        }
        String posted = field(item, idField);
        String id = idField;
        Object value = posted == null ? null : item.get(posted);
        if (posted != null && records.stream().anyMatch(o -> same(asMap(o).get(id), String.valueOf(value)))) {
            item = new LinkedHashMap<>(item);
            item.remove(posted);
        }
        if (field(item, idField) == null) {
            long max = 0;
            for (Object o : records) {
                try {
                    max = Math.max(max, Long.parseLong(String.valueOf(asMap(o).get(idField))));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part in numbering
                }
            }
            record.put(idField, max + 1);
        }
        assign(record, item);
        records.add(record);
        return record;
    }

    /** Sets the fields of the record, keeping the record's own spelling of each name. */
    private static void assign(Map<String, Object> record, Map<String, Object> values) {
        values.forEach((k, v) -> {
            if (!META.contains(k.toLowerCase())) {
                String f = field(record, k);
                record.put(f == null ? k : f, v);
            }
        });
    }

    private static Map<String, Object> envelope(Object data, int total, Map<String, Object> pager,
                                                Map<String, Object> record, Map<String, Object> opts) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", 0);
        a.put("Code", 0);
        a.put("message", "ok");
        a.put("HasError", false);
        a.put("ErrorMessage", "");
        a.put("success", true);
        a.put("total", total);
        a.put("data", data);
        Object listKey = opts.get("listKey");
        if (listKey != null) {
            a.put(String.valueOf(listKey), data);
        }
        Object model;
        if ("list".equals(opts.get("model")) || !(data instanceof Map || data instanceof List)) {
            model = data;
        } else {
            Map<String, Object> m = new LinkedHashMap<>();
            if (record != null) {
                m.putAll(record);
            }
            m.put("Data", data);
            if (pager != null) {
                m.put("Pager", pager);
            }
            if (listKey != null) {
                m.put(String.valueOf(listKey), data);
            }
            model = m;
        }
        a.put("Model", model);
        if (opts.get("answer") instanceof Map) {
            a.putAll(asMap(opts.get("answer")));
        }
        if (record != null) {
            record.forEach(a::putIfAbsent);
        }
        return a;
    }

    private String page(String name) {
        String key = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        String title = key;
        String body = "";
        for (Object o : collection("pages")) {
            Map<String, Object> p = asMap(o);
            if (key.equals(p.get("name"))) {
                title = String.valueOf(p.get("title"));
                body = String.valueOf(p.get("body"));
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    /**
     * A file of an uploaded course zip at "files/<n>/<name>.zip/...": the zip's one top folder is
     * the course folder. Null when there is no such upload or file.
     */
    private byte[] zipped(String path) throws IOException {
        String[] parts = path.split("/", 4);
        byte[] zip;
        synchronized (this) {
            zip = parts.length == 4 ? files.get("files/" + parts[1] + "/" + parts[2]) : null;
        }
        byte[] found = null;
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip == null ? new byte[0] : zip))) {
            for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null && found == null; e = in.getNextEntry()) {
                found = e.getName().substring(e.getName().indexOf('/') + 1).equals(parts[3]) ? in.readAllBytes() : null;
            }
        }
        return found;
    }

    /** A plain picture whose colour follows the name, for image urls in the data. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int intParam(Map<String, Object> params, String key) {
        Object v = null;
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getKey().equalsIgnoreCase(key)) {
                v = p.getValue();
            }
        }
        if (v == null && params.get("Pager") instanceof Map) {
            return intParam(asMap(params.get("Pager")), key);
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object copy(Object o) {
        return Json.parse(Json.write(o));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return (List<Object>) o;
    }

    // ---------------------------------------------------------------- JSON

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + p.i);
            }
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    space();
                    String k = string();
                    space();
                    expect(':');
                    m.put(k, value());
                    space();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    space();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return true;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return false;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw new IllegalArgumentException("bad value at " + start);
            }
            if (n.matches("-?\\d+") && n.length() < 18) {
                long l = Long.parseLong(n);
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return Double.parseDouble(n);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                for (int k = 0; k < ((List<Object>) v).size(); k++) {
                    if (k > 0) {
                        b.append(',');
                    }
                    write(((List<Object>) v).get(k), b);
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                b.append('"');
                for (char c : String.valueOf(v).toCharArray()) {
                    switch (c) {
                        case '"': b.append("\\\""); break;
                        case '\\': b.append("\\\\"); break;
                        case '\n': b.append("\\n"); break;
                        case '\r': b.append("\\r"); break;
                        case '\t': b.append("\\t"); break;
                        default:
                            if (c < 0x20) {
                                b.append(String.format("\\u%04x", (int) c));
                            } else {
                                b.append(c);
                            }
                    }
                }
                b.append('"');
            }
        }
    }
}
