/*
 * A stand-in for the app's servers (update host, download host, feedback, firmware check and
 * version files, document host), which can't be had: a small working server on 127.0.0.1 that
 * does the real work of the endpoints the app calls, from the folder it is given.
 *
 * Start: in-process with StandInServer.start(folder, port) (port 0 = a free one) and stop();
 * start points the app's address settings (system properties bratafen.api.url,
 * bratafen.upgrade.url, bratafen.download.url, bratafen.docs.url) at this server. From a shell:
 * java cn.bratafen.server.StandInServer <folder> [port].
 *
 * What it publishes, under the folder:
 *   app/<type>/<version>.apk         app update (GET app/check?type=): the highest version, its
 *   app/<type>/<version>.txt         file url and md5; the .txt is the description (optional)
 *   firmware/<type>_<ident>/ble_<version>.bin, mcu_<version>.bin, jedi_<version>.bin
 *                                    firmware images of the device type code <type> (GET
 *                                    fw/check?type=) whose ident is <ident> (GET <ident>svrupdate.txt
 *                                    answers the newest BLE version)
 *   docs/<FileIdent>/<PDF|PPT|WORD>/<name>   a user's documents; uploads land here
 *   docs/<FileIdent>/pages/<md5>/<n>.png     pages converted from a document on first request
 *   feedback/feedback.json           feedback received, one JSON object a line
 * Every file under the folder is served at GET files/<path>.
 *
 * Document endpoints (paths with or without a trailing slash):
 *   GET  file/list/?FileIdent=&FileType=   {"code":1,"data":[{"filename","time","md5"}]}, newest first
 *   POST file/upload/?FileIdent=    multipart/form-data (the part with a filename); the type comes
 *        from the extension; {"code":1,"filename","md5"}
 *   GET  file/pages/?FileIdent=&Key=        Key = the document's file name or md5;
 *        {"code":1,"status":1,"data":[{"filename":"1.png","url":"/files/docs/.../1.png"}]}, urls
 *        relative to bratafen.docs.url; status -1 and msg "conversion failed" when it can't convert
 */
package cn.bratafen.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {

    private static final String[] PROPERTIES = {"bratafen.api.url", "bratafen.upgrade.url", "bratafen.download.url"};
    private static final String DOCS_PROPERTY = "bratafen.docs.url";
    private static final Gson GSON = new Gson();

    private static StandInServer running;
    /** A later start(folder, 0) takes this port again when it is free, for code that kept the address. */
    private static int lastPort;

    private final File root;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;

    private StandInServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on the folder (stopping one that runs) and returns its base URL. */
    public static synchronized String start(File folder, int port) throws IOException {
        stop();
        try {
            running = new StandInServer(folder, port == 0 && lastPort != 0 ? lastPort : port);
        } catch (java.net.BindException e) {
            running = new StandInServer(folder, port);
        }
        lastPort = running.http.getAddress().getPort();
        for (String p : PROPERTIES) System.setProperty(p, running.base);
        System.setProperty(DOCS_PROPERTY, running.base.substring(0, running.base.length() - 1));
        return running.base;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.executor.shutdownNow();
        running = null;
        for (String p : PROPERTIES) System.clearProperty(p);
        System.clearProperty(DOCS_PROPERTY);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <folder> [port]");
            System.exit(2);
        }
        System.out.println(start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.startsWith("files/") && method.equals("GET")) {
                sendFile(ex, published(URLDecoder.decode(path.substring(6), "UTF-8")));
            } else if (path.equals("app/check")) {
                appCheck(ex, q.get("type"));
            } else if (path.equals("feedback/add") && method.equals("POST")) {
                feedback(ex);
            } else if (path.equals("fw/check")) {
                firmwareCheck(ex, q.get("type"));
            } else if (path.endsWith("svrupdate.txt")) {
                versionFile(ex, path.substring(0, path.length() - "svrupdate.txt".length()));
            } else if (path.equals("file/list")) {
                documentList(ex, q.get("FileIdent"), q.get("FileType"));
            } else if (path.equals("file/upload") && method.equals("POST")) {
                upload(ex, q.get("FileIdent"));
            } else if (path.equals("file/pages")) {
                pages(ex, q.get("FileIdent"), q.get("Key"));
            } else {
                json(ex, 404, head(0, "not found"));
            }
        } catch (Exception e) {
            json(ex, 500, head(0, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---- app update and downloads

    private void appCheck(HttpExchange ex, String type) throws IOException {
        File apk = newest(published("app/" + type), "", ".apk");
        if (apk == null) {
            json(ex, 404, head(0, "no version published for " + type));
            return;
        }
        String version = stem(apk);
        File text = new File(apk.getParentFile(), version + ".txt");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", Integer.parseInt(version));
        data.put("file_url", url(apk));
        data.put("updated_at", time(apk));
        data.put("file_md5", md5(apk));
        data.put("description", text.isFile() ? new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).trim() : "");
        json(ex, 200, withData(head(1, "ok"), data));
    }

    private void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            json(ex, 404, head(0, "no such file"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    // ---- feedback

    private void feedback(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            json(ex, 400, head(0, "content is empty"));
            return;
        }
        Map<String, Object> entry = new LinkedHashMap<>(form);
        entry.put("token", ex.getRequestHeaders().getFirst("token"));
        entry.put("received", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        File store = published("feedback/feedback.json");
        synchronized (this) {
            store.getParentFile().mkdirs();
            Files.write(store.toPath(), (GSON.toJson(entry) + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        json(ex, 200, head(1, "ok"));
    }

    // ---- firmware

    private void firmwareCheck(HttpExchange ex, String type) throws IOException {
        File dir = firmwareDir(type, true);
        Map<String, Object> data = new LinkedHashMap<>();
        long updated = 0;
        for (String part : new String[]{"ble", "mcu", "jedi"}) {
            File image = dir == null ? null : newest(dir, part + "_", ".bin");
            if (image == null) continue;
            data.put(part + "_version", Integer.parseInt(stem(image).substring(part.length() + 1)));
            data.put(part + "_url", url(image));
            data.put(part + "_md5", md5(image));
            updated = Math.max(updated, image.lastModified());
        }
        if (data.isEmpty()) {
            json(ex, 200, head(0, "no firmware published for type " + type));
            return;
        }
        data.put("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(updated)));
        json(ex, 200, withData(head(1, "ok"), data));
    }

    private void versionFile(HttpExchange ex, String ident) throws IOException {
        File dir = firmwareDir(ident, false);
        File ble = dir == null ? null : newest(dir, "ble_", ".bin");
        if (ble == null) {
            json(ex, 404, head(0, "no firmware published for " + ident));
            return;
        }
        send(ex, 200, "text/plain", stem(ble).substring(4).getBytes(StandardCharsets.UTF_8));
    }

    /** The folder firmware/<type>_<ident> that matches the type code (byType) or the ident. */
    private File firmwareDir(String key, boolean byType) throws IOException {
        File[] dirs = published("firmware").listFiles(File::isDirectory);
        if (key == null || dirs == null) return null;
        for (File d : dirs) {
            int cut = d.getName().indexOf('_');
            if (cut > 0 && (byType ? d.getName().substring(0, cut) : d.getName().substring(cut + 1)).equals(key)) return d;
        }
        return null;
    }

    // ---- documents

    private void documentList(HttpExchange ex, String ident, String type) throws IOException {
        if (ident == null || type == null) {
            json(ex, 400, head(0, "FileIdent and FileType are needed"));
            return;
        }
        File[] files = published("docs/" + ident + "/" + type).listFiles(File::isFile);
        List<File> sorted = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        sorted.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File f : sorted) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("filename", f.getName());
            row.put("time", time(f));
            row.put("md5", md5(f));
            rows.add(row);
        }
        json(ex, 200, withData(head(1, "ok"), rows));
    }

    private void upload(HttpExchange ex, String ident) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Object[] part = contentType == null || !contentType.startsWith("multipart/form-data") ? null
                : filePart(readAll(ex.getRequestBody()), contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        String name = part == null ? null : (String) part[0];
        String type = name == null ? null : typeOf(name);
        if (ident == null || ident.isEmpty() || type == null) {
            json(ex, 400, head(0, ident == null || name == null ? "FileIdent and a file are needed" : "unsupported file type"));
            return;
        }
        File target = published("docs/" + ident + "/" + type + "/" + new File(name).getName());
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), (byte[]) part[1]);
        Map<String, Object> reply = head(1, "ok");
        reply.put("filename", target.getName());
        reply.put("md5", md5(target));
        json(ex, 200, reply);
    }

    private void pages(HttpExchange ex, String ident, String key) throws IOException {
        File doc = null;
        File[] types = ident == null || key == null ? null : published("docs/" + ident).listFiles(File::isDirectory);
        for (File t : types == null ? new File[0] : types) {
            File[] files = t.getName().equals("pages") ? null : t.listFiles(File::isFile);
            for (File f : files == null ? new File[0] : files) {
                if (f.getName().equals(key) || md5(f).equals(key)) doc = f;
            }
        }
        if (doc == null) {
            json(ex, 404, head(0, "no such document"));
            return;
        }
        File dir = published("docs/" + ident + "/pages/" + md5(doc));
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean converted = convert(doc, dir);
        for (int i = 1; converted && new File(dir, i + ".png").isFile(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("filename", i + ".png");
            row.put("url", "/" + url(new File(dir, i + ".png")).substring(base.length()));
            rows.add(row);
        }
        Map<String, Object> reply = head(1, converted ? "ok" : "conversion failed");
        reply.put("status", converted ? 1 : -1);
        json(ex, 200, withData(reply, rows));
    }

    /** Renders the PDF's pages to 1.png, 2.png, ... once; false for what can't be converted. */
    private synchronized boolean convert(File doc, File dir) {
        if (new File(dir, "1.png").isFile()) return true;
        if (new File(dir, "failed").isFile()) return false;
        dir.mkdirs();
        if (doc.getName().toLowerCase().endsWith(".pdf")) {
            try (PDDocument pdf = Loader.loadPDF(doc)) {
                PDFRenderer renderer = new PDFRenderer(pdf);
                for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                    ImageIO.write(renderer.renderImageWithDPI(i, 72), "png", new File(dir, (i + 1) + ".png"));
                }
                if (pdf.getNumberOfPages() > 0) return true;
            } catch (Exception | LinkageError e) {
                for (File f : dir.listFiles()) f.delete();
            }
        }
        try {
            new File(dir, "failed").createNewFile();
        } catch (IOException ignored) {
        }
        return false;
    }

    private static String typeOf(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".pdf") ? "PDF" : n.endsWith(".ppt") || n.endsWith(".pptx") ? "PPT"
                : n.endsWith(".doc") || n.endsWith(".docx") ? "WORD" : null;
    }

    /** The first part of a multipart body that carries a filename: {name, bytes}. */
    private static Object[] filePart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (m.find()) return new Object[]{m.group(1), Arrays.copyOfRange(body, headEnd + 4, next)};
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers

    /** A file under the folder; paths that leave it are refused. */
    private File published(String relative) throws IOException {
        File f = new File(root, relative).getCanonicalFile();
        if (!f.toPath().startsWith(root.toPath())) throw new IOException("outside the folder: " + relative);
        return f;
    }

    private String url(File f) {
        return base + "files/" + root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    }

    /** The file named prefix + number + suffix with the highest number, or null. */
    private static File newest(File dir, String prefix, String suffix) {
        File best = null;
        File[] files = dir.listFiles(File::isFile);
        for (File f : files == null ? new File[0] : files) {
            String n = f.getName();
            if (n.startsWith(prefix) && n.endsWith(suffix) && n.substring(prefix.length(), n.length() - suffix.length()).matches("\\d+")
                    && (best == null || number(f, prefix, suffix) > number(best, prefix, suffix))) best = f;
        }
        return best;
    }

    private static long number(File f, String prefix, String suffix) {
        String n = f.getName();
        return Long.parseLong(n.substring(prefix.length(), n.length() - suffix.length()));
    }

    private static String stem(File f) {
        return f.getName().substring(0, f.getName().lastIndexOf('.'));
    }

    private static String time(File f) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.lastModified()));
    }

    /** Lower-case hex MD5 of the file's bytes. */
    static String md5(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, Object> head(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> withData(Map<String, Object> head, Object data) {
        head.put("data", data);
        return head;
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
