/*
 * Stand-in for the app's backend (not available): a small in-memory server on 127.0.0.1 that speaks
 * the app's envelope {"code","resultNote","data"} for the endpoints in Url.java, seeded from
 * stubs/server/seed.json (system property "shanglian.seed" overrides the path). It also serves the
 * uploaded files (/files/...), generated PNG images (/image/...) and the protocol web pages.
 */
package com.dorrivik.shanglian.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

public class StandInServer {
    static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer http;
    private String base;
    JsonObject seed;
    final Map<String, List<JsonObject>> db = new LinkedHashMap<>();   // table name -> rows
    final List<JsonObject> users = table("users"), posts = table("posts"), comments = table("comments"), likes = table("likes"),
            helps = table("helps"), replies = table("replies"), applications = table("applications"), groups = table("groups"),
            tags = table("tags"), commissions = table("commissions"), orders = table("orders"), authens = table("authens"),
            reports = table("reports"), feedbacks = table("feedbacks"), attracts = table("attracts");
    final Set<String> friends = new HashSet<>();   // "a|b", both ways
    final Set<String> blocked = new HashSet<>();   // "me|other|1": other may not see my posts; "|2": I don't see other's
    final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.load();
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> t = new ArrayList<>();
        db.put(name, t);
        return t;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public synchronized String smsCode(String phone) { return sms.get(phone); }

    /** The versionCode that version_update answers (until reset). */
    public synchronized void setVersion(String versionCode) { seed.getAsJsonObject("version").addProperty("versionCode", versionCode); }

    /** A copy of the whole state as JSON, for tests that want to look inside. */
    public synchronized JsonObject state() {
        JsonObject o = GSON.toJsonTree(db).getAsJsonObject();
        o.add("friends", GSON.toJsonTree(friends));
        o.add("blocked", GSON.toJsonTree(blocked));
        o.add("files", GSON.toJsonTree(files.keySet()));
        return o;
    }

    /** Back to the seed: every test starts from the same data. */
    public synchronized void reset() throws IOException {
        for (List<JsonObject> t : db.values()) t.clear();
        friends.clear(); blocked.clear(); tokens.clear(); sms.clear(); files.clear();
        load();
    }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: " + s.baseUrl());
    }

    private void load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("shanglian.seed", "stubs/server/seed.json"))),
                StandardCharsets.UTF_8).replace("{base}", base);
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, List<JsonObject>> t : db.entrySet())
            if (seed.has(t.getKey())) for (JsonElement e : seed.getAsJsonArray(t.getKey())) t.getValue().add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("friends"))
            befriend(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
        files.put("shanglian.apk", "PK\3\4 stand-in apk".getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                send(ex, f == null ? HTTP_NOT_FOUND : HTTP_OK, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png",
                        f == null ? new byte[0] : f);
            } else if (path.startsWith("/image/")) {
                send(ex, HTTP_OK, "image/png", png(64, 64, path.hashCode() & 0xffffff));
            } else if (path.startsWith("/appmanger/web/page/protocol/")) {
                JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path.substring(29));
                String title = page == null ? "页面不存在" : s(page, "title");
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3><p>" + (page == null ? "" : s(page, "text")) + "</p></body></html>";
                send(ex, page == null ? HTTP_NOT_FOUND : HTTP_OK, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/business/")) {
                JsonObject out = business(ex, path.substring(10), body);
                send(ex, out == null ? HTTP_NOT_FOUND : HTTP_OK, "application/json; charset=utf-8",
                        GSON.toJson(out == null ? fail("接口不存在") : out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, HTTP_NOT_FOUND, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, HTTP_INTERNAL_ERROR, "application/json; charset=utf-8", GSON.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject business(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject me = user(tokens.get(ex.getRequestHeaders().getFirst("Authorization")));
        if (path.startsWith("authc/") && me == null) return env("-10", "身份过期");
        String route = path.substring(path.indexOf("/api/") + 5);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (route.equals("video/upload")) return upload(type, body);
        JsonObject p = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            p.addProperty(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        if (type != null && type.contains("json") && body.length > 0) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
            } catch (RuntimeException e) {
                return fail("请求格式错误");
            }
        }
        try {
            return api(route, p, me);
        } catch (Refused r) {
            return fail(r.getMessage());
        }
    }

    private JsonObject upload(String type, byte[] body) {
        if (type == null || !type.contains("boundary=")) return fail("请选择上传的文件");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"") || !part.substring(0, h).contains("filename=")) continue;
            String head = part.substring(0, h), fileName = head.substring(head.indexOf("filename=\"") + 10);
            fileName = fileName.substring(0, fileName.indexOf('"'));
            String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".png";
            String name = id() + ext;
            files.put(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject r = ok();
            r.addProperty("data", base + "/files/" + name);
            return r;
        }
        return fail("请选择上传的文件");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** A w x h PNG of one colour, written by hand (no AWT). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- helpers

    static class Refused extends RuntimeException {
        Refused(String note) { super(note); }
    }

    static JsonObject env(String code, String note) { return obj("code", code, "resultNote", note); }

    static JsonObject ok() { return env("0", "成功"); }

    /** A JSON object from key/value pairs (String, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonElement) o.add((String) kv[i], (JsonElement) kv[i + 1]);
            else if (kv[i + 1] instanceof Boolean) o.addProperty((String) kv[i], (Boolean) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String note) { return env("1", note); }

    static void need(boolean ok, String note) { if (!ok) throw new Refused(note); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    /** The first non-empty param of the given names. */
    static String arg(JsonObject p, String... keys) {
        for (String k : keys) if (!empty(s(p, k))) return s(p, k);
        return null;
    }

    static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from != null && from.has(k)) to.add(k, from.get(k).deepCopy());
        return to;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    static <T> List<T> where(List<T> list, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        for (T t : list) if (p.test(t)) r.add(t);
        return r;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    String id() { return String.valueOf(nextId++); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Newest first: createTime, then the (numeric) id. */
    static final Comparator<JsonObject> NEWEST = (a, b) -> {
        int c = s(b, "createTime").compareTo(s(a, "createTime"));
        return c != 0 ? c : Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id")));
    };

    static JsonObject page(List<JsonObject> rows, JsonObject p) {
        int page = 1;
        try { page = Math.max(1, Integer.parseInt(s(p, "page"))); } catch (RuntimeException ignored) { }
        int n = rows.size(), from = Math.min(n, (page - 1) * PAGE_SIZE);
        return obj("data", arr(rows.subList(from, Math.min(n, from + PAGE_SIZE))), "total", String.valueOf((n + PAGE_SIZE - 1) / PAGE_SIZE));
    }

    JsonObject user(String id) { return find(users, "userId", id); }

    boolean isFriend(String a, String b) { return friends.contains(a + "|" + b); }

    void befriend(String a, String b) { friends.add(a + "|" + b); friends.add(b + "|" + a); }

    List<String> friendIds(String me) {
        List<String> r = new ArrayList<>();
        for (JsonObject u : users) if (isFriend(me, s(u, "userId"))) r.add(s(u, "userId"));
        return r;
    }

    /** Whether viewer sees owner's posts: the owner hides nothing from them and they hide nothing of the owner. */
    boolean sees(String viewer, String owner) {
        return !blocked.contains(owner + "|" + viewer + "|1") && !blocked.contains(viewer + "|" + owner + "|2");
    }

    JsonObject profile(JsonObject u) {
        JsonObject r = u.deepCopy();
        r.remove("password");
        r.remove("paidFriend");
        r.addProperty("userPhone", s(u, "phone"));
        r.addProperty("userName", s(u, "nickName"));
        return r;
    }

    /** A user row for friend lists and search results. */
    JsonObject person(JsonObject u) {
        JsonObject r = copy(u, new JsonObject(), "userId", "nickName", "headImg", "companyName", "postName", "industryName");
        r.addProperty("id", s(u, "userId"));
        r.addProperty("userName", s(u, "nickName"));
        return r;
    }

    /** Author fields of a row: headImg, nickName, userName, postName, companyName. */
    JsonObject author(String userId, JsonObject row) {
        JsonObject u = user(userId);
        copy(u, row, "headImg", "nickName", "postName", "companyName", "industryName");
        row.addProperty("userId", userId);
        row.addProperty("userName", s(u, "nickName"));
        return row;
    }

    boolean liked(String type, String id, String userId) {
        for (JsonObject l : likes) if (type.equals(s(l, "giveType")) && id.equals(s(l, "id")) && s(l, "userId").equals(userId)) return true;
        return false;
    }

    List<JsonObject> likesOf(String type, String id) {
        return where(likes, l -> type.equals(s(l, "giveType")) && id.equals(s(l, "id")));
    }

    List<JsonObject> commentsOf(String postId) {
        List<JsonObject> r = where(comments, c -> postId.equals(s(c, "postId")));
        r.sort(NEWEST.reversed());
        return r;
    }

    JsonObject commentRow(JsonObject c) {
        JsonObject r = author(s(c, "userId"), copy(c, new JsonObject(), "id", "content", "createTime", "parentId", "forUserId"));
        if (s(c, "forUserId") != null) r.addProperty("forUserName", s(user(s(c, "forUserId")), "nickName"));
        return r;
    }

    JsonObject postRow(JsonObject post, String viewer) {
        String id = s(post, "id");
        JsonObject r = author(s(post, "userId"), copy(post, new JsonObject(), "id", "dynamicContent", "picture", "createTime",
                "cityName", "countryName", "shareVolume"));
        r.addProperty("give", liked("1", id, viewer));
        r.addProperty("likes", String.valueOf(likesOf("1", id).size()));
        List<JsonObject> cs = commentsOf(id);
        r.addProperty("comments", String.valueOf(cs.size()));
        JsonArray list = new JsonArray();
        for (JsonObject c : cs) list.add(commentRow(c));
        r.add("commentResponseList", list);
        return r;
    }

    JsonObject helpRow(JsonObject h, String viewer) {
        String id = s(h, "id");
        JsonObject r = author(s(h, "userId"), copy(h, new JsonObject(), "id", "helpTitle", "helpContent", "supplyDemand",
                "industryId", "countryName", "provinceName", "cityName", "areaName", "picture", "createTime"));
        r.addProperty("content", s(h, "helpContent"));
        r.addProperty("give", liked("2", id, viewer));
        r.addProperty("giveNum", String.valueOf(likesOf("2", id).size()));
        String n = String.valueOf(where(replies, x -> id.equals(s(x, "helpId"))).size());
        r.addProperty("replyNum", n);
        r.addProperty("repliesNum", n);
        return r;
    }

    /** Posts that viewer may see, optionally only one owner's; newest first. */
    List<JsonObject> feed(String viewer, String owner) {
        List<JsonObject> r = where(posts, x -> (owner == null || owner.equals(s(x, "userId")))
                && (viewer.equals(s(x, "userId")) || sees(viewer, s(x, "userId"))));
        r.sort(NEWEST);
        return r;
    }

    List<JsonObject> postRows(List<JsonObject> list, String viewer) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : list) r.add(postRow(x, viewer));
        return r;
    }

    List<JsonObject> helpRows(List<JsonObject> list, String viewer) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : list) r.add(helpRow(x, viewer));
        return r;
    }

    JsonObject note(String userId, String content, String time) {
        return author(userId, obj("content", content, "createTime", time));
    }

    /** A find_message_list row when others liked, commented or answered the item. */
    JsonObject messageRow(JsonObject row, String type, List<JsonObject> notes) {
        if (notes.isEmpty()) return null;
        notes.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        row.addProperty("messageType", type);
        row.add("messageUserResponses", arr(notes));
        row.addProperty("lastTime", s(notes.get(0), "createTime"));
        return row;
    }

    JsonObject permissions(String me, String other) {
        return obj("userId", other, "seeMe", blocked.contains(me + "|" + other + "|1") ? "2" : "1",
                "seeHere", blocked.contains(me + "|" + other + "|2") ? "2" : "1");
    }

    boolean codeOk(String phone, String code) {
        return code != null && code.equals(sms.get(phone));
    }

    static boolean contains(String field, String part) {
        return empty(part) || (field != null && field.contains(part));
    }

    static boolean same(String field, String wanted) {
        return empty(wanted) || wanted.equals(field);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject api(String route, JsonObject p, JsonObject me) throws IOException {
        String my = s(me, "userId");
        switch (route) {
            // ---- account
            case "user/login": {
                JsonObject u = find(users, "phone", s(p, "phone"));
                need(u != null && s(u, "password").equals(s(p, "password")), "账号或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, s(u, "userId"));
                return ok(copy(u, obj("token", token, "userPhone", s(u, "phone")), "userId", "headImg", "nickName"));
            }
            case "user/sms_code": {
                String phone = s(p, "phone");
                need(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok();
            }
            case "user/find_password": {
                String phone = s(p, "phone");
                JsonObject u = find(users, "phone", phone);
                need(u != null, "该手机号未注册");
                need(codeOk(phone, s(p, "smsCode")), "验证码错误");
                need(!empty(s(p, "newPassword")), "请输入新密码");
                u.addProperty("password", s(p, "newPassword"));
                sms.remove(phone);
                return ok();
            }
            case "user/update_phone": {
                if (me == null) return env("-10", "身份过期");
                String phone = s(p, "phone");
                need(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
                need(find(users, "phone", phone) == null, "该手机号已被使用");
                need(codeOk(phone, s(p, "code")), "验证码错误");
                me.addProperty("phone", phone);
                sms.remove(phone);
                return ok();
            }
            case "business/cancellation": {
                users.remove(me);
                tokens.values().removeIf(my::equals);
                friends.removeIf(f -> f.startsWith(my + "|") || f.endsWith("|" + my));
                applications.removeIf(a -> my.equals(s(a, "fromId")) || my.equals(s(a, "toId")));
                for (List<JsonObject> l : java.util.Arrays.asList(posts, comments, likes, helps, replies)) l.removeIf(x -> my.equals(s(x, "userId")));
                comments.removeIf(c -> find(posts, "id", s(c, "postId")) == null
                        || s(c, "parentId") != null && find(comments, "id", s(c, "parentId")) == null);
                likes.removeIf(l -> find("1".equals(s(l, "giveType")) ? posts : helps, "id", s(l, "id")) == null);
                replies.removeIf(r -> find(helps, "id", s(r, "helpId")) == null);
                return ok();
            }
            // ---- profile
            case "business/find_my_data":
            case "business/find_personal":
                return ok(profile(me));
            case "business/find_by_user_id": {
                JsonObject u = user(s(p, "userId"));
                need(u != null, "用户不存在");
                return ok(profile(u));
            }
            case "business/edit_user": {
                need(!p.has("nickName") || !empty(s(p, "nickName")), "请输入昵称");
                for (String k : new String[]{"headImg", "sex", "nickName", "countryName", "postName", "companyName", "companyProfile",
                        "householdAddress", "residenceAddress", "provinceName", "cityName", "areaName", "nowCountryName",
                        "nowProvinceName", "nowCityName", "nowAreaName"})
                    if (s(p, k) != null) me.addProperty(k, s(p, k));
                return ok();
            }
            case "business/update_background_wall":
                need(!empty(s(p, "backgroundWallUrl")), "请选择背景图");
                me.addProperty("backgroundWall", s(p, "backgroundWallUrl"));
                return ok();
            // ---- feed
            case "explore/select_dynamic": {
                List<JsonObject> rows = postRows(feed(my, null), my);
                if ("2".equals(s(p, "selectType")))
                    rows.sort(Comparator.comparingInt((JsonObject r) -> -Integer.parseInt(s(r, "likes"))).thenComparing(NEWEST));
                return ok(page(rows, p));
            }
            case "business/find_dynamic":
                return ok(arr(postRows(feed(my, my), my)));
            case "business/send_dynamic": {
                need(!empty(s(p, "dynamicContent")) || !empty(s(p, "picture")), "请输入动态内容");
                JsonObject post = copy(p, new JsonObject(), "dynamicContent", "picture", "userIds");
                post.addProperty("id", id());
                post.addProperty("userId", my);
                post.addProperty("cityName", arg(me, "nowCityName", "cityName"));
                post.addProperty("countryName", arg(me, "nowCountryName", "countryName"));
                post.addProperty("shareVolume", "0");
                post.addProperty("createTime", now());
                posts.add(post);
                return ok();
            }
            case "business/delete_comment": {
                JsonObject post = find(posts, "id", s(p, "id"));
                need(post != null, "动态不存在");
                need(my.equals(s(post, "userId")), "只能删除自己的动态");
                posts.remove(post);
                comments.removeIf(c -> s(post, "id").equals(s(c, "postId")));
                likes.removeIf(l -> "1".equals(s(l, "giveType")) && s(post, "id").equals(s(l, "id")));
                return ok();
            }
            case "business/give": {
                String type = s(p, "giveType"), id = s(p, "id");
                need("1".equals(type) || "2".equals(type), "点赞类型错误");
                need(find("1".equals(type) ? posts : helps, "id", id) != null, "内容不存在");
                boolean give = !liked(type, id, my);
                if (give) {
                    likes.add(obj("giveType", type, "id", id, "userId", my, "createTime", now()));
                } else {
                    likes.removeIf(l -> type.equals(s(l, "giveType")) && id.equals(s(l, "id")) && my.equals(s(l, "userId")));
                }
                return ok(obj("id", id, "give", give, "giveNum", String.valueOf(likesOf(type, id).size())));
            }
            case "business/select_comment": {
                String id = s(p, "id");
                need(find(posts, "id", id) != null, "动态不存在");
                List<JsonObject> all = commentsOf(id), top = new ArrayList<>();
                for (JsonObject c : all) {
                    if (s(c, "parentId") != null) continue;
                    JsonObject r = commentRow(c);
                    JsonArray children = new JsonArray();
                    for (JsonObject x : all) if (s(c, "id").equals(s(x, "parentId"))) children.add(commentRow(x));
                    r.add("children", children);
                    top.add(r);
                }
                return ok(arr(top));
            }
            case "business/comment": {
                JsonObject post = find(posts, "id", s(p, "id"));
                need(post != null, "动态不存在");
                need(!empty(s(p, "content")), "请输入评论内容");
                JsonObject c = obj("id", id(), "postId", s(post, "id"), "userId", my, "content", s(p, "content"), "createTime", now());
                if (!empty(s(p, "parentId"))) {
                    JsonObject parent = find(comments, "id", s(p, "parentId"));
                    need(parent != null && s(post, "id").equals(s(parent, "postId")), "评论不存在");
                    c.addProperty("parentId", s(parent, "parentId") != null ? s(parent, "parentId") : s(parent, "id"));
                    c.addProperty("forUserId", s(parent, "userId"));
                }
                comments.add(c);
                return ok();
            }
            case "business/share": {
                JsonObject post = find(posts, "id", s(p, "id"));
                need(post != null, "动态不存在");
                post.addProperty("shareVolume", String.valueOf(Integer.parseInt(s(post, "shareVolume")) + 1));
                return ok();
            }
            case "explore/select_dynamic_by_user": {
                JsonObject u = user(s(p, "userId"));
                need(u != null, "用户不存在");
                JsonObject d = profile(u);
                d.remove("phone");
                d.remove("userPhone");
                d.remove("balanceCommission");
                d.addProperty("contactsNum", String.valueOf(friendIds(s(u, "userId")).size()));
                d.addProperty("friends", isFriend(my, s(u, "userId")) ? "1" : "2");
                d.add("userDynamicResponsePage", page(postRows(feed(my, s(u, "userId")), my), p));
                return ok(d);
            }
            // ---- relations
            case "explore/select_by_dynamic_permissions":
            case "explore/edit_dynamic_permissions": {
                String other = s(p, "userId");
                need(user(other) != null, "用户不存在");
                if (route.startsWith("explore/edit")) {
                    need("1".equals(s(p, "type")) || "2".equals(s(p, "type")), "类型错误");
                    String key = my + "|" + other + "|" + s(p, "type");
                    if (!blocked.remove(key)) blocked.add(key);
                }
                return ok(permissions(my, other));
            }
            case "explore/add_friends": {
                JsonObject u = user(s(p, "userId"));
                need(u != null, "用户不存在");
                need(!my.equals(s(u, "userId")), "不能添加自己为好友");
                need(!isFriend(my, s(u, "userId")), "你们已经是好友了");
                boolean pay = u.has("paidFriend") && u.get("paidFriend").getAsBoolean() && empty(s(me, "vipLeveData"));
                JsonObject a = null;
                for (JsonObject x : applications)
                    if (my.equals(s(x, "fromId")) && s(u, "userId").equals(s(x, "toId")) && (pay ? "9" : "0").equals(s(x, "state"))) a = x;
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("id", id());
                    applications.add(a);
                }
                a.addProperty("fromId", my);
                a.addProperty("toId", s(u, "userId"));
                a.addProperty("remarks", s(p, "remarks"));
                a.addProperty("sourceType", s(p, "sourceType"));
                a.addProperty("state", pay ? "9" : "0");   // 9: waits for a payment that only the real backend can learn of
                a.addProperty("createTime", now());
                return ok(obj("id", s(a, "id"), "whetherPay", pay));
            }
            case "secret/friend_application": {
                List<JsonObject> list = where(applications, a -> my.equals(s(a, "toId")) && "0".equals(s(a, "state"))   // pending only
                        && user(s(a, "fromId")) != null);
                list.sort(NEWEST);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : list) {
                    JsonObject r = author(s(a, "fromId"), copy(a, new JsonObject(), "id", "remarks", "state", "createTime"));
                    r.addProperty("content", s(a, "remarks"));
                    rows.add(r);
                }
                return ok(arr(rows));
            }
            case "secret/operating_friend": {
                JsonObject a = find(applications, "id", s(p, "id"));
                need(a != null && my.equals(s(a, "toId")) && !"9".equals(s(a, "state")), "申请不存在");
                need("0".equals(s(a, "state")), "该申请已处理");
                need("1".equals(s(p, "optionType")) || "2".equals(s(p, "optionType")), "操作类型错误");
                a.addProperty("state", s(p, "optionType"));
                if ("1".equals(s(p, "optionType"))) befriend(my, s(a, "fromId"));
                return ok();
            }
            case "secret/friend_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (String f : friendIds(my)) rows.add(person(user(f)));
                return ok(arr(rows));
            }
            case "secret/find_friend_type": {
                int all = 0, industry = 0, area = 0;
                for (String f : friendIds(my)) {
                    JsonObject u = user(f);
                    all++;
                    if (!empty(s(me, "industryId")) && s(me, "industryId").equals(s(u, "industryId"))) industry++;
                    if (!empty(arg(me, "nowCityName", "cityName")) && arg(me, "nowCityName", "cityName").equals(arg(u, "nowCityName", "cityName"))) area++;
                }
                return ok(obj("allFriends", "" + all, "industryFriends", "" + industry, "areaFriends", "" + area));
            }
            case "secret/search": {
                String name = s(p, "name");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : users) {
                    if (my.equals(s(u, "userId"))) continue;
                    if (!empty(name) && !name.equals(s(u, "phone")) && !contains(s(u, "nickName"), name)) continue;
                    if (!same(s(u, "phone"), s(p, "phone")) || !contains(s(u, "postName"), s(p, "postName"))
                            || !same(s(u, "industryId"), s(p, "industryId")) || !same(s(u, "veterans"), s(p, "veterans"))
                            || !same(s(u, "countryName"), s(p, "countryName")) || !same(s(u, "provinceName"), s(p, "provinceName"))
                            || !same(s(u, "cityName"), s(p, "cityName")) || !same(s(u, "areaName"), s(p, "areaName"))
                            || !same(s(u, "nowProvinceName"), s(p, "newProvinceName"))
                            || !same(s(u, "nowCityName"), s(p, "newCityName"))
                            || !same(s(u, "nowAreaName"), s(p, "newAreaName"))) continue;
                    rows.add(person(u));
                }
                return ok(arr(rows));
            }
            case "explore/user_report": {
                need(user(s(p, "forUserId")) != null, "用户不存在");
                need(!empty(s(p, "content")), "请输入举报内容");
                need(!empty(s(p, "reportingId")) && find(list("reporting"), "id", s(p, "reportingId")) != null, "请选择举报原因");
                save(reports, copy(p, new JsonObject(), "forUserId", "reportingId", "content", "picture"), my);
                return ok();
            }
            // ---- help requests
            case "explore/select_seek_help": {
                List<JsonObject> list = where(helps, h -> same(s(h, "industryId"), s(p, "industryId"))
                        && same(s(h, "supplyDemand"), s(p, "supplyDemand")) && same(s(h, "countryName"), s(p, "countryName"))
                        && same(s(h, "provinceName"), s(p, "provinceName")) && same(s(h, "cityName"), s(p, "cityName"))
                        && same(s(h, "areaName"), s(p, "areaName"))
                        && (contains(s(h, "helpTitle"), s(p, "keyWord")) || contains(s(h, "helpContent"), s(p, "keyWord"))));
                list.sort(NEWEST);
                List<JsonObject> rows = helpRows(list, my);
                if ("2".equals(s(p, "selectType")))
                    rows.sort(Comparator.comparingInt((JsonObject r) -> -Integer.parseInt(s(r, "giveNum"))).thenComparing(NEWEST));
                JsonObject out = ok(page(rows, p));
                out.addProperty("totalPage", s(out.getAsJsonObject("data"), "total"));
                return out;
            }
            case "business/find_seek_help": {
                List<JsonObject> list = where(helps, h -> my.equals(s(h, "userId")));
                list.sort(NEWEST);
                return ok(arr(helpRows(list, my)));
            }
            case "explore/select_seek_help_detail": {
                JsonObject h = find(helps, "id", s(p, "id"));
                need(h != null, "求助不存在");
                JsonObject d = helpRow(h, my);
                List<JsonObject> list = where(replies, r -> s(h, "id").equals(s(r, "helpId")));
                list.sort(NEWEST.reversed());
                JsonArray answers = new JsonArray();
                for (JsonObject r : list) answers.add(author(s(r, "userId"), copy(r, new JsonObject(), "id", "content", "createTime")));
                d.add("replySeekHelpResponseList", answers);
                return ok(d);
            }
            case "business/reply_seek_help": {
                JsonObject h = find(helps, "id", s(p, "id"));
                need(h != null, "求助不存在");
                need(!empty(s(p, "content")), "请输入回答内容");
                save(replies, obj("helpId", s(h, "id"), "content", s(p, "content")), my);
                return ok();
            }
            // ---- notifications
            case "explore/find_message_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject post : where(posts, x -> my.equals(s(x, "userId")))) {
                    List<JsonObject> notes = new ArrayList<>();
                    for (JsonObject l : likesOf("1", s(post, "id")))
                        if (!my.equals(s(l, "userId"))) notes.add(note(s(l, "userId"), "赞了你的动态", s(l, "createTime")));
                    for (JsonObject c : commentsOf(s(post, "id")))
                        if (!my.equals(s(c, "userId"))) notes.add(note(s(c, "userId"), s(c, "content"), s(c, "createTime")));
                    JsonObject r = postRow(post, my);
                    r.addProperty("content", s(post, "dynamicContent"));
                    r.addProperty("giveNum", s(r, "likes"));
                    r.addProperty("repliesNum", s(r, "comments"));
                    if (messageRow(r, "2", notes) != null) rows.add(r);
                }
                for (JsonObject h : where(helps, x -> my.equals(s(x, "userId")))) {
                    List<JsonObject> notes = new ArrayList<>();
                    for (JsonObject l : likesOf("2", s(h, "id")))
                        if (!my.equals(s(l, "userId"))) notes.add(note(s(l, "userId"), "赞了你的求助", s(l, "createTime")));
                    for (JsonObject r : where(replies, x -> s(h, "id").equals(s(x, "helpId"))))
                        if (!my.equals(s(r, "userId"))) notes.add(note(s(r, "userId"), s(r, "content"), s(r, "createTime")));
                    JsonObject r = helpRow(h, my);
                    if (messageRow(r, "1", notes) != null) rows.add(r);
                }
                rows.sort((a, b) -> s(b, "lastTime").compareTo(s(a, "lastTime")));
                return ok(arr(rows));
            }
            case "dict/find_sys_message":
                return ok(arr(list("sysMessages")));
            // ---- groups and tags
            case "secret/create_group_chat": {
                List<String> ids = new ArrayList<>();
                if (p.has("userIds") && p.get("userIds").isJsonArray())
                    for (JsonElement e : p.getAsJsonArray("userIds")) if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
                for (String f : ids) need(isFriend(my, f), "只能邀请好友入群");
                need(ids.size() >= 2, "群聊人数不能少于三人");
                need(!empty(s(p, "nickName")), "请输入群名称");
                ids.add(0, my);
                JsonObject g = copy(p, new JsonObject(), "nickName", "headImg");
                g.add("userIds", GSON.toJsonTree(ids));
                save(groups, g, my);
                JsonObject out = ok();
                out.addProperty("data", s(g, "id"));
                return out;
            }
            case "secret/group_chat_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : groups)
                    if (g.getAsJsonArray("userIds").contains(new com.google.gson.JsonPrimitive(my))) {
                        JsonObject r = copy(g, new JsonObject(), "id", "nickName", "headImg", "createTime");
                        r.addProperty("num", String.valueOf(g.getAsJsonArray("userIds").size()));
                        rows.add(r);
                    }
                return ok(arr(rows));
            }
            case "secret/new_group": {
                need(!empty(arg(p, "nickName", "name")), "请输入标签名称");
                JsonObject t = obj("nickName", arg(p, "nickName", "name"));
                JsonArray ids = new JsonArray();
                if (p.has("userIds") && p.get("userIds").isJsonArray())
                    for (JsonElement e : p.getAsJsonArray("userIds")) if (isFriend(my, e.getAsString())) ids.add(e.getAsString());
                t.add("userIds", ids);
                save(tags, t, my);
                return ok();
            }
            case "secret/group_list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : where(tags, x -> my.equals(s(x, "userId")))) {
                    JsonObject r = copy(t, new JsonObject(), "id", "nickName", "createTime");
                    r.addProperty("name", s(t, "nickName"));
                    r.addProperty("num", String.valueOf(t.getAsJsonArray("userIds").size()));
                    rows.add(r);
                }
                return ok(arr(rows));
            }
            case "secret/save_friend_tag": {
                JsonObject t = find(tags, "id", s(p, "id"));
                need(t != null && my.equals(s(t, "userId")), "标签不存在");
                JsonArray ids = t.getAsJsonArray("userIds");
                if (p.has("userIds") && p.get("userIds").isJsonArray())
                    for (JsonElement e : p.getAsJsonArray("userIds"))
                        if (isFriend(my, e.getAsString()) && !ids.contains(e)) ids.add(e.getAsString());
                return ok();
            }
            case "secret/group_list_friends": {
                JsonObject t = find(tags, "id", s(p, "id"));
                need(t != null && my.equals(s(t, "userId")), "标签不存在");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : t.getAsJsonArray("userIds"))
                    if (isFriend(my, e.getAsString())) rows.add(person(user(e.getAsString())));
                return ok(arr(rows));
            }
            // ---- certification, pay, members
            case "dict/find_authen":
                return ok(obj("picture", s(seed, "authenPicture")));
            case "business/user_authen": {
                need(!"2".equals(s(me, "isCertified")), "认证已提交，请耐心等待审核！");
                for (String k : new String[]{"userName", "postName", "industry", "provinceName", "nowProvinceName", "frontCard", "reverseCard"})
                    need(!empty(s(p, k)), "请填写完整的认证资料");
                need(!empty(s(p, "businessLicense")) || !empty(s(p, "businessCard")), "请上传营业执照或名片");
                JsonObject a = p.deepCopy();
                a.addProperty("price", s(seed.getAsJsonObject("dict"), "auth_pay_amount"));
                save(authens, a, my);
                me.addProperty("isCertified", "2");
                JsonObject out = ok();
                out.addProperty("data", s(a, "id"));
                return out;
            }
            case "dict/get_dict": {
                String price = s(seed.getAsJsonObject("dict"), s(p, "type"));
                need(price != null, "字典不存在");
                return ok(obj("type", s(p, "type"), "describes", price));
            }
            case "explore/find_member_rights": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("members")) out.add(copy(e.getAsJsonObject(), new JsonObject(), "memberDetail", "rights"));
                return ok(out);
            }
            case "explore/find_open_member_time": {
                JsonObject m = member(s(p, "id"));
                List<JsonObject> times = new ArrayList<>();
                for (JsonElement e : m.getAsJsonArray("times")) times.add(e.getAsJsonObject().deepCopy());
                times.sort(Comparator.comparingDouble(t -> Double.parseDouble(s(t, "price"))));
                return ok(arr(times));
            }
            case "explore/open_member": {
                JsonObject m = member(s(p, "id")), time = null;
                for (JsonElement e : m.getAsJsonArray("times")) if (e.getAsJsonObject().get("id").getAsString().equals(s(p, "rightId"))) time = e.getAsJsonObject();
                need(time != null, "请选择开通时长");
                JsonObject o = copy(time, new JsonObject(), "price", "duration");
                o.addProperty("memberId", s(p, "id"));
                o.addProperty("rightId", s(p, "rightId"));
                o.addProperty("state", "0");
                save(orders, o, my);
                return ok(copy(o, new JsonObject(), "id", "price", "duration"));
            }
            case "recharge/field_pay": {
                String obj = s(p, "payObjId");
                JsonObject target = find(orders, "id", obj);
                if (target == null) target = find(authens, "id", obj);
                if (target == null) {
                    JsonObject a = find(applications, "id", obj);
                    if (a != null && my.equals(s(a, "fromId"))) target = a;
                }
                need(target != null && my.equals(arg(target, "userId", "fromId")), "订单不存在");
                String amount = s(target, "price") != null ? s(target, "price") : s(seed.getAsJsonObject("dict"), "add_friend_amount");
                String trade = "SL" + obj + "T" + System.currentTimeMillis();
                if ("alipay".equals(s(p, "payMethod")))
                    return ok(obj("form", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + trade + "&total_amount="
                            + amount + "&subject=" + s(p, "paymentType") + "&sign=stand-in-unsigned"));
                need("wechat".equals(s(p, "payMethod")), "不支持的支付方式");
                JsonObject out = ok();
                out.add("body", obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + trade,
                        "noncestr", UUID.randomUUID().toString().replace("-", ""),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in-unsigned"));
                return out;
            }
            // ---- wallet, welfare, attract
            case "recharge/withdrawal": {
                double amount, balance = Double.parseDouble(s(me, "balanceCommission"));
                try { amount = Double.parseDouble(arg(p, "amount")); } catch (RuntimeException e) { amount = -1; }
                need(amount > 0, "请输入正确的提现金额");
                need(amount <= balance, "提现金额不能超过可提现余额");
                me.addProperty("balanceCommission", String.format("%.2f", balance - amount));
                save(commissions, obj("type", "2", "commissionType", "提现", "commissionNum", String.format("%.2f", amount)), my);
                return ok(copy(me, new JsonObject(), "balanceCommission"));
            }
            case "business/find_commisson_detail": {
                String trad = s(p, "tradType");
                List<JsonObject> list = where(commissions, c -> my.equals(s(c, "userId"))
                        && (!"1".equals(trad) && !"2".equals(trad) || trad.equals(s(c, "type"))));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : list) rows.add(copy(c, new JsonObject(), "type", "commissionType", "commissionNum", "createTime"));
                rows.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
                return ok(page(rows, p));
            }
            case "dict/query_welfare": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("welfare")) out.add(copy(e.getAsJsonObject(), new JsonObject(), "id", "title", "content"));
                return ok(out);
            }
            case "dict/query_second_welfare": {
                JsonObject w = find(list("welfare"), "id", s(p, "id"));
                need(w != null, "福利不存在");
                return ok(w.getAsJsonArray("children"));
            }
            case "dict/query_attract_investment":
                return ok(arr(list("attract")));
            case "explore/save_attract":
                need(find(list("attract"), "id", s(p, "type")) != null, "请选择类型");
                need(!empty(s(p, "content")), "请输入内容");
                save(attracts, copy(p, new JsonObject(), "type", "content"), my);
                return ok();
            // ---- dictionaries and settings
            case "dict/query_carousel":
                return ok(arr(where(list("carousel"), c -> same(s(c, "type"), s(p, "type")))));
            case "dict/query_reporting":
                return ok(arr(list("reporting")));
            case "dict/find_industry":
                return ok(arr(list("industries")));
            case "dict/using_help":
                return ok(arr(list("usingHelp")));
            case "dict/version_update":
                return ok(seed.getAsJsonObject("version").deepCopy());
            case "business/save_feekback":
                need(!empty(s(p, "content")), "请输入反馈内容");
                save(feedbacks, copy(p, new JsonObject(), "content", "feedBackUrl"), my);
                return ok();
            default:
                return null;
        }
    }

    List<JsonObject> list(String seedName) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(seedName)) r.add(e.getAsJsonObject().deepCopy());
        return r;
    }

    JsonObject member(String id) {
        for (JsonObject m : list("members")) if (s(m.getAsJsonObject("memberDetail"), "id").equals(id)) return m;
        throw new Refused("会员等级不存在");
    }

    /** Stores a new record of the user, giving it an id and a createTime. */
    void save(List<JsonObject> list, JsonObject o, String userId) {
        o.addProperty("id", id());
        o.addProperty("userId", userId);
        o.addProperty("createTime", now());
        list.add(o);
    }
}
