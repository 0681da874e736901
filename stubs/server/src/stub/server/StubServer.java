/*
 * Stand-in for the app's backend server and for the weather web API, neither of which can be had here. It answers,
 * from state kept in memory and seeded from seed.json beside it, every endpoint that the app calls: routing on the
 * last two path segments (module/action.do), reading form bodies, query strings and multipart uploads, storing what
 * the app writes so that later reads show it, and serving images (uploads, and a placeholder for every other path).
 * It listens on 127.0.0.1:8080 for every host the app names (stubs/hosts points them at this machine) and on
 * 127.0.0.1:80 for the weather host. Run it alone: see README.md.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    private static final int PAGE = 10;
    private static final String UPLOADS = "http://news.example:8080/changcheng/uploadImages/";
    private final Gson gson = new Gson();
    /** The tables, each a list of rows; a row's values are strings, but for the seed's lists and numbers. */
    private final Map<String, List<Map<String, Object>>> db;
    private final Map<String, Object> splash;
    private final Map<String, byte[]> files = new HashMap<>();
    /** Decides prize draws. */
    public Random random = new Random();
    private final List<HttpServer> servers = new ArrayList<>();

    public StubServer(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Map<String, Object> data = gson.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            splash = cast(data.remove("splash"));
            db = new HashMap<>();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                db.put(e.getKey(), cast(e.getValue()));
            }
        }
        for (String table : new String[] {"likes", "favourites", "dings", "messages", "draws", "postLikes", "postFavours", "feedbackLikes"}) {
            db.put(table, new ArrayList<>());
        }
    }

    /** Starts the server on 127.0.0.1: the API and images on apiPort, the weather API on weatherPort (0 for none). */
    public StubServer start(int apiPort, int weatherPort) throws IOException {
        for (int port : new int[] {apiPort, weatherPort}) {
            if (port != 0) {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                server.createContext("/", this::handle);
                server.start();
                servers.add(server);
            }
        }
        return this;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Paths.get(args.length > 0 ? args[0] : "stubs/server/seed.json")).start(8080, 80);
        System.out.println("stand-in server on 127.0.0.1:8080 and :80");
    }

    /** A table, for a look from outside (tests). */
    public List<Map<String, Object>> table(String name) {
        return db.get(name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String[] parts = path.split("/");
            String route = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : path;
            if (!route.endsWith(".do") && !route.equals("v3/weather")) {
                serveFile(ex, path);
                return;
            }
            Request req = new Request(ex);
            Object answer;
            synchronized (this) {
                answer = route(route, req);
            }
            byte[] body = (answer == null ? "{\"status\":\"1\",\"msg\":\"没有这个接口\"}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The form fields and uploaded files of one request. */
    static class Request {
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();

        Request(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, mark, 0);
            while (at >= 0) {
                int start = at + mark.length + 2;
                int next = indexOf(body, mark, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    files.add(content);
                } else {
                    p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** An uploaded file by its path from /uploadImages/ on, whatever the host and prefix; else a placeholder image. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        int at = path.indexOf("/uploadImages/");
        byte[] body = files.get(at >= 0 ? path.substring(at) : path);
        if (body == null) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
            for (int y = 0; y < 90; y++) {
                for (int x = 0; x < 160; x++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
    }

    private String store(String folder, byte[] content, String ext) {
        String path = "/uploadImages/" + folder + "/" + System.nanoTime() + ext;
        files.put(path, content);
        return path;
    }

    // ---- helpers ----

    private static String s(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : v.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> env(String status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = env("0", "");
        m.put("data", data);
        return m;
    }

    /** One page (10 rows) of a list, with pageMap {pageNum, pageTotal}. */
    private static Map<String, Object> paged(String status, String msg, List<?> rows, String pageNum) {
        int total = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        int page = pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1;
        Map<String, Object> m = env(status, msg);
        m.put("data", page > total ? new ArrayList<>() : rows.subList((page - 1) * PAGE, Math.min(rows.size(), page * PAGE)));
        m.put("pageMap", Map.of("pageNum", String.valueOf(page), "pageTotal", String.valueOf(total)));
        return m;
    }

    private List<Map<String, Object>> t(String table) {
        return db.get(table);
    }

    private List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        return t(table).stream().filter(test).collect(Collectors.toList());
    }

    private Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : t(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private Map<String, Object> insert(String table, Object... keyValues) {
        int max = 0;
        for (Map<String, Object> row : t(table)) {
            max = Math.max(max, s(row, "id").matches("\\d+") ? Integer.parseInt(s(row, "id")) : 0);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(max + 1));
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1].toString());
        }
        t(table).add(row);
        return row;
    }

    private static void add(Map<String, Object> row, String key, int delta) {
        String v = s(row, key);
        row.put(key, String.valueOf(Math.max(0, (v.matches("-?\\d+") ? Integer.parseInt(v) : 0) + delta)));
    }

    private static Map<String, Object> copy(Map<String, Object> row, String... drop) {
        Map<String, Object> c = new LinkedHashMap<>(row);
        for (String key : drop) {
            c.remove(key);
        }
        return c;
    }

    private static Comparator<Map<String, Object>> newest(String key) {
        return Comparator.comparing((Map<String, Object> r) -> s(r, key)).reversed();
    }

    /** A member's photo: an employee's avatar path, or a third party's picture URL. */
    private static String avatar(Map<String, Object> m) {
        return "0".equals(s(m, "memberLevel")) ? s(m, "figureURL") : s(m, "args1");
    }

    /** The photo of the member with this job number. */
    private String photoOf(String jobNumber) {
        Map<String, Object> m = find("members", "jobNumber", jobNumber);
        return m == null ? "" : avatar(m);
    }

    private Map<String, Object> member(String id) {
        Map<String, Object> m = find("members", "id", id);
        return m == null ? new HashMap<>() : m;
    }

    /** A post as lists show it: the author's current name and picture, and whether this user liked and favoured it. */
    private Map<String, Object> post(Map<String, Object> post, String userId) {
        Map<String, Object> p = copy(post);
        Map<String, Object> author = member(s(post, "authorid"));
        p.put("nickName", s(author, "nickname"));
        p.put("headpic", avatar(author));
        p.put("pstatus", find2("postLikes", "forumId", s(post, "id"), "authorId", userId) == null ? "0" : "1");
        p.put("cstatus", find2("postFavours", "forumId", s(post, "id"), "authorId", userId) == null ? "0" : "1");
        return p;
    }

    private Map<String, Object> find2(String table, String k1, String v1, String k2, String v2) {
        for (Map<String, Object> row : t(table)) {
            if (s(row, k1).equals(v1) && s(row, k2).equals(v2)) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, Object>> livePosts(Predicate<Map<String, Object>> test, String userId) {
        return where("posts", p -> !"1".equals(s(p, "isdeleted")) && test.test(p)).stream()
                .sorted(newest("postTime")).map(p -> post(p, userId)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> newsWhere(Predicate<Map<String, Object>> test) {
        return where("news", test).stream().sorted(newest("releaseTime")).collect(Collectors.toList());
    }

    // ---- the endpoints ----

    private Object route(String route, Request r) {
        switch (route) {
        case "mem/log_app.do": {
            Map<String, Object> m = find("members", "jobNumber", r.get("jobNumber"));
            if (m == null || "0".equals(s(m, "memberLevel")) || !s(m, "password").equals(r.get("password"))) {
                return env("1", "工号或身份证验证码输入错误");
            }
            Map<String, Object> a = ok(memberData(m));
            a.put("pageMap", "");
            a.put("msg", "登录成功");
            return a;
        }
        case "externalmem/log_app.do": {
            Map<String, Object> m = find("members", "uid", r.get("uid"));
            if (m == null) {
                m = insert("members", "uid", r.get("uid"), "jobNumber", r.get("uid"), "memberLevel", "0", "regTime", now(),
                        "sex", r.get("gender"), "signature", "");
            }
            m.put("nickname", r.get("nickname"));
            m.put("gender", r.get("gender"));
            m.put("figureURL", r.get("figureURL"));
            Map<String, Object> a = ok(memberData(m));
            a.put("pageMap", "");
            a.put("msg", "登录成功");
            return a;
        }
        case "mem/getMember_app.do":
        case "externalmem/getMember_app.do": {
            Map<String, Object> m = find("members", "id", r.get("id"));
            if (m == null) {
                return env("1", "没有这个会员");
            }
            Map<String, Object> a = ok(memberData(m));
            a.put("pageMap", "");
            return a;
        }
        case "mem/editMember_app.do": {
            Map<String, Object> m = find("members", "id", r.get("id"));
            if (m == null) {
                return env("1", "没有这个会员");
            }
            m.put("nickname", r.get("nickname"));
            m.put("sex", r.get("sex"));
            m.put("signature", r.get("signature"));
            return env("0", "更新成功");
        }
        case "mem/getSave_app.do": {
            Map<String, Object> m = find("members", "id", r.get("id"));
            if (m == null || r.files.isEmpty()) {
                return env("1", "上传失败");
            }
            m.put("args1", store("head", r.files.get(0), ".png"));
            return env("0", "上传成功");
        }
        case "newsClassification/newsOne_app.do":
            return ok(t("categories"));
        case "newsClassification/newsTwo_app.do":
            return ok(where("subcategories", c -> s(c, "aid").equals(r.get("aid"))));
        case "lunBoImages/lunBoImages_app.do":
            return ok(t("carousel"));
        case "lunBoImages/geturl_app.do":
            return ok(splash);
        case "newsClassification/newsList_app.do": {
            List<Map<String, Object>> list = newsWhere(n -> s(n, "aid").equals(r.get("aid")) && s(n, "bid").equals(r.get("bid")));
            return paged(list.isEmpty() ? "1" : "0", list.isEmpty() ? "暂无新闻" : "", list, r.get("pageNum"));
        }
        case "newsClassification/newsRecommend_app.do": {
            List<Map<String, Object>> list = newsWhere(n -> "1".equals(s(n, "recommend")));
            return paged(list.isEmpty() ? "1" : "0", list.isEmpty() ? "暂无新闻" : "", list, r.get("pageNum"));
        }
        case "newsClassification/newsTitleList_app.do":
            return ok(newsWhere(n -> !r.get("title").isEmpty() && s(n, "title").contains(r.get("title"))));
        case "newsClassification/getNewDetail_app.do":
        case "favore/getFavoreMessage_app.do": {
            Map<String, Object> n = find("news", "id", r.get("id"));
            return n == null ? env("1", "新闻不存在") : ok(n);
        }
        case "newsClassification/getNewZan_app.do": {
            Map<String, Object> n = find("news", "id", r.get("id"));
            if (n == null || r.get("userid").isEmpty()) {
                return env("2", "请先登录");
            }
            if (find2("likes", "newsid", r.get("id"), "userid", r.get("userid")) != null) {
                return env("1", "已点赞");
            }
            insert("likes", "newsid", r.get("id"), "userid", r.get("userid"));
            add(n, "appreciation", 1);
            return env("0", "点赞成功");
        }
        case "newsClassification/getLike_app.do": {
            Map<String, Object> n = find("news", "id", r.get("id"));
            if (n == null || r.get("userid").isEmpty()) {
                return env("2", "请先登录");
            }
            Map<String, Object> f = find2("favourites", "newsid", r.get("id"), "userid", r.get("userid"));
            if (f != null) {
                t("favourites").remove(f);
                add(n, "collection", -1);
                return env("1", "取消收藏");
            }
            insert("favourites", "userid", r.get("userid"), "newsid", r.get("id"), "bName", s(n, "bName"), "args1", s(n, "title"),
                    "args2", now(), "args3", "", "args5", "");
            add(n, "collection", 1);
            return env("0", "收藏成功");
        }
        case "favore/getFavoreNews_app.do":
            return ok(Map.of("cstatus", find2("likes", "newsid", r.get("newsid"), "userid", r.get("userid")) == null ? "0" : "1",
                    "fstatus", find2("favourites", "newsid", r.get("newsid"), "userid", r.get("userid")) == null ? "0" : "1"));
        case "favore/getFavore_app.do":
            return ok(where("favourites", f -> s(f, "userid").equals(r.get("id"))).stream().sorted(newest("args2")).collect(Collectors.toList()));
        case "favore/deleteFavoreNews_app.do": {
            Map<String, Object> f = find("favourites", "id", r.get("id"));
            if (f == null) {
                return env("1", "收藏不存在");
            }
            t("favourites").remove(f);
            add(find("news", "id", s(f, "newsid")), "collection", -1);
            return env("0", "删除成功");
        }
        case "newsfeedback/feedback_applist.do": {
            List<Map<String, Object>> list = where("newsComments", c -> s(c, "newsId").equals(r.get("newsId")));
            list.sort("1".equals(r.get("support"))
                    ? Comparator.comparing((Map<String, Object> c) -> Integer.parseInt(s(c, "dingCount"))).reversed().thenComparing(newest("time"))
                    : newest("time"));
            return ok(list.stream().map(c -> {
                Map<String, Object> row = copy(c);
                row.put("nickname", s(c, "userName"));
                row.put("photo", photoOf(s(c, "jobNumber")));
                return row;
            }).collect(Collectors.toList()));
        }
        case "newsfeedback/getNewsMessageSave_app.do": {
            Map<String, Object> n = find("news", "id", r.get("newsId"));
            if (n == null || r.get("content").isEmpty() || r.get("jobNumber").isEmpty()) {
                return env("1", "评论失败");
            }
            String time = now();
            insert("newsComments", "newsId", r.get("newsId"), "newTitle", s(n, "title"), "content", r.get("content"),
                    "jobNumber", r.get("jobNumber"), "userName", r.get("userName"), "bhfJobNumber", r.get("bhfJobNumber"),
                    "time", time, "args1", time, "args5", r.get("args5"), "dingCount", "0");
            add(n, "comment", 1);
            return env("0", "评论成功");
        }
        case "newsfeedback/getDing_app.do": {
            Map<String, Object> c = find("newsComments", "id", r.get("id"));
            if (c == null) {
                return env("2", "评论不存在");
            }
            if (find2("dings", "commentId", r.get("id"), "jobNumber", r.get("jobNumber")) != null) {
                return env("1", "已经赞过");
            }
            insert("dings", "commentId", r.get("id"), "jobNumber", r.get("jobNumber"));
            add(c, "dingCount", 1);
            return env("0", "点赞成功");
        }
        case "newsfeedback/modify.do": {
            Map<String, Object> c = find("newsComments", "id", r.get("id"));
            if (c != null) {
                c.put("args5", r.get("args5"));
            }
            return env("0", "");
        }
        case "messagecenter/messagecenterList_app.do": {
            String job = r.get("args1");
            if ("2".equals(r.get("messageType"))) {
                return ok(where("messages", m -> s(m, "args1").equals(job)).stream().sorted(newest("messagetime")).collect(Collectors.toList()));
            }
            return ok(where("newsComments", c -> !job.isEmpty() && (s(c, "jobNumber").equals(job) || s(c, "bhfJobNumber").equals(job)))
                    .stream().sorted(newest("time")).collect(Collectors.toList()));
        }
        case "feedback/save_app.do": {
            if (r.get("content").isEmpty()) {
                return env("1", "请输入内容");
            }
            String time = now();
            insert("suggestions", "title", r.get("title"), "content", r.get("content"), "userName", r.get("userName"),
                    "jobNumber", r.get("jobNumber"), "createTime", time, "updateTime", time, "state", "0", "reply", "");
            return env("0", "提交成功");
        }
        case "feedback/feedbackList_app.do":
            return ok(where("suggestions", f -> s(f, "jobNumber").equals(r.get("jobNumber"))).stream()
                    .sorted(newest("createTime")).collect(Collectors.toList()));
        case "about_software/getSoft_app.do":
            return ok(t("software"));
        case "appManager/list_app.do":
            return ok(t("apps"));
        case "activity/getActity_app.do":
            return ok(where("activities", a -> "0".equals(s(a, "type")) || s(a, "type").equals(r.get("type"))).stream()
                    .map(a -> copy(a, "chance", "prizes", "type")).collect(Collectors.toList()));
        case "activity/getActityContent_app.do": {
            Map<String, Object> a = find("activities", "id", r.get("id"));
            return a == null ? env("1", "活动不存在") : ok(copy(a, "chance", "prizes", "type"));
        }
        case "activity/getSubject_app.do":
            return ok(where("subjects", q -> s(q, "aid").equals(r.get("aid"))));
        case "prize/getDraw.do":
            return draw(r.get("activity_name"), r.get("jobNumber"));
        case "limitLine/getLimitLineTitle_app.do":
            return ok(t("districts").stream().map(d -> Map.of("id", s(d, "id"), "title", s(d, "title"))).collect(Collectors.toList()));
        case "limitLine/limitLineNum_app.do":
            return limit(r.get("title"), r.get("todayTime"));
        case "forum/forumList_app.do": {
            List<Map<String, Object>> list = livePosts(p -> s(p, "classify").equals(r.get("classify")), "");
            list.sort(Comparator.comparing((Map<String, Object> p) -> s(p, "top")).reversed());
            Map<String, Object> a = paged("0", "加载成功", list, r.get("pageNum"));
            if (((List<?>) a.get("data")).isEmpty()) {
                a.put("status", "1");
                a.put("msg", "没有更多数据了");
            }
            return a;
        }
        case "forum/forumTitleList_app.do": {
            List<Map<String, Object>> list = livePosts(p -> !r.get("title").isEmpty() && s(p, "title").contains(r.get("title")), "");
            return paged(list.isEmpty() ? "1" : "0", list.isEmpty() ? "没有找到相关帖子" : "", list, r.get("pageNum"));
        }
        case "forum/getForumDetail_app.do": {
            Map<String, Object> p = find("posts", "id", r.get("id"));
            if (p == null || "1".equals(s(p, "isdeleted"))) {
                return env("1", "帖子不存在");
            }
            add(p, "click", 1);
            Map<String, Object> a = ok(post(p, r.get("userId")));
            a.put("pageMap", "");
            return a;
        }
        case "forum/addForum_app.do": {
            Map<String, Object> author = find("members", "id", r.get("Authorid"));
            if (author == null || r.get("title").isEmpty() || r.get("Content").isEmpty()) {
                return env("1", "发帖失败");
            }
            List<String> urls = new ArrayList<>();
            for (byte[] image : r.files) {
                urls.add(UPLOADS + store("forum", image, ".jpg").substring("/uploadImages/".length()));
            }
            Map<String, Object> p = insert("posts", "title", r.get("title"), "content", r.get("Content"), "authorid", s(author, "id"),
                    "classify", r.get("classify"), "click", "0", "appreciation", "0", "collection", "0", "comment", "0", "top", "0",
                    "hot", "0", "review", "1", "isdeleted", "0", "postTime", now(), "imageUrl", String.join(",", urls), "pager", "");
            p.put("url", "forum/" + s(p, "id") + ".html");
            return env("0", "发帖成功");
        }
        case "forum/getOthersforumList_app.do": {
            Map<String, Object> m = find("members", "id", r.get("authorId"));
            if (m == null) {
                return env("1", "没有这个会员");
            }
            Map<String, Object> owner = new LinkedHashMap<>();
            owner.put("id", s(m, "id"));
            owner.put("nickname", s(m, "nickname"));
            owner.put("figureURL", avatar(m));
            owner.put("sex", s(m, "sex"));
            owner.put("signature", s(m, "signature"));
            owner.put("memberLevel", s(m, "memberLevel"));
            List<Map<String, Object>> posts = livePosts(p -> s(p, "authorid").equals(r.get("authorId")), "");
            return paged("0", "", List.of(Map.of("member", owner, "othersforum", posts)), "1");
        }
        case "forum/getPersonaforumlist_app.do":
            return paged("0", "", livePosts(p -> s(p, "authorid").equals(r.get("authorid")), r.get("authorid")), r.get("pageNum"));
        case "forum/delForumlist_app.do": {
            for (String id : r.get("ids").split(",")) {
                Map<String, Object> p = find("posts", "id", id.trim());
                if (p != null) {
                    p.put("isdeleted", "1");
                    t("postFavours").removeIf(f -> s(f, "forumId").equals(s(p, "id")));
                }
            }
            return env("0", "删除成功");
        }
        case "forumpraise/getforumpraiseSave_app.do": {
            Map<String, Object> p = find("posts", "id", r.get("id"));
            if (p == null || r.get("authorId").isEmpty()) {
                return env("2", "请先登录");
            }
            if (find2("postLikes", "forumId", r.get("id"), "authorId", r.get("authorId")) != null) {
                return env("1", "已点赞");
            }
            insert("postLikes", "forumId", r.get("id"), "authorId", r.get("authorId"));
            add(p, "appreciation", 1);
            return env("0", "点赞成功");
        }
        case "forumfavor/getforumfavorSave_app.do": {
            Map<String, Object> p = find("posts", "id", r.get("ids"));
            if (p == null || r.get("authorId").isEmpty()) {
                return env("2", "请先登录");
            }
            if (find2("postFavours", "forumId", r.get("ids"), "authorId", r.get("authorId")) != null) {
                return env("1", "已收藏");
            }
            insert("postFavours", "forumId", r.get("ids"), "authorId", r.get("authorId"), "favorTime", now());
            add(p, "collection", 1);
            return env("0", "收藏成功");
        }
        case "forumfavor/getcollForumlist_app.do": {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : where("postFavours", f -> s(f, "authorId").equals(r.get("authorId")))) {
                Map<String, Object> p = find("posts", "id", s(f, "forumId"));
                Map<String, Object> row = post(p, r.get("authorId"));
                row.putAll(f);
                row.put("authorId", s(p, "authorid"));
                list.add(row);
            }
            list.sort(newest("favorTime"));
            return paged("0", "", list, r.get("pageNum"));
        }
        case "forumfavor/getforumfavorDel_app.do": {
            for (String id : r.get("ids").split(",")) {
                Map<String, Object> f = find("postFavours", "id", id.trim());
                if (f != null) {
                    t("postFavours").remove(f);
                    add(find("posts", "id", s(f, "forumId")), "collection", -1);
                }
            }
            return env("0", "删除成功");
        }
        case "forumfeedback/getForumfeedbacklist_app.do": {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : where("feedbacks", f -> s(f, "forumid").equals(r.get("id")))) {
                Map<String, Object> feedback = copy(f);
                Map<String, Object> author = member(s(f, "authorid"));
                feedback.put("nickName", s(author, "nickname"));
                feedback.put("headpic", avatar(author));
                feedback.put("status", find2("feedbackLikes", "feedbackId", s(f, "id"), "authorId", r.get("userId")) == null ? "0" : "1");
                List<Map<String, Object>> discuss = where("discusses", d -> s(d, "feedbackId").equals(s(f, "id"))).stream().map(d -> {
                    Map<String, Object> row = copy(d);
                    row.put("nickName", s(member(s(d, "authorid")), "nickname"));
                    return row;
                }).collect(Collectors.toList());
                list.add(Map.of("feedback", feedback, "discusslist", discuss));
            }
            return paged("0", "", list, r.get("pageNum"));
        }
        case "forumfeedback/getforumfeedbackSave_app.do": {
            Map<String, Object> p = find("posts", "id", r.get("forumId"));
            if (p == null || r.get("authorId").isEmpty() || r.get("content").isEmpty()) {
                return env("1", "评论失败");
            }
            int floor = where("feedbacks", f -> s(f, "forumid").equals(r.get("forumId"))).size() + 1;
            insert("feedbacks", "forumid", r.get("forumId"), "authorid", r.get("authorId"), "content", r.get("content"),
                    "commentTime", now(), "floor", floor, "support", "0", "replyType", "0", "hfcontent", "", "display", "1", "pager", "");
            add(p, "comment", 1);
            return env("0", "评论成功");
        }
        case "forumfeedback/forumfeedbackSupport_app.do": {
            Map<String, Object> f = find("feedbacks", "id", r.get("id"));
            if (f == null || r.get("authorId").isEmpty()) {
                return env("2", "请先登录");
            }
            if (find2("feedbackLikes", "feedbackId", r.get("id"), "authorId", r.get("authorId")) != null) {
                return env("1", "已点赞");
            }
            insert("feedbackLikes", "feedbackId", r.get("id"), "authorId", r.get("authorId"));
            add(f, "support", 1);
            return env("0", "点赞成功");
        }
        case "forumdiscuss/getforumdiscussSave_app.do": {
            if (find("feedbacks", "id", r.get("feedbackId")) == null || r.get("authorId").isEmpty() || r.get("content").isEmpty()) {
                return env("1", "回复失败");
            }
            insert("discusses", "feedbackId", r.get("feedbackId"), "authorid", r.get("authorId"), "content", r.get("content"), "commentTime", now());
            return env("0", "回复成功");
        }
        case "forumfeedback/getmymessage_app.do": {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : t("feedbacks")) {
                Map<String, Object> p = find("posts", "id", s(f, "forumid"));
                if (p != null && s(p, "authorid").equals(r.get("authorId")) && !s(f, "authorid").equals(r.get("authorId"))) {
                    Map<String, Object> author = member(s(f, "authorid"));
                    Map<String, Object> row = copy(f);
                    row.put("nickName", s(author, "nickname"));
                    row.put("headpic", avatar(author));
                    list.add(row);
                }
            }
            list.sort(newest("commentTime"));
            return paged("0", "", list, r.get("pageNum"));
        }
        case "v3/weather":
            return weather(r.get("location"));
        default:
            return null;
        }
    }

    /** A member as login and the profile read it; the password comes back as args3. */
    private Map<String, Object> memberData(Map<String, Object> m) {
        Map<String, Object> d = copy(m, "password");
        d.put("args3", s(m, "password"));
        for (String key : new String[] {"uid", "nickname", "figureURL", "gender", "name", "phone", "position", "state", "remarks", "args1", "sex", "signature"}) {
            d.put(key, s(m, key));
        }
        return d;
    }

    /** One draw per member and activity: a repeat gets the same result. A win goes into the member's prize records. */
    private Object draw(String activityName, String jobNumber) {
        Map<String, Object> activity = find("activities", "activity_name", activityName);
        if (activity == null || jobNumber.isEmpty()) {
            return env("2", "活动不存在");
        }
        Map<String, Object> d = find2("draws", "activity_name", activityName, "jobNumber", jobNumber);
        if (d == null) {
            String[] prizes = s(activity, "prizes").split(",");
            boolean win = random.nextDouble() < Double.parseDouble(s(activity, "chance"));
            d = insert("draws", "activity_name", activityName, "jobNumber", jobNumber, "prize_name",
                    win ? prizes[random.nextInt(prizes.length)] : "", "time", now());
            if (win) {
                insert("messages", "jurisdiction", "1", "messageHeader", "中奖通知",
                        "messageContent", "您在" + activityName + "中获得了" + s(d, "prize_name"), "messageType", "2",
                        "messagetime", s(d, "time"), "args1", jobNumber, "args3", "", "args5", "");
            }
        }
        if (s(d, "prize_name").isEmpty()) {
            return env("0", "谢谢参与");
        }
        Map<String, Object> a = env("1", "恭喜中奖");
        a.put("is_show", s(activity, "is_show"));
        a.put("data", Map.of("prize_name", s(d, "prize_name"), "args_1", s(d, "time")));
        return a;
    }

    /** The restricted last digits of a district on a date: by weekday, none at the weekend. */
    private Object limit(String district, String date) {
        Map<String, Object> d = find("districts", "title", district);
        if (d == null) {
            return env("1", "没有这个地区");
        }
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (java.text.ParseException e) {
            return env("1", "日期有误");
        }
        int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        List<List<String>> numbers = cast(d.get("numbers"));
        String content = weekday < 5 ? district + "今日限行尾号 " + String.join(" 和 ", numbers.get(weekday)) : district + "今日不限行";
        return ok(List.of(Map.of("title", district, "content", content, "startTime", date, "endTime", date)));
    }

    /** The forecast of the city nearest to "longitude,latitude", from today on. */
    private Object weather(String location) {
        String[] at = location.split(",");
        // This only reads a "longitude,latitude" pair. The real weather service also accepts a
        // city name as the location, but here a name fails to parse and handle answers 500. Any
        // point, however far away, gets the forecast of the nearest seeded city rather than its
        // own.
        double lng = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
        Map<String, Object> city = Collections.min(t("weather"), Comparator.comparing((Map<String, Object> c) ->
                Math.hypot((Double) c.get("lng") - lng, (Double) c.get("lat") - lat)));
        String[] names = {"穿衣", "洗车", "旅游", "感冒", "运动", "紫外线强度"};
        List<String> zs = cast(city.get("index"));
        List<Map<String, String>> index = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Each index entry's des is empty here, whereas the real service fills it with advice
            // text.
            index.add(Map.of("title", names[i], "zs", zs.get(i), "tipt", names[i] + "指数", "des", ""));
        }
        List<List<String>> days = cast(city.get("days"));
        List<Map<String, String>> data = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (List<String> w : days) {
            String name = week[day.get(Calendar.DAY_OF_WEEK) - 1];
            // dayPictureUrl and nightPictureUrl are empty here, whereas the real service puts
            // weather icon URLs in them.
            data.add(Map.of("date", data.isEmpty() ? name + " " + new SimpleDateFormat("MM月dd日").format(day.getTime()) : name,
                    "dayPictureUrl", "", "nightPictureUrl", "", "weather", w.get(0), "wind", w.get(1), "temperature", w.get(2)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("currentCity", city.get("city"));
        // pm25 is empty here, unlike the real service, which reports a reading.
        results.put("pm25", "");
        results.put("index", index);
        results.put("weather_data", data);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", 0);
        answer.put("status", "success");
        answer.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        answer.put("results", List.of(results));
        return answer;
    }
}
