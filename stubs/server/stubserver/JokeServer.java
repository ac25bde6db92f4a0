// Stand-in for the app's server (every http://*.example address the app calls): a small HTTP
// server on 127.0.0.1 port 80 that serves the joke and picture feeds, comments, likes, share
// counts, the startup config, pushes and the log line, from the items in stubs/data and what the
// app posts. Tests start it in-process; `java -cp target/test-classes stubserver.JokeServer`
// starts it alone (as root, from the project folder).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class JokeServer {
    public static final int PAGE_SIZE = 10;
    private static final String DATA = System.getProperty("stub.data", "stubs/data");

    /** One feed item, as stubs/data/items.txt gives it. */
    public static final class Item {
        public String id, name, time, text, imgurl, videourl;
        public int forward, commend, sort;
        public long timestamp;
    }

    /** One comment, as stubs/data/comments.txt gives it or the app posts it. */
    public static final class Comment {
        public int id, status;
        public String jokeId, pubtime, pubuser, content;
    }

    private final List<Item> items = new ArrayList<Item>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final List<String[]> pushes = new ArrayList<String[]>();
    private final List<String> logs = new CopyOnWriteArrayList<String>();
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    private static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(DATA, file).toPath(), StandardCharsets.UTF_8)) {
            if (line.length() > 0 && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    /** Puts the state back to what stubs/data holds. */
    public synchronized void reset() throws IOException {
        items.clear();
        comments.clear();
        pushes.clear();
        logs.clear();
        requests.clear();
        for (String[] r : rows("items.txt")) {
            Item item = new Item();
            item.id = r[0];
            item.name = r[1];
            item.time = r[2];
            item.text = r[3];
            item.imgurl = r[4];
            item.videourl = r[5];
            item.forward = Integer.parseInt(r[6]);
            item.commend = Integer.parseInt(r[7]);
            item.sort = Integer.parseInt(r[8]);
            try {
                item.timestamp = format("yyyy-MM-dd HH:mm").parse(item.time).getTime() / 1000;
            } catch (ParseException e) {
                throw new IOException(e);
            }
            items.add(item);
        }
        for (String[] r : rows("comments.txt")) {
            Comment c = new Comment();
            c.id = Integer.parseInt(r[0]);
            c.jokeId = r[1];
            c.pubtime = r[2];
            c.pubuser = r[3];
            c.status = Integer.parseInt(r[4]);
            c.content = r[5];
            comments.add(c);
        }
        pushes.addAll(rows("pushes.txt"));
    }

    public void start() throws IOException {
        reset();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public synchronized Item item(String id) {
        for (Item item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public synchronized List<Comment> comments(String jokeId) {
        List<Comment> result = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.jokeId.equals(jokeId)) {
                result.add(c);
            }
        }
        return result;
    }

    /** Adds a push that the next poll after its timestamp delivers. */
    public synchronized void addPush(long timestamp, String pushId, String text) {
        pushes.add(new String[] { String.valueOf(timestamp), pushId, "text", text });
    }

    /** Every request received so far: path and query. */
    public List<String> requests() {
        return requests;
    }

    /** The log lines received so far: the query, then the user agent. */
    public List<String> logs() {
        return logs;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestURI().toString());
            Map<String, String> q = query(ex);
            int code = 200;
            String type = "text/plain; charset=utf-8";
            byte[] body;
            synchronized (this) {
                if (path.equals("/Joke/joke2.jsp")) {
                    type = "text/xml; charset=utf-8";
                    body = feed(q).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/Joke/joke2_random.jsp")) {
                    type = "text/xml; charset=utf-8";
                    body = randomFeed(q).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/Joke/GetComment")) {
                    body = commentPage(q).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/Joke/PostComment")) {
                    body = postComment(q, ex.getRequestBody()).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/Joke/good.jsp") || path.equals("/Joke/sharecount.jsp")) {
                    Item item = item(q.get("id"));
                    if (item == null) {
                        code = 404;
                        body = "no such item".getBytes(StandardCharsets.UTF_8);
                    } else {
                        int count = path.endsWith("good.jsp") ? ++item.commend : ++item.forward;
                        body = ("{\"result\":\"ok\",\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8);
                    }
                } else if (path.equals("/Manager/st/StartupConfig")) {
                    type = "text/xml; charset=utf-8";
                    body = Files.readAllBytes(new File(DATA, "startup.xml").toPath());
                } else if (path.equals("/Joke/PushDeliever")) {
                    body = push(q).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/logUrl.svr")) {
                    logs.add(ex.getRequestURI().getRawQuery() + " " + ex.getRequestHeaders().getFirst("User-Agent"));
                    body = "ok".getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/img/") && hasPicture(path)) {
                    type = "image/png";
                    body = picture(path);
                } else if (path.startsWith("/video/")) {
                    type = "text/html; charset=utf-8";
                    body = ("<html><body><p>video " + xml(path) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    code = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private List<Item> sorted(int sort, long notAfter) {
        List<Item> list = new ArrayList<Item>();
        for (Item item : items) {
            if (item.sort == sort && (notAfter == 0 || item.timestamp <= notAfter)) {
                list.add(item);
            }
        }
        list.sort((a, b) -> a.timestamp != b.timestamp ? Long.compare(b.timestamp, a.timestamp) : b.id.compareTo(a.id));
        return list;
    }

    private String feedXml(List<Item> page, long timestamp) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<jokes>\n");
        sb.append("<timestamp>").append(timestamp).append("</timestamp>\n");
        for (Item item : page) {
            sb.append("<joke><id>").append(item.id).append("</id><name>").append(xml(item.name))
                    .append("</name><time>").append(item.time).append("</time><text>").append(xml(item.text))
                    .append("</text><imgurl>").append(xml(item.imgurl)).append("</imgurl><forward>").append(item.forward)
                    .append("</forward><commend>").append(item.commend).append("</commend><videourl>")
                    .append(xml(item.videourl)).append("</videourl><comment>").append(comments(item.id).size())
                    .append("</comment></joke>\n");
        }
        return sb.append("</jokes>\n").toString();
    }

    /** Newest first, PAGE_SIZE at a time, none newer than the timestamp asked for (0: now). */
    private String feed(Map<String, String> q) {
        long asked = Long.parseLong(q.getOrDefault("timestamp", "0"));
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        List<Item> list = sorted(Integer.parseInt(q.getOrDefault("sort", "0")), asked);
        long timestamp = asked != 0 ? asked : list.isEmpty() ? 0 : list.get(0).timestamp;
        int from = Math.min(page * PAGE_SIZE, list.size());
        return feedXml(list.subList(from, Math.min(from + PAGE_SIZE, list.size())), timestamp);
    }

    /** PAGE_SIZE items picked at random, the pick fixed by the try number and the page. */
    private String randomFeed(Map<String, String> q) {
        List<Item> list = sorted(Integer.parseInt(q.getOrDefault("sort", "0")), 0);
        long seed = Long.parseLong(q.getOrDefault("tryno", "1")) * 1000 + Long.parseLong(q.getOrDefault("page", "0"));
        Collections.shuffle(list, new Random(seed));
        List<Item> page = list.subList(0, Math.min(PAGE_SIZE, list.size()));
        return feedXml(page, page.isEmpty() ? 0 : page.get(0).timestamp);
    }

    /** Newest first: startid 0 starts at the newest, otherwise the page holds the ids below it. */
    private String commentPage(Map<String, String> q) {
        int start = Integer.parseInt(q.getOrDefault("startid", "0"));
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments(q.get("jokeid"))) {
            if (start == 0 || c.id < start) {
                list.add(c);
            }
        }
        list.sort((a, b) -> b.id - a.id);
        StringBuilder sb = new StringBuilder("{\"result\":\"\",\"hasmore\":\"")
                .append(list.size() > PAGE_SIZE).append("\",\"clist\":[");
        for (int i = 0; i < Math.min(PAGE_SIZE, list.size()); i++) {
            Comment c = list.get(i);
            sb.append(i > 0 ? "," : "").append("{\"id\":").append(c.id).append(",\"pubtime\":").append(json(c.pubtime))
                    .append(",\"pubuser\":").append(json(c.pubuser)).append(",\"status\":").append(c.status)
                    .append(",\"content\":").append(json(c.content)).append("}");
        }
        return sb.append("]}").toString();
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        if (!m.find()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String s = m.group(1);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' && i + 1 < s.length()) {
                char next = s.charAt(++i);
                if (next == 'u') {
                    sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    sb.append(next == 'n' ? '\n' : next);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /** Stores the posted comment; an empty one, or one for an unknown item, is refused. */
    private String postComment(Map<String, String> q, InputStream in) throws IOException {
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        String content = field(body, "content").trim();
        if (content.length() == 0 || item(q.get("jokeid")) == null) {
            return "{\"result\":\"refused\"}";
        }
        Comment c = new Comment();
        int max = 0;
        for (Comment other : comments) {
            max = Math.max(max, other.id);
        }
        c.id = max + 1;
        c.jokeId = q.get("jokeid");
        c.pubtime = format("yyyy-MM-dd HH:mm").format(new Date());
        c.pubuser = field(body, "username");
        c.content = content;
        comments.add(c);
        return "{\"result\":\"ok\"}";
    }

    /** The newest push after the timestamp asked for; 0 asks for the current one. */
    private String push(Map<String, String> q) {
        long asked = Long.parseLong(q.getOrDefault("timestamp", "0"));
        String[] newest = null;
        for (String[] p : pushes) {
            long ts = Long.parseLong(p[0]);
            if ((asked == 0 || ts > asked) && (newest == null || ts > Long.parseLong(newest[0]))) {
                newest = p;
            }
        }
        if (newest == null) {
            newest = new String[] { "0", "", "text", "" };
        }
        return "{\"timestamp\":" + newest[0] + ",\"content\":{\"pushid\":" + json(newest[1]) + ",\"type\":"
                + json(newest[2]) + ",\"content\":" + json(newest[3]) + "}}";
    }

    private boolean hasPicture(String path) {
        for (Item item : items) {
            if (item.imgurl.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /** A 400x300 picture whose colour comes from the item id in the path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 400, 300);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bos);
        return bos.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        new JokeServer().start();
        System.out.println("stand-in server on 127.0.0.1:80");
    }
}
