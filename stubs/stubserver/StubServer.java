/*
 * Stand-in for the company server and the IM token service, which can't be reached here: a small
 * working server on the JDK's HttpServer with an in-memory store seeded from seed.json beside it.
 * It answers every index.php/... path of the app's api/*Api as {status, data, msg} (status 1 =
 * success), the IM token path user/getToken.json, the video upload (vod/upload) and the pictures
 * it keeps (img/<n>). The app reaches it through the system property xiaoyao.server = url().
 * Paths are matched without regard to case; GET and POST of one path may differ. Its tokens and other
 * random values come from one fixed seed, again at each reset(), so they repeat from run to run.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    /** Where the tokens and other random values start again at each reset(). */
    private static final long SEED = 20261215L;
    /** Upgrade type (user/Upgrade) to its fee in the table that Api/Userupgrade answers. */
    private static final Map<String, String> UPGRADE_FEES = Map.of("2", "jingji", "3", "yimei", "4", "yao", "5", "hehuo");
    /** Api/yaoOrder type to the delivery state it lists. */
    private static final Map<String, String> DELIVERY_STATES = Map.of("1", "wait", "2", "taken", "3", "done");

    /** A request the store refuses: answered as status 0 with this message. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    private interface Route {
        Object answer(Map<String, String> p);
    }

    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Object> mDb;
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, String> mImTokens = new HashMap<>();
    private final List<byte[]> mImages = new ArrayList<>();
    private final String mImSecret = System.getProperty("xiaoyao.im.secret", "YOUR_RONG_APP_SECRET");
    private Random mRandom;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;

    private StubServer(int port) throws IOException {
        mDb = new LinkedHashMap<>();
        reset();
        addRoutes();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts a server on the given port, 0 for a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The root URL, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** Drops every change: the store holds the seed data again. */
    public synchronized void reset() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            mDb.clear();
            mDb.putAll(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {
                    }.getType()));
        }
        mSmsCodes.clear();
        mImages.clear();
        mRandom = new Random(SEED);
    }

    /** The last code sent to this phone, as the phone's SMS inbox would show it; null when none. */
    public synchronized String smsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer running at " + server.url());
    }

    private void addRoutes() {
        route("Login/sendSms", this::sendSms);
        route("Login/doLogin", this::doLogin);
        route("Login/Users", p -> ok(user(need(p, "id")), ""));
        route("Login/hobbylist", p -> ok(table("hobbies"), ""));
        route("Login/Userhobby", this::chooseHobbies);
        route("Login/the_code", this::referralCode);
        route("Login/UpUser", this::updateUser);
        route("Login/lianxi", p -> ok(mDb.get("contact_phone"), ""));
        route("Home/the_day", this::bodyImages);
        route("Home/Aicompound", this::faceImages);
        route("Index/Opinion", this::feedback);
        route("Index/intlist", p -> ok(table("counselor_labels"), ""));
        route("Api/forbidden", this::sensitiveWords);
        route("Api/Userping", this::comment);
        route("Api/UserpingList", p -> received("comments", need(p, "id")));
        route("Api/Userzan", p -> received("praises", need(p, "id")));
        route("Api/souUser", this::searchUsers);
        route("Api/Myfriend", p -> friends(need(p, "id"), false));
        route("user/store", p -> friends(need(p, "id"), true));
        route("Api/Userupgrade", p -> ok(mDb.get("fees"), ""));
        route("Api/yaoOrder", this::deliveries);
        route("Api/yaoDetail", p -> {
            user(need(p, "id"));
            return ok(delivery(need(p, "orderid")), "");
        });
        route("Api/yaoSong", this::deliveryState);
        route("Ali/video", this::newVideo);
        route("Ali/up_duanvideo", this::publishPost);
        route("Goods/goodsFirst", p -> {
            throw new Refusal("缺少商品编号");
        });
        route("GET user/userTop", p -> ok(Map.of("user_price", str(user(need(p, "id")), "user_price")), ""));
        route("user/userTop", this::recharge);
        route("user/userTops", this::withdraw);
        route("user/Userbank", p -> ok(rows("cards", "user", user(need(p, "id")).get("id")), ""));
        route("user/Userbankadd", this::addCard);
        route("user/Userbankdel", this::removeCard);
        route("User/Qxorder", this::cancelOrder);
        route("User/paydel", p -> remove("cart", need(p, "orderid"), need(p, "id"), "商品不存在"));
        route("User/Adddel", p -> remove("addresses", need(p, "id"), null, "地址不存在"));
        route("User/Orderup", this::payOrder);
        route("user/Upgrade", this::upgrade);
        route("user/Userpayrole", this::payUpgrade);
        route("user/zxqcancel", this::writeOffCoupon);
        route("User/yiUserDetail", this::counselorInfo);
        route("User/yiUser", this::updateCounselor);
        route("Vote/create", this::createCoupon);
        route("Vote/index", p -> {
            Map<String, Object> user = user(need(p, "id"));
            user.put("city", need(p, "city"));
            return ok(user.get("city"), "设置成功");
        });
        route("Vote/dacall", this::consult);
        route("vote/addmed", this::publishProject);
    }

    private void route(String path, Route route) {
        int space = path.indexOf(' ');
        mRoutes.put((path.substring(0, space + 1) + "index.php/" + path.substring(space + 1)).toLowerCase(), route);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("vod/upload")) {
                int code = upload(ex.getRequestHeaders().getFirst("UploadAuth"), p.get("videoid"), body.length);
                send(ex, code, "text/plain", (code == 200 ? "OK" : "Forbidden").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("img/")) {
                byte[] image = image(path.substring(4));
                send(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                return;
            }
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            if (path.equals("user/getToken.json")) {
                Map<String, Object> reply = imToken(ex.getRequestHeaders(), p);
                send(ex, ((Number) reply.get("code")).intValue(), "application/json; charset=utf-8", json(reply));
                return;
            }
            Route route = mRoutes.get((ex.getRequestMethod() + " " + path).toLowerCase());
            if (route == null) {
                route = mRoutes.get(path.toLowerCase());
            }
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", json(fail("接口不存在")));
                return;
            }
            Object reply;
            synchronized (this) {
                try {
                    reply = route.answer(p);
                } catch (Refusal refusal) {
                    reply = fail(refusal.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static byte[] json(Object reply) {
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> p = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return p;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    // ---- store helpers ----

    private static Map<String, Object> ok(Object data, String msg) {
        return map("status", 1, "data", data, "msg", msg);
    }

    private static Map<String, Object> fail(String msg) {
        return map("status", 0, "data", null, "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("缺少参数：" + key);
        }
        return value.trim();
    }

    private static String str(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static BigDecimal amount(Map<String, String> p, String key) {
        try {
            BigDecimal value = new BigDecimal(need(p, key));
            if (value.signum() <= 0) {
                throw new Refusal("金额必须大于0");
            }
            return value;
        } catch (NumberFormatException e) {
            throw new Refusal("金额格式错误");
        }
    }

    /** Takes amount from the numeric field of row, refusing with tooLow when it holds less. */
    private static void charge(Map<String, Object> row, String field, BigDecimal amount, String tooLow) {
        BigDecimal have = new BigDecimal(str(row, field).isEmpty() ? "0" : str(row, field));
        if (have.compareTo(amount) < 0) {
            throw new Refusal(tooLow);
        }
        row.put(field, have.subtract(amount).toPlainString());
    }

    private static void credit(Map<String, Object> row, String field, BigDecimal amount) {
        row.put(field, new BigDecimal(str(row, field).isEmpty() ? "0" : str(row, field)).add(amount).toPlainString());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) mDb.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** The row of the table whose key has this value; a Refusal with the message unknown when none. */
    private Map<String, Object> found(String table, String key, Object value, String unknown) {
        Map<String, Object> row = find(table, key, value);
        if (row == null) {
            throw new Refusal(unknown);
        }
        return row;
    }

    private List<Map<String, Object>> rows(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(str(row, key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Removes the row with that id (and that owner, when given). */
    private Map<String, Object> remove(String table, String id, String owner, String unknown) {
        Map<String, Object> row = find(table, "id", id);
        if (row == null || (owner != null && !owner.equals(str(row, "user")))) {
            throw new Refusal(unknown);
        }
        table(table).remove(row);
        return ok(null, "删除成功");
    }

    private Map<String, Object> user(String id) {
        return found("users", "id", id, "用户不存在");
    }

    private String nextId() {
        long id = ((Number) mDb.get("next_id")).longValue() + 1;
        mDb.put("next_id", id);
        return String.valueOf(id);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        mRandom.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps each Base64 picture of a comma-separated field and answers their URLs. */
    private List<String> saveImages(String field) {
        List<String> urls = new ArrayList<>();
        for (String part : field.split(",")) {
            String base64 = part.replaceAll("\\s", "");
            if (base64.isEmpty()) {
                continue;
            }
            try {
                mImages.add(Base64.getDecoder().decode(base64));
            } catch (IllegalArgumentException e) {
                throw new Refusal("图片格式错误");
            }
            urls.add(url() + "img/" + (mImages.size() - 1));
        }
        if (urls.isEmpty()) {
            throw new Refusal("图片不能为空");
        }
        return urls;
    }

    private synchronized byte[] image(String index) {
        try {
            return mImages.get(Integer.parseInt(index));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** WeChat's APP-pay fields for an order, signed with the merchant key. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> prepay(String orderId) {
        Map<String, Object> wechat = (Map<String, Object>) mDb.get("wechat");
        Map<String, Object> fields = new TreeMap<>();
        fields.put("appid", wechat.get("appid"));
        fields.put("partnerid", wechat.get("partnerid"));
        // WeChat hands out the prepayid from its unified order; here it is built from the order id
        // and seeded random hex, so it repeats after each reset().
        fields.put("prepayid", "wx" + orderId + randomHex(8));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", randomHex(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        // Every field goes into the signed string, empty or not, while WeChat's signing rule
        // leaves empty values out.
        fields.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        fields.put("sign", digest("MD5", signed + "key=" + wechat.get("key")).toUpperCase());
        return fields;
    }

    // ---- login, profile, home ----

    private Object sendSms(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("手机号格式错误");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok(new HashMap<>(), "验证码已经发送，请注意查收！");
    }

    private Object doLogin(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!need(p, "yzm").equals(mSmsCodes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        mSmsCodes.remove(phone);
        Map<String, Object> user = find("users", "user_phone", phone);
        boolean isNew = user == null;
        if (isNew) {
            String id = nextId();
            user = map("id", id, "user_phone", phone, "user_name", phone, "user_pic", "", "user_sex", "",
                    "user_feteday", "", "user_yao", "", "user_high", "", "user_weight", "", "city", "",
                    "user_type", "1", "user_price", "0.00", "user_evil", "0", "user_recommend", "XY" + id,
                    "the_code", "", "hobby", "", "is_hobby", 0, "add_time", now());
            table("users").add(user);
        }
        if (p.get("city") != null && !p.get("city").trim().isEmpty()) {
            user.put("city", p.get("city").trim());
        }
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.put("is_new", isNew);
        return ok(data, "登录成功");
    }

    private Object chooseHobbies(Map<String, String> p) {
        Map<String, Object> user = user(need(p, "user_id"));
        List<?> ids;
        try {
            ids = GSON.fromJson(need(p, "hobby"), List.class);
        } catch (JsonSyntaxException e) {
            throw new Refusal("兴趣标签格式错误");
        }
        if (ids == null || ids.isEmpty()) {
            throw new Refusal("请至少选择一项！");
        }
        List<String> hobby = new ArrayList<>();
        for (Object id : ids) {
            found("hobbies", "id", id, "兴趣标签不存在");
            hobby.add(String.valueOf(id));
        }
        user.put("hobby", String.join(",", hobby));
        user.put("is_hobby", 1);
        return ok(null, "选择成功");
    }

    private Object referralCode(Map<String, String> p) {
        Map<String, Object> user = user(need(p, "id"));
        String code = need(p, "the_code");
        Map<String, Object> holder = found("users", "user_recommend", code, "推荐码不存在");
        if (holder == user) {
            throw new Refusal("不能填写自己的推荐码");
        }
        user.put("the_code", code);
        return ok(null, "添加成功");
    }

    private Object updateUser(Map<String, String> p) {
        Map<String, Object> user = user(need(p, "id"));
        for (String key : new String[]{"yaowei", "hige", "weight"}) {
            if (p.get(key) != null && !p.get(key).matches("\\d+(\\.\\d+)?")) {
                throw new Refusal("身体数据格式错误");
            }
        }
        if (p.get("date") != null) {
            try {
                LocalDate.parse(p.get("date"));
            } catch (DateTimeParseException e) {
                throw new Refusal("出生日期格式错误");
            }
        }
        if (p.get("image") != null) {
            user.put("user_pic", saveImages(p.get("image")).get(0));
        }
        String[][] fields = {{"nickname", "user_name"}, {"sex", "user_sex"}, {"date", "user_feteday"},
                {"yaowei", "user_yao"}, {"hige", "user_high"}, {"weight", "user_weight"}};
        for (String[] field : fields) {
            if (p.get(field[0]) != null) {
                user.put(field[1], p.get(field[0]).trim());
            }
        }
        return ok(user, "更新成功");
    }

    private Object bodyImages(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String whid = nextId();
        table("body_images").add(map("whid", whid, "user", id, "images", saveImages(need(p, "image")), "add_time", now()));
        return ok(map("whid", whid), "上传成功");
    }

    private Object faceImages(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        List<String> images = saveImages(need(p, "image"));
        if (images.size() != 2) {
            throw new Refusal("请上传个人脸部照片和明星照");
        }
        table("face_images").add(map("id", nextId(), "user", id, "images", images, "add_time", now()));
        return ok(null, "上传成功");
    }

    private Object feedback(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        table("opinions").add(map("id", nextId(), "user", id, "text", need(p, "text"), "add_time", now()));
        return ok(null, "提交成功");
    }

    // ---- circle: words, comments, praises, search, friends, posts ----

    @SuppressWarnings("unchecked")
    private Object sensitiveWords(Map<String, String> p) {
        String text = need(p, "text");
        for (String word : (List<String>) mDb.get("forbidden")) {
            if (text.contains(word)) {
                throw new Refusal("包含敏感词：" + word);
            }
        }
        return ok(new ArrayList<>(), "");
    }

    private Object comment(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        found("posts", "id", need(p, "artid"), "动态不存在");
        String text = need(p, "text");
        String at = p.getOrDefault("aitd_id", "");
        for (String atId : at.split(",")) {
            if (!atId.trim().isEmpty()) {
                user(atId.trim());
            }
        }
        table("comments").add(map("id", nextId(), "artid", p.get("artid").trim(), "user", id, "text", text,
                "aitd_id", at, "add_time", now()));
        return ok(null, "评论成功");
    }

    /** Comments or praises on the user's posts, newest first, with who gave them. */
    @SuppressWarnings("unchecked")
    private Object received(String table, String userId) {
        user(userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            Map<String, Object> post = find("posts", "id", row.get("artid"));
            if (post != null && userId.equals(str(post, "user"))) {
                Map<String, Object> from = user(str(row, "user"));
                List<String> images = (List<String>) post.get("images");
                list.add(0, map("id", row.get("id"), "add_time", row.get("add_time"), "text", str(row, "text"),
                        "image", images == null || images.isEmpty() ? "" : images.get(0),
                        "user_name", from.get("user_name"), "user_pic", from.get("user_pic")));
            }
        }
        return ok(list, "");
    }

    private Object searchUsers(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            throw new Refusal("搜索内容不能为空");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : table("users")) {
            if (!id.equals(user.get("id")) && str(user, "user_name").contains(name)) {
                String birthday = str(user, "user_feteday");
                list.add(map("id", user.get("id"), "user_pic", user.get("user_pic"), "user_name", user.get("user_name"),
                        "user_sex", user.get("user_sex"), "user_age", birthday.isEmpty() ? ""
                                : String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears())));
            }
        }
        return ok(list, "");
    }

    private Object friends(String userId, boolean closeOnly) {
        user(userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows("friends", "user", userId)) {
            if (!closeOnly || Boolean.TRUE.equals(row.get("close"))) {
                Map<String, Object> friend = user(str(row, "friend"));
                list.add(map("id", friend.get("id"), "user_name", friend.get("user_name"),
                        "user_pic", friend.get("user_pic"), "add_time", row.get("add_time")));
            }
        }
        return ok(list, "");
    }

    private Object newVideo(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        List<String> cover = saveImages(need(p, "image"));
        String videoId = nextId();
        String auth = randomHex(16);
        table("videos").add(map("videoid", videoId, "user", id, "auth", auth, "cover", cover, "bytes", 0L));
        // Aliyun VOD answers UploadAddress and UploadAuth as Base64 JSON for an OSS upload; here
        // they are a plain URL on this server and a hex token that upload() compares with the
        // UploadAuth header.
        return ok(map("videoid", videoId, "uploadaddress", url() + "vod/upload?videoid=" + videoId,
                "uploadauth", auth, "requestid", randomHex(8)), "");
    }

    /** The upload of a video's file: 200 when the token is the one given for that video, else 403. */
    private synchronized int upload(String auth, String videoId, int length) {
        // Unlike an OSS upload, the bytes are not kept: only their length is stored, and
        // publishPost refuses a video post while it is still 0.
        Map<String, Object> video = find("videos", "videoid", videoId);
        if (video == null || auth == null || !auth.equals(video.get("auth"))) {
            return 403;
        }
        video.put("bytes", (long) length);
        return 200;
    }

    private Object publishPost(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String pushType = need(p, "pushtype");
        Map<String, Object> post = map("id", nextId(), "user", id, "pushtype", pushType, "text", p.getOrDefault("text", ""),
                "type", p.get("type"), "goods_id", p.get("goods_id"), "add_time", now());
        switch (pushType) {
            case "1":
                post.put("images", saveImages(need(p, "image")));
                break;
            case "2":
                Map<String, Object> video = find("videos", "videoid", need(p, "videoid"));
                if (video == null || !id.equals(video.get("user"))) {
                    throw new Refusal("视频不存在");
                }
                if (((Number) video.get("bytes")).longValue() == 0) {
                    throw new Refusal("视频未上传");
                }
                post.put("videoid", video.get("videoid"));
                post.put("images", video.get("cover"));
                break;
            case "3":
                post.put("title", need(p, "title"));
                post.put("preview", need(p, "preview"));
                post.put("text", need(p, "text"));
                post.put("images", saveImages(need(p, "image")));
                break;
            default:
                throw new Refusal("发布类型错误");
        }
        table("posts").add(post);
        return ok(null, "发布成功");
    }

    // ---- money: balance, recharge, withdrawal, bank cards ----

    private Object recharge(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String orderId = nextId();
        table("recharges").add(map("id", orderId, "user", id, "price", amount(p, "price").toPlainString(),
                "state", "unpaid", "add_time", now()));
        return ok(prepay(orderId), "下单成功");
    }

    private Object withdraw(Map<String, String> p) {
        Map<String, Object> user = user(need(p, "id"));
        Map<String, Object> card = find("cards", "id", need(p, "bankid"));
        if (card == null || !user.get("id").equals(card.get("user"))) {
            throw new Refusal("银行卡不存在");
        }
        BigDecimal price = amount(p, "price");
        charge(user, "user_price", price, "余额不足");
        table("withdrawals").add(map("id", nextId(), "user", user.get("id"), "bankid", card.get("id"),
                "price", price.toPlainString(), "add_time", now()));
        return ok(null, "提现成功");
    }

    private Object addCard(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String holder = need(p, "name");
        String bankName = need(p, "bankname");
        String number = need(p, "banknum").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw new Refusal("银行卡号格式错误");
        }
        for (Map<String, Object> card : rows("cards", "user", id)) {
            if (number.equals(card.get("bank_num"))) {
                throw new Refusal("该银行卡已添加");
            }
        }
        Map<String, Object> card = map("id", nextId(), "user", id, "name", holder, "bank_name", bankName,
                "bank_num", number, "bank_icon", "");
        table("cards").add(0, card);
        return ok(card, "添加成功");
    }

    private Object removeCard(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        return remove("cards", need(p, "bankid"), id, "银行卡不存在");
    }

    // ---- store orders ----

    private Object cancelOrder(Map<String, String> p) {
        Map<String, Object> order = find("orders", "id", need(p, "orderid"));
        if (order == null || !"unpaid".equals(order.get("state"))) {
            throw new Refusal(order == null ? "订单不存在" : "订单不能取消");
        }
        order.put("state", "cancelled");
        return ok(null, "订单取消成功");
    }

    private Object payOrder(Map<String, String> p) {
        Map<String, Object> order = find("orders", "id", need(p, "orderid"));
        if (order == null || !"unpaid".equals(order.get("state"))) {
            throw new Refusal(order == null ? "订单不存在" : "订单不能支付");
        }
        switch (need(p, "type")) {
            case "1":
                return ok(prepay(str(order, "id")), "");
            case "2":
                charge(user(str(order, "user")), "user_price", new BigDecimal(str(order, "price")), "余额不足");
                order.put("state", "paid");
                return ok(null, "支付成功");
            default:
                throw new Refusal("支付方式错误");
        }
    }

    // ---- upgrades ----

    @SuppressWarnings("unchecked")
    private Object upgrade(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String type = need(p, "type");
        String fee = UPGRADE_FEES.get(type);
        if (fee == null) {
            throw new Refusal("升级类型错误");
        }
        need(p, "name");
        need(p, "phone");
        need(p, "reason");
        if ("3".equals(type)) {
            if (saveImages(need(p, "image")).size() != 4) {
                throw new Refusal("请上传身份证正反面、工作证和资格证");
            }
            labels(need(p, "label"));
        } else {
            need(p, "city");
        }
        int price = ((Number) ((Map<String, Object>) mDb.get("fees")).get(fee)).intValue();
        String orderId = nextId();
        Map<String, Object> order = map("id", orderId, "user", id, "type", type, "price", price, "state", "unpaid", "add_time", now());
        for (String key : new String[]{"name", "phone", "city", "detail", "guild", "career", "reason", "label"}) {
            order.put(key, p.get(key));
        }
        table("upgrades").add(order);
        return ok(map("id", orderId, "type", Integer.parseInt(type), "price", price), "提交成功");
    }

    private Object payUpgrade(Map<String, String> p) {
        Map<String, Object> user = user(need(p, "id"));
        Map<String, Object> order = find("upgrades", "id", need(p, "orderid"));
        if (order == null || !user.get("id").equals(order.get("user"))) {
            throw new Refusal("订单不存在");
        }
        if (!"unpaid".equals(order.get("state"))) {
            throw new Refusal("订单已支付");
        }
        switch (need(p, "type")) {
            case "1":
                return ok(prepay(str(order, "id")), "");
            case "2":
                charge(user, "user_price", new BigDecimal(str(order, "price")), "余额不足");
                order.put("state", "paid");
                return ok("paid", "支付成功");
            default:
                throw new Refusal("支付方式错误");
        }
    }

    // ---- coupons, consultation, counselors ----

    private Object createCoupon(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        Map<String, Object> coupon = map("token", randomHex(16), "user", id, "used", false, "price", amount(p, "price").toPlainString());
        for (String key : new String[]{"medname", "doctor", "hospital", "address", "end_time"}) {
            coupon.put(key, need(p, key));
        }
        try {
            LocalDate.parse(p.get("end_time").trim());
        } catch (DateTimeParseException e) {
            throw new Refusal("有效期格式错误");
        }
        table("coupons").add(coupon);
        return ok(mDb.get("coupon_url") + str(coupon, "token"), "生成成功");
    }

    private Object writeOffCoupon(Map<String, String> p) {
        Map<String, Object> coupon = find("coupons", "token", need(p, "token"));
        if (coupon == null || Boolean.TRUE.equals(coupon.get("used"))) {
            throw new Refusal(coupon == null ? "尊享券不存在" : "尊享券已使用");
        }
        coupon.put("used", true);
        return ok(null, "核销成功");
    }

    /** A paid consultation: the counselor's fee (liao_evil) moves from the user's 妖币 to the counselor's. */
    private Object consult(Map<String, String> p) {
        Map<String, Object> user = user(need(p, "id"));
        Map<String, Object> counselor = found("counselors", "id", need(p, "key"), "咨询师不存在");
        BigDecimal fee = new BigDecimal(str(counselor, "liao_evil").isEmpty() ? "0" : str(counselor, "liao_evil"));
        charge(user, "user_evil", fee, "妖币不足，请先充值");
        credit(user(str(counselor, "id")), "user_evil", fee);
        table("consultations").add(map("id", nextId(), "user", user.get("id"), "counselor", counselor.get("id"),
                "price", fee.toPlainString(), "add_time", now()));
        return ok(null, "支付成功");
    }

    private Map<String, Object> counselor(String id) {
        user(id);
        return found("counselors", "id", id, "您还不是医美顾问");
    }

    /** Checks comma-separated counselor label ids. */
    private List<String> labels(String csv) {
        List<String> ids = Arrays.asList(csv.split(","));
        for (String id : ids) {
            found("counselor_labels", "id", id.trim(), "标签不存在");
        }
        return ids;
    }

    private Object counselorInfo(Map<String, String> p) {
        Map<String, Object> counselor = counselor(need(p, "id"));
        List<String> chosen = Arrays.asList(str(counselor, "label").split(","));
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Map<String, Object> label : table("counselor_labels")) {
            Map<String, Object> row = new LinkedHashMap<>(label);
            row.put("checked", chosen.contains(str(label, "id")));
            labels.add(row);
        }
        return ok(map("name", counselor.get("name"), "phone", counselor.get("phone"), "reason", counselor.get("reason"),
                "liao_evil", counselor.get("liao_evil"), "arrlable", labels), "");
    }

    private Object updateCounselor(Map<String, String> p) {
        Map<String, Object> counselor = counselor(need(p, "id"));
        String price = need(p, "liao");
        if (!price.matches("\\d+(\\.\\d+)?")) {
            throw new Refusal("咨询价格格式错误");
        }
        if (p.get("label") != null && !p.get("label").trim().isEmpty()) {
            counselor.put("label", String.join(",", labels(p.get("label").trim())));
        }
        counselor.put("name", need(p, "name"));
        counselor.put("phone", need(p, "phone"));
        counselor.put("reason", need(p, "reason"));
        counselor.put("liao_evil", price);
        return ok(null, "更新成功");
    }

    private Object publishProject(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        Map<String, Object> project = map("id", nextId(), "user", id, "title", need(p, "title"), "text", need(p, "text"),
                "price", amount(p, "price").toPlainString(), "images", saveImages(need(p, "image")), "add_time", now());
        table("projects").add(project);
        return ok(null, "发布成功");
    }

    // ---- deliveries (小妖配送) ----

    private Map<String, Object> delivery(String orderId) {
        return found("deliveries", "order_id", orderId, "订单不存在");
    }

    private Object deliveries(Map<String, String> p) {
        String id = (String) user(need(p, "id")).get("id");
        String type = need(p, "type");
        String state = DELIVERY_STATES.get(type);
        if (state == null) {
            throw new Refusal("类型错误");
        }
        BigDecimal earned = BigDecimal.ZERO;
        for (Map<String, Object> d : rows("deliveries", "rider", id)) {
            if ("done".equals(d.get("state"))) {
                earned = earned.add(new BigDecimal(str(d, "single")));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : rows("deliveries", "state", state)) {
            if ("1".equals(type) || id.equals(d.get("rider"))) {
                Map<String, Object> row = new LinkedHashMap<>(d);
                row.put("accumulated", earned.toPlainString());
                if (!"3".equals(type)) {
                    row.put("distance", String.format("%.1fkm", distanceKm(d)));
                }
                list.add(row);
            }
        }
        return ok(list, "");
    }

    /** Great-circle distance from the sender's to the receiver's address. */
    private static double distanceKm(Map<String, Object> d) {
        double lat1 = Math.toRadians(((Number) d.get("userlat")).doubleValue());
        double lat2 = Math.toRadians(((Number) d.get("songlat")).doubleValue());
        double dLon = Math.toRadians(((Number) d.get("songlon")).doubleValue() - ((Number) d.get("userlon")).doubleValue());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private Object deliveryState(Map<String, String> p) {
        Map<String, Object> rider = user(need(p, "id"));
        String id = (String) rider.get("id");
        Map<String, Object> d = delivery(need(p, "orderid"));
        boolean mine = "taken".equals(d.get("state")) && id.equals(d.get("rider"));
        switch (need(p, "type")) {
            case "1":
                if (!"wait".equals(d.get("state"))) {
                    throw new Refusal("订单已被接走");
                }
                d.put("state", "taken");
                d.put("rider", id);
                return ok(null, "接单成功");
            case "2":
                if (!mine) {
                    throw new Refusal("订单状态已变更");
                }
                d.put("state", "wait");
                d.put("rider", "");
                return ok(null, "取消成功");
            case "3":
                if (!mine) {
                    throw new Refusal("订单状态已变更");
                }
                d.put("state", "done");
                credit(rider, "user_price", new BigDecimal(str(d, "single")));
                return ok(null, "订单已完成");
            default:
                throw new Refusal("类型错误");
        }
    }

    // ---- IM token service ----

    /** user/getToken.json: checks Signature = hex SHA1(secret + Nonce + Timestamp), then answers the user's token. */
    private synchronized Map<String, Object> imToken(Headers headers, Map<String, String> p) {
        // No App-Key header is checked and no name or portraitUri is read, though RongCloud's
        // token API takes all three.
        String nonce = headers.getFirst("Nonce");
        String timestamp = headers.getFirst("Timestamp");
        String signature = headers.getFirst("Signature");
        if (nonce == null || timestamp == null || signature == null
                || !signature.equalsIgnoreCase(digest("SHA-1", mImSecret + nonce + timestamp))) {
            return map("code", 401, "errorMessage", "signature error");
        }
        String userId = p.get("userId");
        if (userId == null || userId.trim().isEmpty()) {
            return map("code", 400, "errorMessage", "userId is required");
        }
        String token = mImTokens.computeIfAbsent(userId.trim(), id -> id + "." + randomHex(16));
        return map("code", 200, "userId", userId.trim(), "token", token);
    }
}
