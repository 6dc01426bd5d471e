// Stands in for the app's video API servers at http://videos.example/: the template API (templates with
// categories, by order or by category), the two status-video feeds, and the files they point at. Its media are
// made at first start with Debian's ffmpeg into the data folder (system property videoserver.data, default
// target/server-data). Run alone with `java stubs/server/VideoServer.java`; tests call VideoServer.start().
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VideoServer {
    private static final String FILES = "http://videos.example/files/";
    private static final String[] CATEGORIES = {"Love", "Birthday", "Friendship"};
    // id, name, title, category id, colour, created, views (server side only), is_new, is_hot
    private static final Object[][] TEMPLATES = {
            {1, "love_hearts", "Love Hearts", 1, "0xC0392B", 1700400000000L, 120, false, true},
            {2, "love_roses", "Love Roses", 1, "0x8E44AD", 1700100000000L, 40, false, false},
            {3, "birthday_cake", "Birthday Cake", 2, "0xD68910", 1700500000000L, 300, true, true},
            {4, "birthday_balloons", "Birthday Balloons", 2, "0x2471A3", 1700000000000L, 75, false, false},
            {5, "friendship_forever", "Friendship Forever", 3, "0x1E8449", 1700300000000L, 10, false, false},
            {6, "friendship_smiles", "Friendship Smiles", 3, "0x17A589", 1700450000000L, 210, true, false}};
    private static final String[] STATUS_COLOURS = {"0xE74C3C", "0xF39C12", "0xF1C40F", "0x27AE60", "0x3498DB", "0x9B59B6"};
    private static final int PAGE = 6, PAGES = 3;
    // Two images the user swaps, a static background, then the watermark the app adds: inputs 0-3 (audio is 4).
    private static final String PYTHON_JSON = "{\"images\":["
            + "{\"name\":\"image1.png\",\"w\":120,\"h\":120,\"prefix\":[\"-loop\",\"1\",\"-i\"],\"postfix\":[]},"
            + "{\"name\":\"image2.png\",\"w\":120,\"h\":160,\"prefix\":[\"-loop\",\"1\",\"-i\"],\"postfix\":[]}],"
            + "\"video\":{\"duration\":\"2000\"},"
            + "\"static_inputs\":[{\"name\":\"bg.png\",\"prefix\":[\"-loop\",\"1\",\"-i\"],\"postfix\":[]}],"
            + "\"e\":[\"-y\"],"
            + "\"m\":[\"-{pythoncomplex}\",\"[0:v]scale=120:120,setsar=1,{pythonf}=t=in:st=0:d=0.5[p0];"
            + "[1:v]scale=120:160,setsar=1,{pythonf}=t=in:st=0.5:d=0.5[p1];[2:v]scale=180:320,setsar=1[bg];"
            + "[bg][p0]{pythono}=30:20[b0];[b0][p1]{pythono}=30:150[b1];[3:v]scale=48:-1[wm];"
            + "[b1][wm]{pythono}=W-w-6:H-h-6,format=yuv420p[out]\"],"
            + "\"r\":[\"-map\",\"[out]\"],\"i\":[\"-map\",\"[out]\",\"-map\",\"4:a\"],"
            + "\"n\":[\"-c:v\",\"libx264\",\"-preset\",\"ultrafast\"],\"g\":[\"-pix_fmt\",\"yuv420p\"],\"c\":[\"-r\",\"25\"],"
            + "\"o\":[\"-c:a\",\"aac\",\"-shortest\"],\"d\":[\"-t\",\"2\"],\"s\":[\"-movflags\",\"+faststart\"]}";
    private static final Map<String, String> TYPES = Map.of("mp4", "video/mp4", "png", "image/png",
            "zip", "application/zip", "json", "application/json");
    private static final Pattern DOWNLOADS = Pattern.compile("/api/status/all/(\\d+)/downloads/0/[^/]+/no/?");
    private static final Pattern RANDOM = Pattern.compile("/api/status/by/random/video/(\\d+)/[^/]+/no/?");
    private static boolean started;
    private static HttpServer server;
    private static Path data;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            data = Paths.get(System.getProperty("videoserver.data", "target/server-data")).toAbsolutePath().normalize();
            makeData();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            s.createContext("/api/templates/", VideoServer::templates);
            s.createContext("/api/status/", VideoServer::status);
            s.createContext("/files/", VideoServer::files);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "videoserver");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            started = true;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("video server stand-in did not start", e);
        }
    }

    public static void main(String[] a) throws InterruptedException {
        long t0 = System.nanoTime();
        start();
        System.out.println("Serving http://videos.example/ on port 80 from " + data + " (ready in "
                + (System.nanoTime() - t0) / 1000000 + " ms)");
        Thread.sleep(Long.MAX_VALUE);
    }

    private static void makeData() throws IOException, InterruptedException {
        Path templates = Files.createDirectories(data.resolve("templates"));
        for (Object[] t : TEMPLATES) {
            String name = (String) t[1];
            Path zip = templates.resolve(name + ".zip");
            if (Files.exists(zip)) {
                continue;
            }
            Path dir = Files.createDirectories(templates.resolve(name));
            ffmpeg("-f", "lavfi", "-i", "color=c=" + t[4] + ":s=180x320:d=1:r=25", "-f", "lavfi", "-i", "testsrc=s=80x80:d=1:r=25",
                    "-f", "lavfi", "-i", "color=c=0xF9E79F:s=120x120:d=1", "-f", "lavfi", "-i", "color=c=0xAED6F1:s=120x160:d=1",
                    "-f", "lavfi", "-i", "color=c=" + t[4] + ":s=180x320:d=1",
                    "-filter_complex", "[0:v][1:v]overlay=50:120,format=yuv420p,split[v][t]",
                    "-map", "[v]", "-c:v", "libx264", "-preset", "ultrafast", "-movflags", "+faststart", dir.resolve("output.mp4").toString(),
                    "-map", "[t]", "-frames:v", "1", "-update", "1", templates.resolve(name + ".png").toString(),
                    "-map", "2:v", "-frames:v", "1", "-update", "1", dir.resolve("image1.png").toString(),
                    "-map", "3:v", "-frames:v", "1", "-update", "1", dir.resolve("image2.png").toString(),
                    "-map", "4:v", "-frames:v", "1", "-update", "1", dir.resolve("bg.png").toString());
            Files.write(dir.resolve("python.json"), PYTHON_JSON.getBytes(StandardCharsets.UTF_8));
            Files.copy(dir.resolve("output.mp4"), templates.resolve(name + ".mp4"), StandardCopyOption.REPLACE_EXISTING);
            Path part = templates.resolve(name + ".zip.part");
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(part))) {
                out.putNextEntry(new ZipEntry(name + "/"));
                for (String f : new String[]{"python.json", "image1.png", "image2.png", "bg.png", "output.mp4"}) {
                    out.putNextEntry(new ZipEntry(name + "/" + f));
                    Files.copy(dir.resolve(f), out);
                }
            }
            Files.move(part, zip, StandardCopyOption.REPLACE_EXISTING);
        }
        Path status = Files.createDirectories(data.resolve("status"));
        int count = 2 * PAGE * PAGES;
        if (Files.exists(status.resolve(count + ".png"))) {
            return;
        }
        // A few clips made once, copied under each status video's number.
        List<String> args = new ArrayList<>();
        for (String c : STATUS_COLOURS) {
            Collections.addAll(args, "-f", "lavfi", "-i", "color=c=" + c + ":s=120x212:d=1:r=25");
        }
        for (int i = 0; i < STATUS_COLOURS.length; i++) {
            Collections.addAll(args, "-map", i + ":v", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                    "-movflags", "+faststart", status.resolve("c" + i + ".mp4").toString(),
                    "-map", i + ":v", "-frames:v", "1", "-update", "1", status.resolve("c" + i + ".png").toString());
        }
        ffmpeg(args.toArray(new String[0]));
        for (int n = 1; n <= count; n++) {
            for (String ext : new String[]{".mp4", ".png"}) {
                Files.copy(status.resolve("c" + (n % STATUS_COLOURS.length) + ext), status.resolve(n + ext), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y"));
        Collections.addAll(cmd, args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("ffmpeg failed: " + log);
        }
    }

    private static String template(Object[] t) {
        String name = (String) t[1];
        return "{\"id\":" + t[0] + ",\"title\":\"" + t[2] + "\",\"video_url\":\"" + FILES + "templates/" + name
                + ".mp4\",\"zip_url\":\"" + FILES + "templates/" + name + ".zip\",\"thumb_url\":\"" + FILES + "templates/" + name
                + ".png\",\"height\":320,\"width\":180,\"zip\":\"" + name + ".zip\",\"created\":" + t[5] + ",\"is_new\":" + t[7]
                + ",\"is_hot\":" + t[8] + "}";
    }

    private static String join(List<Object[]> list) {
        List<String> out = new ArrayList<>();
        for (Object[] t : list) {
            out.add(template(t));
        }
        return "[" + String.join(",", out) + "]";
    }

    private static void templates(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring("/api/templates/".length()).replaceAll("/$", "");
        List<Object[]> list = new ArrayList<>(List.of(TEMPLATES));
        Comparator<Object[]> newest = Comparator.comparing((Object[] t) -> (Long) t[5]).reversed();
        if (rest.startsWith("category/")) {
            list.removeIf(t -> !String.valueOf(t[3]).equals(rest.substring("category/".length())));
            list.sort(newest);
            send(ex, 200, "{\"status\":true,\"message\":\"success\",\"data\":{\"templates\":" + join(list) + "}}");
            return;
        }
        switch (rest) {
            case "newest": list.sort(newest); break;
            case "oldest": list.sort(newest.reversed()); break;
            case "popular": list.sort(Comparator.comparing((Object[] t) -> (Integer) t[6]).reversed()); break;
            case "random": Collections.shuffle(list); break;
            default:
                send(ex, 404, "{\"status\":false,\"message\":\"unknown order\",\"data\":null}");
                return;
        }
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            categories.add("{\"id\":" + (i + 1) + ",\"name\":\"" + CATEGORIES[i] + "\"}");
        }
        send(ex, 200, "{\"status\":true,\"message\":\"success\",\"data\":{\"categories\":[" + String.join(",", categories)
                + "],\"templates\":" + join(list) + "}}");
    }

    // The form body (oklol=...) is read and left as it is: every caller gets the same pages.
    private static void status(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        Matcher downloads = DOWNLOADS.matcher(path), random = RANDOM.matcher(path);
        Matcher m = downloads.matches() ? downloads : random.matches() ? random : null;
        if (m == null) {
            send(ex, 404, "{\"status\":false,\"message\":\"not found\",\"data\":null}");
            return;
        }
        int page = Integer.parseInt(m.group(1));
        List<String> videos = new ArrayList<>();
        for (int i = 0; page < PAGES && i < PAGE; i++) {
            int n = (m == downloads ? 0 : PAGE * PAGES) + page * PAGE + i + 1;
            videos.add("{\"id\":" + n + ",\"title\":\"" + (m == downloads ? "Downloads" : "Random") + " status " + n
                    + "\",\"video\":\"" + FILES + "status/" + n + ".mp4\",\"thumbnail\":\"" + FILES + "status/" + n + ".png\"}");
        }
        send(ex, 200, "[" + String.join(",", videos) + "]");
    }

    // Serves the data folder, with single byte ranges as players ask for them.
    private static void files(HttpExchange ex) throws IOException {
        Path file = data.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            send(ex, 404, "{\"status\":false,\"message\":\"not found\",\"data\":null}");
            return;
        }
        String name = file.getFileName().toString();
        ex.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long size = Files.size(file), from = 0, to = size - 1;
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        int code = 200;
        if (range.matches()) {
            from = Long.parseLong(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(range.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long length = to - from + 1;
        ex.sendResponseHeaders(code, length == 0 || "HEAD".equals(ex.getRequestMethod()) ? -1 : length);
        try (OutputStream out = ex.getResponseBody(); RandomAccessFile in = new RandomAccessFile(file.toFile(), "r")) {
            if (!"HEAD".equals(ex.getRequestMethod())) {
                in.seek(from);
                byte[] buf = new byte[65536];
                for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= n) {
                    out.write(buf, 0, n);
                }
            }
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
