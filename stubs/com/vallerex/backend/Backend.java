/*
 * Stand-in for the app's backend server (POST /appRequest with "OPT" 1–28, and the photos, uploads, exports and
 * update package it serves), and, inside it, for the SMS gateway (codes are printed on stdout) and Ping++'s server
 * side (OPT 19 answers an unpaid charge). Not part of the app: a small in-memory server on 127.0.0.1, seeded from
 * seed.json beside it, that the app reaches through the JVM's HTTP proxy setting (requests arrive in proxy form).
 */
package com.vallerex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 后台服务替身：内存中的数据来自 seed.json，每个回答都由数据和请求算出。
 */
public class Backend {
    private static final long DAY = 24L * 3600 * 1000;
    private static final int PAGE_SIZE = 10;
    private static final String[] TYPE_STR = {"", "房东套餐", "房源套餐"};
    /** OPTs answered without a signed-in user. */
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "18", "27"));

    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> resetAllowed = new HashSet<String>();
    private HttpServer server;
    /** Folder of the uploaded (upload/) and exported (export/) files. */
    private Path files;
    private JSONObject seed;
    private int versionCode;
    private String versionName;
    private int fileCount;

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in listening on 127.0.0.1:" + args[0]);
    }

    /** Binds 127.0.0.1:port and serves until {@link #stop()}. */
    public static Backend start(int port) {
        final Backend b = new Backend();
        try {
            b.files = Files.createTempDirectory("vallerex-backend");
            b.reset();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                b.handle(ex);
            }
        });
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
        delete(files.toFile());
    }

    /** Re-seeds all state from seed.json and forgets uploads, exports, new records and SMS codes. */
    public synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = JSONObject.fromObject(new String(in.readAllBytes(), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        tables.clear();
        for (Object key : seed.keySet()) {
            if (!(seed.get(key) instanceof JSONArray)) {
                continue;
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : seed.getJSONArray((String) key)) {
                JSONObject row = (JSONObject) o;
                for (Object k : row.names()) {
                    String name = (String) k;
                    if (name.endsWith("_days")) {
                        row.put(name.substring(0, name.length() - 5), time(now + row.getInt(name) * DAY));
                        row.remove(name);
                    }
                }
                rows.add(row);
            }
            tables.put((String) key, rows);
        }
        smsCodes.clear();
        resetAllowed.clear();
        versionCode = seed.getJSONObject("version").getInt("versionCode");
        versionName = seed.getJSONObject("version").getString("versionName");
        delete(files.resolve("upload").toFile());
        delete(files.resolve("export").toFile());
    }

    /** The code last sent to that mobile and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** What /version.json answers from now on. */
    public synchronized void setVersion(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out;
        String type;
        if (path.equals("/appRequest") && ex.getRequestMethod().equals("POST")) {
            out = answer(ex.getRequestHeaders().getFirst("Content-Type"), body).toString().getBytes(UTF_8);
            type = "application/json;charset=UTF-8";
        } else {
            out = file(path);
            type = path.endsWith(".json") ? "application/json;charset=UTF-8" : URLConnection.guessContentTypeFromName(path);
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private synchronized byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/version.json")) {
            return row("versionCode", versionCode, "versionName", versionName,
                    "url", "/apk/" + seed.getJSONObject("version").getString("apk")).toString().getBytes(UTF_8);
        }
        if (name.isEmpty() || name.startsWith(".")) {
            return null;
        }
        if (path.equals("/photo/" + name)) {
            return resource("photos/" + name);
        }
        if (path.equals("/apk/" + name) && name.equals(seed.getJSONObject("version").getString("apk"))) {
            return resource(name);
        }
        if (path.equals("/upload/" + name) || path.equals("/export/" + name)) {
            Path f = files.resolve(path.substring(1));
            return Files.exists(f) ? Files.readAllBytes(f) : null;
        }
        return null;
    }

    /** Parses the body (param=JSON, or multipart with a param field and a file) and answers it. */
    private synchronized JSONObject answer(String contentType, byte[] body) {
        try {
            JSONObject p = null;
            String fileName = null;
            byte[] data = null;
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head < 0) {
                        continue;
                    }
                    String headers = part.substring(0, head);
                    String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                    Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                    Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
                    if (file.find()) {
                        fileName = file.group(1);
                        data = content.getBytes(ISO_8859_1);
                    } else if (name.find() && name.group(1).equals("param")) {
                        p = JSONObject.fromObject(new String(content.getBytes(ISO_8859_1), UTF_8));
                    }
                }
            } else {
                String text = new String(body, UTF_8);
                p = JSONObject.fromObject(text.startsWith("param=") ? text.substring(6) : text);
            }
            return opt(p, fileName, data);
        } catch (Exception e) {
            return fail(0, "参数错误");
        }
    }

    private JSONObject opt(JSONObject p, String fileName, byte[] data) throws IOException {
        String opt = p.optString("OPT");
        String sign = p.optString("userSign");
        JSONObject user = sign.isEmpty() ? null : find("users", "userSign", sign);
        if (user == null && !OPEN.contains(opt)) {
            return fail(0, "请重新登录");
        }
        long now = System.currentTimeMillis();
        int type = p.optInt("type");
        switch (opt) {
        case "1": {
            String mobile = p.optString("mobile");
            if (!p.optString("code").equals(smsCodes.get(mobile))) {
                return fail(0, "验证码错误");
            }
            if (find("users", "mobile", mobile) != null) {
                return fail(0, "该手机号已注册");
            }
            JSONObject inviter = find("users", "mobile", p.optString("recommCode"));
            if (inviter == null) {
                return fail(0, "邀请码无效");
            }
            smsCodes.remove(mobile);
            add("users", row("mobile", mobile, "pwd", p.optString("pwd"), "userSign", "", "hm_num", 0,
                    "hm_expire_time", time(now), "hs_expire_time", time(now), "name_card_url", p.optString("nameCardPath"),
                    "id_card_url", p.optString("idCardPath"), "status", 0));
            int reward = seed.getJSONObject("config").getInt("inviteReward");
            add("rewards", row("user_id", inviter.get("id"), "type", 3, "num", reward, "num_type", 1));
            inviter.put("hm_num", inviter.getInt("hm_num") + reward);
            return ok("注册成功");
        }
        case "2": {
            JSONObject u = find("users", "mobile", p.optString("name"));
            if (u == null || !u.getString("pwd").equals(p.optString("pwd"))) {
                return fail(0, "手机号或密码错误");
            }
            if (u.getString("userSign").isEmpty()) {
                u.put("userSign", UUID.randomUUID().toString().replace("-", ""));
            }
            return ok("登录成功").element("appUser", appUser(u));
        }
        case "3": {
            String mobile = p.optString("mobile");
            if (mobile.isEmpty()) {
                return fail(0, "手机号不能为空");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return ok("验证码已发送");
        }
        case "4":
            if (data == null) {
                return fail(0, "没有收到图片");
            }
            return ok("上传成功").element("filePath", "/upload/" + store("upload", fileName, data));
        case "5": {
            String mobile = p.optString("mobile");
            if (find("users", "mobile", mobile) == null) {
                return fail(0, "该手机号未注册");
            }
            if (!p.optString("mobileCode").equals(smsCodes.get(mobile))) {
                return fail(0, "验证码错误");
            }
            smsCodes.remove(mobile);
            resetAllowed.add(mobile);
            return ok("验证成功");
        }
        case "6": {
            String mobile = p.optString("mobile");
            if (!resetAllowed.remove(mobile)) {
                return fail(0, "请先验证手机号");
            }
            find("users", "mobile", mobile).put("pwd", p.optString("pwd"));
            return ok("密码重置成功");
        }
        case "7":
            return ok("").element("banners", list(tables.get("banners"), "persistent", "photo"))
                    .element("news", page(sorted(tables.get("notices"), "time"), p, "entityId", "head_photo", "id",
                            "is_show", "new_content", "persistent", "supervisor_id", "title", "time"));
        case "8": {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject h : tables.get("houses")) {
                if (h.getInt("type") == 1 && matches(h, p.optString("keyWord"))) {
                    found.add(h);
                }
            }
            return ok("").element("houses", page(found, p, "address", "default_photo", "entityId", "id", "persistent"));
        }
        case "9":
        case "13": {
            JSONObject h = opt.equals("9") ? find("houses", "id", p.optString("houseId")) : selectHouse(p);
            if (h == null) {
                return fail(-5, "该房源不存在");
            }
            JSONObject a = pick(h, "address", "master_name", "office", "remark", "room", "toilet", "mobileList", "village_name", "space");
            JSONArray photos = new JSONArray();
            for (Object url : h.getJSONArray("photos")) {
                photos.add(row("photo_url", url));
            }
            return ok("").element("appHouse", a.element("houseId", h.get("id")).element("photos", photos)
                    .element("mobiles", String.join(";", strings(h.getJSONArray("mobileList")))));
        }
        case "10": {
            JSONObject h = selectHouse(p);
            if (h == null) {
                return fail(-5, "该房源不存在");
            }
            List<Object> urls = new ArrayList<Object>();
            for (String id : p.optString("photoIds").split(",")) {
                JSONObject photo = id.trim().isEmpty() ? null : find("photos", "id", id.trim());
                if (photo != null && photo.getInt("user_id") != user.getInt("id")) {
                    photo = null;
                }
                if (photo == null && !id.trim().isEmpty()) {
                    return fail(0, "图片不存在");
                }
                if (photo != null) {
                    urls.add(photo.get("photo_url"));
                }
            }
            h.put("room", Integer.parseInt(p.getString("room")));
            h.put("office", Integer.parseInt(p.getString("office")));
            h.put("toilet", Integer.parseInt(p.getString("toilet")));
            h.put("space", p.getString("space"));
            h.getJSONArray("photos").addAll(urls);
            return ok("添加成功");
        }
        case "11": {
            StringBuilder sheet = new StringBuilder("地址\t小区\t业主\t电话\t卧室\t客厅\t卫生间\t面积\t备注\n");
            int n = 0;
            for (String id : p.optString("houseIds").split(",")) {
                JSONObject h = id.trim().isEmpty() ? null : find("houses", "id", id.trim());
                if (h != null) {
                    n++;
                    sheet.append(String.join("\t", h.getString("address"), h.getString("village_name"), h.getString("master_name"),
                            String.join(";", strings(h.getJSONArray("mobileList"))), h.getString("room"), h.getString("office"),
                            h.getString("toilet"), h.getString("space"), h.getString("remark"))).append('\n');
                }
            }
            if (n == 0) {
                return fail(0, "请选择要导出的房源");
            }
            return ok("导出成功").element("filePath", "/export/" + store("export", "houses.xls", sheet.toString().getBytes(UTF_8)));
        }
        case "12": {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject s : sorted(tables.get("selects"), "time")) {
                if (matches(find("houses", "id", s.get("houseId")), p.optString("keyWord"))) {
                    found.add(s);
                }
            }
            return ok("").element("houses", page(type == 1 ? sorted(found, "grade") : found, p,
                    "address", "persistent", "entityId", "default_photo", "grade", "id", "time"));
        }
        case "14": {
            JSONObject h = find("houses", "id", p.optString("houseId"));
            if (h == null) {
                return fail(-5, "该房源不存在");
            }
            if (type == 1 && user.getInt("hm_num") <= 0) {
                return fail(-6, "您的查看次数已用完,请先充值").element("houseId", h.get("id"));
            }
            if (type == 1 && millis(user, "hm_expire_time") <= now || type == 2 && millis(user, "hs_expire_time") <= now) {
                return fail(-6, "您的套餐已过期,请先充值").element("houseId", h.get("id"));
            }
            if (type != 1 && type != 2) {
                return fail(0, "参数错误");
            }
            if (type == 1) {
                user.put("hm_num", user.getInt("hm_num") - 1);
            }
            add("views", row("user_id", user.get("id"), "type", type, "houseId", h.get("id")));
            return ok("查看成功").element("houseId", h.get("id")).element("appUser", appUser(user));
        }
        case "15":
            if (data == null) {
                return fail(0, "没有收到图片");
            }
            return ok("上传成功").element("photoId", add("photos", row("user_id", user.get("id"),
                    "photo_url", "/upload/" + store("upload", fileName, data))).get("id"));
        case "16": {
            JSONObject h = find("houses", "id", p.optString("houseId"));
            if (h == null) {
                return fail(-5, "该房源不存在");
            }
            if (p.optString("newMobile").trim().isEmpty()) {
                return fail(0, "请输入正确的号码");
            }
            add("corrections", row("user_id", user.get("id"), "type", 1, "houseId", h.get("id"),
                    "old_mobile", p.optString("oldMobile"), "new_mobile", p.optString("newMobile").trim(), "status", 0));
            return ok("已提交，等待审核");
        }
        case "17":
            if (p.optString("address").isEmpty()) {
                return fail(0, "地址不能为空");
            }
            add("publishes", row("user_id", user.get("id"), "address", p.optString("address"), "master_name", p.optString("masterName"),
                    "mobiles", p.optString("mobiles"), "village_name", p.optString("villageName"), "room", p.optString("room"),
                    "office", p.optString("office"), "toilet", p.optString("toilet"), "space", p.optString("space"),
                    "remark", p.optString("remark"), "status", 1));
            return ok("发布成功，等待审核");
        case "18": {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject k : tables.get("packages")) {
                if (k.getInt("type") == type) {
                    found.add(k);
                }
            }
            return ok("").element("packages", list(found, "add_time", "entityId", "id", "num", "persistent", "price", "time",
                    "supervisor_id", "type", "typeStr"));
        }
        case "19": {
            JSONObject target = find("users", "mobile", p.optString("mobile"));
            if (target == null) {
                return fail(0, "该手机号未注册");
            }
            double money;
            int relation = 0;
            if (p.optString("numType").equals("1")) {
                JSONObject k = find("packages", "id", p.optString("packageId"));
                if (k == null || k.getInt("type") != type) {
                    return fail(0, "套餐不存在");
                }
                money = k.getDouble("price");
                relation = k.getInt("id");
            } else {
                int num = p.optInt("num");
                if (num <= 0) {
                    return fail(0, "请输入购买数量");
                }
                money = num * seed.getJSONObject("config").getDouble("viewPrice");
            }
            JSONObject order = add("recharges", row("user_id", user.get("id"), "type", type, "money", money,
                    "recharge_mobile", target.get("mobile"), "relation_id", relation, "paid", false));
            // This charge has only these fields, with the amount in fen; a Ping++ charge also
            // carries others, such as object, livemode and credential.
            return ok("").element("charge", row("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24),
                    "order_no", String.format("%1$tY%1$tm%1$td%2$06d", new Date(now), order.getInt("id")),
                    "amount", Math.round(money * 100), "channel", p.optString("channel"), "subject", p.optString("subject"),
                    "paid", false));
        }
        case "20": {
            List<JSONObject> paid = new ArrayList<JSONObject>();
            for (JSONObject r : mine("recharges", user, type)) {
                if (r.getBoolean("paid")) {
                    paid.add(r);
                }
            }
            return ok("").element("rechargeList", page(paid, p, "id", "money", "persistent", "recharge_mobile", "relation_id",
                    "time", "type", "typeStr", "user_id")).element("appUser", appUser(user));
        }
        case "21":
            return ok("").element("rewardList", page(mine("rewards", user, type), p, "entityId", "id", "num", "num_type", "time", "persistent"));
        case "22":
            return ok("").element("selectList", page(mine("views", user, type), p, "time", "entityId", "hs_address", "id", "persistent"));
        case "23":
            return ok("").element("publishList", page(mine("publishes", user, 0), p, "id", "entityId", "address", "persistent", "status", "time"));
        case "24":
            return ok("").element("modifyErrorList", page(mine("corrections", user, type), p, "id", "entityId", "address", "persistent",
                    "new_mobile", "old_mobile", "status", "time"));
        case "25":
            if (p.optString("content").trim().isEmpty()) {
                return fail(0, "内容不能为空");
            }
            add("feedback", row("user_id", user.get("id"), "content", p.optString("content")));
            return ok("提交成功");
        case "26":
            if (p.optString("idCardPath").isEmpty()) {
                return fail(0, "请先上传身份证");
            }
            user.put("id_card_url", p.optString("idCardPath"));
            return ok("上传成功").element("appUser", appUser(user));
        case "27": {
            String text = seed.getJSONObject("texts").optString(p.optString("newsId"));
            if (text.isEmpty()) {
                return fail(0, "内容不存在");
            }
            return ok("").element("news", row("id", p.optString("newsId"), "new_content", text));
        }
        case "28":
            return ok("").element("appUser", appUser(user));
        default:
            return fail(0, "未知的请求");
        }
    }

    private JSONObject appUser(JSONObject u) {
        long now = System.currentTimeMillis();
        boolean vip = u.getInt("hm_num") > 0 && millis(u, "hm_expire_time") > now || millis(u, "hs_expire_time") > now;
        return pick(u, "hm_num", "hs_expire_time", "time", "id_card_url", "mobile", "name_card_url", "status", "userSign",
                "hm_expire_time").element("is_vip", vip);
    }

    /** The house of the housing entry named by selectId, or null. */
    private JSONObject selectHouse(JSONObject p) {
        JSONObject s = find("selects", "id", p.optString("selectId"));
        return s == null ? null : find("houses", "id", s.get("houseId"));
    }

    private static boolean matches(JSONObject house, String keyWord) {
        return house.getString("address").contains(keyWord) || house.getString("village_name").contains(keyWord);
    }

    private JSONObject find(String table, String key, Object value) {
        for (JSONObject row : tables.get(table)) {
            if (String.valueOf(row.opt(key)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The user's rows of a table (of that type unless type is 0), newest first. */
    private List<JSONObject> mine(String table, JSONObject user, int type) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : sorted(tables.get(table), "time")) {
            if (row.getInt("user_id") == user.getInt("id") && (type == 0 || row.getInt("type") == type)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds a row with the next id and the current time. */
    private JSONObject add(String table, JSONObject row) {
        int id = 0;
        for (JSONObject r : tables.get(table)) {
            id = Math.max(id, r.getInt("id"));
        }
        row.put("id", id + 1);
        row.put("time", time(System.currentTimeMillis()));
        tables.get(table).add(row);
        return row;
    }

    /** Stores an uploaded or exported file under /upload or /export; returns its name. */
    private String store(String dir, String fileName, byte[] data) throws IOException {
        String clean = fileName == null ? "" : fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (++fileCount) + "_" + (clean.isEmpty() ? "file" : clean);
        Files.createDirectories(files.resolve(dir));
        Files.write(files.resolve(dir).resolve(name), data);
        return name;
    }

    private JSONArray page(List<JSONObject> rows, JSONObject p, String... fields) {
        int from = (Math.max(p.optInt("currPage", 1), 1) - 1) * PAGE_SIZE;
        return list(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())), fields);
    }

    private JSONArray list(List<JSONObject> rows, String... fields) {
        JSONArray a = new JSONArray();
        for (JSONObject row : rows) {
            a.add(pick(row, fields));
        }
        return a;
    }

    private JSONObject pick(JSONObject row, String... fields) {
        JSONObject o = new JSONObject();
        for (String f : fields) {
            o.put(f, value(row, f));
        }
        return o;
    }

    /** A field of a row as answered: stored, or derived (from the row's house, photos or type). */
    private Object value(JSONObject row, String f) {
        if (f.equals("entityId")) {
            return row.get("id");
        } else if (f.equals("persistent")) {
            return true;
        } else if (row.has(f)) {
            return row.get(f);
        } else if (row.has("houseId")) {
            return value(find("houses", "id", row.get("houseId")), f.equals("hs_address") ? "address" : f);
        } else if (f.equals("default_photo")) {
            JSONArray photos = row.getJSONArray("photos");
            return photos.isEmpty() ? "" : photos.get(0);
        } else if (f.equals("typeStr")) {
            return TYPE_STR[row.getInt("type")];
        }
        throw new IllegalStateException("no field " + f);
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, final String key) {
        List<JSONObject> list = new ArrayList<JSONObject>(rows);
        list.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(number(b, key), number(a, key));
            }
        });
        return list;
    }

    private static long number(JSONObject row, String key) {
        Object v = row.get(key);
        return v instanceof JSONObject ? ((JSONObject) v).getLong("time") : ((Number) v).longValue();
    }

    private static long millis(JSONObject row, String key) {
        return row.getJSONObject(key).getLong("time");
    }

    private static JSONObject time(long millis) {
        return row("time", millis);
    }

    private static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<String>();
        for (Object o : a) {
            list.add(String.valueOf(o));
        }
        return list;
    }

    private static JSONObject row(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(String msg) {
        return row("code", 1, "msg", msg);
    }

    private static JSONObject fail(int code, String msg) {
        return row("code", code, "msg", msg);
    }

    private byte[] resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
